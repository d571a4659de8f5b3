/*
 * Shows the integer part of a Variable as a row of digit images, one sprite per decimal digit.
 * inflate reads the base attributes, splits the src path into prefix and extension, builds the
 * Variable from the number attribute and loads up to ten digit sprites before registering this
 * view as the Variable's listener. When the number property is set, updateBounds resizes the view
 * to fit the digits. draw then paints the same digit string left to right.
 */
package com.video.media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;

import com.video.engine.core.ViewContext;
import com.video.engine.sprite.Sprite;
import com.video.engine.variable.Variable;

import org.xmlpull.v1.XmlPullParser;

public class NumberView extends ComponentView {
    private Variable numberSource;
    /**
     * Indexed by digit value, so digits[7] is the sprite for the character '7'.
     */
    private Sprite[] digits = new Sprite[10];
    /**
     * Stays null until onSetAlpha runs on a newer platform, and drawBitmap accepts a null paint.
     */
    private Paint paint = null;
    private String prefix;
    private String extension;
    
    public NumberView(ViewContext context) {
        super(context);
    }
    
    // Size is the summed width of the digit sprites and the tallest digit height
    private void updateBounds() {
        try {
        	// The cast truncates toward zero, so a value of 42.7 becomes "42" and the loop reads
        	// digits[4] then digits[2].
        	String s = ""+(int)numberSource.getValue();
            Sprite sp;
            int w = 0;
            int h = 0;
            for (int i = 0; i < s.length(); i++) {
            	sp = digits[s.charAt(i)-'0'];
                
                // For "42" the width is the width of the 4 sprite plus the width of the 2 sprite,
                // and the height is the larger of their heights.
                w += sp.getWidth();
                if (h < sp.getHeight()) {
                    h = sp.getHeight();
                }
            }
            
            setBounds(w,h);
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    @Override
    public void draw(Canvas canvas) {
        try {
        	String s = ""+(int)numberSource.getValue();
            Sprite sp;
            Bitmap bm;
            int x = 0;
            for (int i = 0; i < s.length(); i++) {
            	sp = digits[s.charAt(i)-'0'];
            	bm = sp.getBitmap();
            	// A digit with no bitmap is skipped and x is not advanced, so the next digit is
            	// drawn in its place.
            	if(bm != null){
            		canvas.drawBitmap(bm,x,0,paint);
            		x+=bm.getWidth();
            	}
            }
            
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    @Override
    protected boolean onSetAlpha(int a) {
        // Returning false at API 19 and below leaves alpha to the caller, and paint is never
        // created there.
        if (Build.VERSION.SDK_INT <= 19) {
            return false;
        }
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
        }
        // Clamps to the 0..255 range that Paint alpha accepts.
        if (a < 0) {
            a = 0;
        }
        if (a > 255) {
            a = 255;
        }
        paint.setAlpha(a);
        return true;
    }
    
    public boolean inflate(XmlPullParser xml, String name) {
        loadFromXml(xml);// as base
           
        try {
            String src = xml.getAttributeValue(null,"src");
            // For "num.png" this gives prefix "num" and extension ".png". With no dot, ix is -1
            // and substring throws, so nothing below runs except the final loadFromXml.
            int ix = src.lastIndexOf('.');
            prefix = src.substring(0, ix);
            extension = src.substring(ix);
            
            numberSource = new Variable(context,"number", xml.getAttributeValue(null, "number"), 0, null, false);
            
            // Digit sprites are named <prefix>_<digit><extension>; stop at the first one that fails
            for(int i=0;i<10;i++){
            	try{
            		// Loads "num_0.png" through "num_9.png". After the first failure the remaining
            		// slots stay null.
            		digits[i] = context.loadSprite(prefix+"_"+i+extension,this,3);
            	}catch(Exception ex){
            		break;
            	}
            }
            
            numberSource.addListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return loadFromXml(xml, name);
    }
    
    @Override
    public void setProperty(String name, float v) {
        if (name.equals("number")) {
            updateBounds();
        } else {
            super.setProperty(name, v);
        }
    }
}
