/*
 * Holds the state the engine's views share across a screen: the Android context, the base folder
 * for their files and a map of named float values. Variables subscribe to a name with
 * addValueListener and are pushed each later setValue. loadSprite turns a path under basePath into
 * a Sprite. Listeners are never removed here.
 */
package com.video.engine.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.video.engine.sprite.Sprite;
import com.video.media.ComponentView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the views of one screen share: the Android context, the folder their files are read from,
 * and the named values that their expressions (see Variable) can name. Use it on the UI thread: a
 * value set here reaches the views at once.
 */
public class ViewContext {

    /** Hears each setting of one named value. */
    public interface ValueListener {
        void onValueChanged(float value);
    }

    public final Context androidContext;
    /** Prefix of every file path the views name, e.g. "/data/theme/" (with its closing slash). */
    public final String basePath;

    private final Map<String, Float> values = new HashMap<>();
    private final Map<String, List<ValueListener>> listeners = new HashMap<>();

    public ViewContext(Context androidContext, String basePath) {
        this.androidContext = androidContext;
        this.basePath = basePath;
    }

    /** Sets the named value and tells the listeners of that name. */
    public void setValue(String name, float value) {
        // The value is stored before the listeners run, so a listener that calls getValue sees the
        // new one. Listeners hear every setValue, even one that leaves the value unchanged.
        values.put(name, value);
        List<ValueListener> named = listeners.get(name);
        if (named != null) {
            // Iterating a copy lets a listener add listeners for the same name without breaking
            // the loop; the ones it adds hear only later settings.
            for (ValueListener listener : new ArrayList<>(named)) {
                listener.onValueChanged(value);
            }
        }
    }

    /** The named value, or null while it has not been set. */
    public Float getValue(String name) {
        return values.get(name);
    }

    public void addValueListener(String name, ValueListener listener) {
        List<ValueListener> named = listeners.get(name);
        // The first listener for a name creates its list, and listening to a name that was never
        // set is allowed.
        if (named == null) {
            named = new ArrayList<>();
            listeners.put(name, named);
        }
        named.add(listener);
    }

    /**
     * Decodes the image file basePath + path. The owner and n are taken as the callers give them.
     *
     * @throws IOException when the file is missing or is not an image
     */
    public Sprite loadSprite(String path, ComponentView owner, int n) throws IOException {
        // Plain concatenation, so basePath needs its closing slash: "/data/theme/" + "bg.png".
        String file = basePath + path;
        Bitmap bitmap = BitmapFactory.decodeFile(file);
        // decodeFile returns null rather than throwing when the file cannot be read or decoded.
        if (bitmap == null) {
            throw new IOException("cannot load image " + file);
        }
        return new Sprite(bitmap);
    }
}
