/*
 * Wraps one decoded Bitmap; width and height are read from the bitmap on each call rather than
 * stored.
 */
package com.video.engine.sprite;

import android.graphics.Bitmap;

/** One loaded image, as ViewContext.loadSprite gives it. */
public class Sprite {
    private final Bitmap bitmap;

    public Sprite(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }
}
