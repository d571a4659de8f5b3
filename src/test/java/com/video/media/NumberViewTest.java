/*
 * Checks NumberView under Robolectric with native graphics. setUp writes ten single-colour digit
 * sprites, img/num_0.png to img/num_9.png, into a temporary folder and roots a ViewContext there.
 * Each test inflates the view from one XML tag bound to the context value score, changes that
 * value through the context, and reads back the measured size or drawn pixels. Every expected size
 * is built from sprite sizes: a number is as wide as the sum of its digits' widths and as high as
 * its tallest digit.
 */
package com.video.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View.MeasureSpec;

import com.video.engine.core.ViewContext;
import com.video.testing.Fixtures;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NumberViewTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private ViewContext context;
    private NumberView view;

    /** Digit i is i + 1 pixels wide and 5 high (9 is 8 high), in a colour of its own. */
    private static int color(int digit) {
        // The red channel 10 + 20 * digit keeps every digit's colour distinct: digit 4 gives
        // rgb(90, 200, 30) and digit 2 gives rgb(50, 200, 30). The top case, digit 9, gives 190
        // and stays within 255.
        return Color.rgb(10 + 20 * digit, 200, 30);
    }

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < 10; i++) {
            // Digit 9 is the only taller sprite, so only numbers that contain a 9 measure 8 high.
            Fixtures.png(dir.getRoot(), "img/num_" + i + ".png", i + 1, i == 9 ? 8 : 5, color(i));
        }
        context = new ViewContext(RuntimeEnvironment.getApplication(), dir.getRoot() + "/");
        view = new NumberView(context);
    }

    private boolean inflate(String src) throws Exception {
        // number='score' binds the view to the context value the tests change with setValue, and
        // x='4' is checked as the translation X.
        return view.inflate(Fixtures.parser(
                "<Number name='score' src='" + src + "' number='score' x='4'/>"), "Number");
    }

    private void assertSize(int w, int h) {
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        assertEquals(w, view.getMeasuredWidth());
        assertEquals(h, view.getMeasuredHeight());
    }

    @Test
    public void showsTheIntegerPartOfItsNumberInDigitSprites() throws Exception {
        assertTrue(inflate("img/num.png"));
        assertEquals(4f, view.getTranslationX(), 0);
        // Before score is set, the view measures as the single 1 x 5 sprite for 0.
        assertSize(1, 5);
        context.setValue("score", 42.7f);
        // For 42.7 only the integer digits 4 and 2 are shown, 5 and 3 pixels wide, which gives 8 x
        // 5.
        assertSize(5 + 3, 5);
        Bitmap drawn = Fixtures.draw(view, 8, 5);
        // Pixel column 4 is the last column of the 5-wide sprite for 4, and column 5 is the first
        // column of the sprite for 2, so digits sit left to right with no gap.
        assertEquals(color(4), drawn.getPixel(4, 4));
        assertEquals(color(2), drawn.getPixel(5, 0));
        context.setValue("score", 97);
        // For 97, digit 9 is 10 wide and 8 high and digit 7 is 8 wide, which gives 18 x 8.
        assertSize(10 + 8, 8);
    }

    @Test
    public void clampsItsAlphaTo0To255() throws Exception {
        inflate("img/num.png");
        // Each case draws the 1 x 5 sprite for 0 and reads its alpha. 1000 gives 255, -5 gives 0,
        // and 128 gives 128 within 1 for rounding.
        view.setProperty("alpha", 1000);
        assertEquals(255, Color.alpha(Fixtures.draw(view, 1, 5).getPixel(0, 0)));
        view.setProperty("alpha", 128);
        assertEquals(128, Color.alpha(Fixtures.draw(view, 1, 5).getPixel(0, 0)), 1);
        view.setProperty("alpha", -5);
        assertEquals(0, Color.alpha(Fixtures.draw(view, 1, 5).getPixel(0, 0)));
    }

    @Test
    public void stopsLoadingAtAMissingDigitAndKeepsItsBoundsForADigitWithNoSprite() throws Exception {
        // Loading stops at the deleted sprite for 5, so digit 7 has no sprite. The expected 8 x 5
        // is then the bounds kept from 42 (5 + 3 wide).
        assertTrue(new File(dir.getRoot(), "img/num_5.png").delete());
        inflate("img/num.png");
        context.setValue("score", 42);
        context.setValue("score", 7);
        assertSize(8, 5);
    }

    @Test
    public void aSourceWithNoDotLeavesItEmpty() throws Exception {
        // A src with no dot leaves the view with no sprites. Inflate still succeeds, the view
        // measures 0 x 0, and drawing it must not throw.
        assertTrue(inflate("img/num"));
        context.setValue("score", 42);
        assertSize(0, 0);
        Fixtures.draw(view, 1, 1);
    }
}
