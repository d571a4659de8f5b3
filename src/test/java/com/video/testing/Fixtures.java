/*
 * Helpers shared by the view tests. png writes a solid-colour sprite file, and parser positions an
 * XmlPullParser on the root element that the views' inflate and loadFromXml read. draw forces an
 * exact measure and layout before rendering, so a test reads pixels at known coordinates.
 */
package com.video.testing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Xml;
import android.view.View;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;

/** Files, XML and drawings for the view engine's tests (run with native graphics). */
public final class Fixtures {
    private Fixtures() {
    }

    /** Writes a w x h PNG of one colour as dir/name. */
    public static void png(File dir, String name, int w, int h, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        // Creates subfolders such as img/ that names may include. The result is ignored because
        // the folder may already exist.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect and colours read back
            // exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A parser standing on the first start tag of xml. */
    public static XmlPullParser parser(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        // nextTag skips the document start so the parser stands on the element, and it throws if
        // the first content is not a tag.
        parser.nextTag();
        return parser;
    }

    /** Lays view out at exactly w x h and draws it on a transparent bitmap. */
    public static Bitmap draw(View view, int w, int h) {
        // EXACTLY specs force w x h whatever size the view prefers, so the layout and the bitmap
        // agree.
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
