/*
 * Base component of the engine. loadFromXml turns each of x, y, w, h and alpha found on the
 * element into a Variable, which calls setProperty at once and again on each change. setProperty
 * maps these to translation, bounds and alpha. onMeasure sizes the view to the bounds within the
 * parent's spec.
 */
package com.video.media;

import android.view.View;

import com.video.engine.core.ViewContext;
import com.video.engine.variable.Variable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Base of the engine's components: a View with a position (x, y), a size (its bounds, which it
 * measures to) and an alpha. Each comes from the attribute of the same name of its XML element, an
 * expression (see Variable) that the component follows through setProperty; alpha is 0..255.
 */
public class ComponentView extends View {
    private static final String[] BASE_PROPERTIES = {"x", "y", "w", "h", "alpha"};

    protected final ViewContext context;
    private int boundsWidth;
    private int boundsHeight;

    public ComponentView(ViewContext context) {
        super(context.androidContext);
        this.context = context;
    }

    /** Reads the attributes every component has: x, y, w, h and alpha. */
    public void loadFromXml(XmlPullParser xml) {
        for (String property : BASE_PROPERTIES) {
            String expression = xml.getAttributeValue(null, property);
            // A missing attribute makes no Variable, so that property keeps its default:
            // translation 0, bounds 0, alpha 1.
            if (expression != null) {
                // The Variable is not kept here; a numeric one is done once it has set the
                // property, and a named one lives on in the ViewContext's listener list.
                new Variable(context, property, expression, 0, null, false).addListener(this);
            }
        }
    }

    /** Tells whether the parser stands on the start tag called name, the element read. */
    public boolean loadFromXml(XmlPullParser xml, String name) {
        try {
            // Only the parser's current event is checked; nothing is read or advanced.
            return xml.getEventType() == XmlPullParser.START_TAG && xml.getName().equals(name);
        } catch (XmlPullParserException ex) {
            return false;
        }
    }

    /** Sets the size the component measures to, and redraws it (its content may have changed). */
    public void setBounds(int w, int h) {
        // Layout is requested only when the size changes, but the view is always redrawn.
        if (w != boundsWidth || h != boundsHeight) {
            boundsWidth = w;
            boundsHeight = h;
            requestLayout();
        }
        invalidate();
    }

    /** Sets a base property: x, y, w, h or alpha (0..255). Other names are left to subclasses. */
    public void setProperty(String name, float value) {
        switch (name) {
            case "x":
                setTranslationX(value);
                break;
            case "y":
                setTranslationY(value);
                break;
            case "w":
                // Truncated to int, e.g. 120.7 gives 120, and the other side keeps its current
                // bound.
                setBounds((int) value, boundsHeight);
                break;
            case "h":
                setBounds(boundsWidth, (int) value);
                break;
            case "alpha":
                // 128 gives about 0.5.
                setAlpha(value / 255f);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's spec decides: an exact spec gives its own size, and an at-most spec caps
        // the bound, e.g. a w of 120 under at most 100 measures 100. An unspecified spec takes the
        // bound.
        setMeasuredDimension(resolveSize(boundsWidth, widthMeasureSpec),
                resolveSize(boundsHeight, heightMeasureSpec));
    }
}
