/*
 * Exercises the view engine's NumberView and VideoView on a resource directory written into the
 * cache: ten digit PNGs, a poster PNG and an empty clip. NumberView is bound to a ViewContext
 * value and re-measured after each change. VideoView is built from XML and drawn before and during
 * playback, while Robolectric's media player is scripted with the clip's length and first-frame
 * time. The printed sizes, pixels and play count let the run show the placeholder giving way to
 * video and the play ending.
 */
package com.lannevel.union.sdk.example;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.util.Xml;
import android.view.View;

import com.video.engine.core.ViewContext;
import com.video.media.NumberView;
import com.video.media.VideoView;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host app's screen of the view engine: a NumberView drawn from digit images and a VideoView
 * with its placeholder.
 */
final class ViewEngineDemo {

    static void run(Context app) throws Exception {
        File dir = new File(app.getCacheDir(), "screen");
        for (int i = 0; i < 10; i++) {
            // Digit i is 10 + i pixels wide and 16 high, with a red level of 20 * i, so each digit
            // image differs in width and colour. For 2024 the digits' own images are 12, 10, 12
            // and 14 wide.
            png(new File(dir, "digits/num_" + i + ".png"), 10 + i, 16, Color.rgb(20 * i, 80, 160));
        }
        // The trailing slash lets relative names such as poster.png follow the directory path
        // directly.
        ViewContext context = new ViewContext(app, dir.getPath() + "/");

        NumberView number = new NumberView(context);
        // The parser already sits on the Number tag; the number attribute ties the view to the
        // context value named score, which setValue changes below.
        number.inflate(parser("<Number name='score' src='digits/num.png' number='score'/>"), "Number");
        context.setValue("score", 2024);
        System.out.println("o. NumberView showing 2024: " + size(number));
        context.setValue("score", 7);
        System.out.println("o. NumberView showing 7: " + size(number));

        png(new File(dir, "poster.png"), 32, 18, Color.GREEN);
        File clip = new File(dir, "clip.mp4");
        // An empty file is enough: the shadow media player takes the clip's length and events from
        // the MediaInfo registered for this path.
        new FileOutputStream(clip).close();
        // The device's decoder: Robolectric's media player is told how long the clip lasts and
        // when its first frame shows.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(1000, 0);
        // With the first frame due at 100 ms, the 500 ms idle below is past it, and 500 + 600 =
        // 1100 ms passes the 1000 ms length.
        info.scheduleInfoAtOffset(100, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), info);

        VideoView video = new VideoView(context);
        // 320 by 180 makes (160, 90) the centre pixel read below.
        video.loadFromXml(parser("<Video name='intro' src='clip.mp4' w='320' h='180'/>"), "Video");
        video.setImagePath("poster.png");
        // drawn lays out at the measured size, so the view must be measured first. String
        // concatenation evaluates left to right, so size runs before drawn in this expression.
        System.out.println("p. VideoView " + video.getName() + " before play: " + size(video) + ", centre pixel "
                + Integer.toHexString(drawn(video).getPixel(160, 90)) + " (the placeholder)");
        video.play();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println("p. VideoView playing: progress " + video.getCurProcess() + ", centre pixel "
                + Integer.toHexString(drawn(video).getPixel(160, 90)));
        // 600 ms more brings playback to 1100 ms, past the clip's 1000 ms, so completion has had
        // time to fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        System.out.println("p. VideoView after the end: plays completed " + video.getCurPlayCount());
        video.release();
    }

    /**
     * nextTag moves past the document start onto the root element, where inflate and loadFromXml
     * are handed the parser.
     */
    private static XmlPullParser parser(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        parser.nextTag();
        return parser;
    }

    /**
     * Creates missing parent dirs, fills the bitmap with one colour and writes it as PNG, a
     * lossless format that ignores the quality of 100.
     */
    private static void png(File file, int w, int h, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static String size(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth() + "x" + view.getMeasuredHeight();
    }

    /**
     * Lays out at the measured size and draws into a new bitmap. An unmeasured view has zero size,
     * and createBitmap throws on a zero width or height.
     */
    private static Bitmap drawn(View view) {
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
