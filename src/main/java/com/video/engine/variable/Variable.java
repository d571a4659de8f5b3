/*
 * Resolves a property's expression once, to a number or a ViewContext value. For a named value it
 * also subscribes, so each later setValue flows through set to every ComponentView added with
 * addListener.
 */
package com.video.engine.variable;

import com.video.engine.core.ViewContext;
import com.video.media.ComponentView;

import java.util.ArrayList;
import java.util.List;

/**
 * A number that a component property follows. Its expression is either a number, e.g. "42.5", or
 * the name of a value of the ViewContext, e.g. "score"; while that value is unset, and for a null or
 * blank expression, the variable holds its default. Each listener gets setProperty(name, value) when
 * it is added, so that it starts in step, and again on each change of the value.
 */
public class Variable {
    private final String name;
    private final List<ComponentView> listeners = new ArrayList<>();
    private float value;

    /**
     * The last two arguments are taken as the callers give them (null and false); nothing tells
     * their meaning, and they change nothing here.
     */
    public Variable(ViewContext context, String name, String expression, float defaultValue,
            Object extra, boolean flag) {
        this.name = name;
        value = defaultValue;
        // Trimmed, so " score " names score.
        String text = expression == null ? "" : expression.trim();
        if (text.isEmpty()) {
            return;
        }
        try {
            // Numbers are tried first, so any text parseFloat accepts, e.g. "1e3" or "NaN", is a
            // constant and never a name.
            value = Float.parseFloat(text);
        } catch (NumberFormatException notANumber) {
            Float named = context.getValue(text);
            if (named != null) {
                value = named;
            }
            // Subscribes even while the name is unset, so a later setValue still reaches this
            // variable.
            context.addValueListener(text, new ViewContext.ValueListener() {
                @Override
                public void onValueChanged(float newValue) {
                    set(newValue);
                }
            });
        }
    }

    public float getValue() {
        return value;
    }

    public void addListener(ComponentView listener) {
        listeners.add(listener);
        listener.setProperty(name, value);
    }

    private void set(float newValue) {
        // An equal value sends nothing: with 3 held, setValue("score", 3) is silent, while 5
        // updates each listener. Float.compare counts NaN as equal to NaN and 0.0 as unequal to
        // -0.0.
        if (Float.compare(newValue, value) == 0) {
            return;
        }
        value = newValue;
        for (ComponentView listener : new ArrayList<>(listeners)) {
            listener.setProperty(name, value);
        }
    }
}
