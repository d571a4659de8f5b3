/*
 * Drives VideoView through Robolectric's ShadowMediaPlayer, where preparation, playback position
 * and scheduled info or error events advance only as the main looper is idled. All timings here
 * are therefore simulated milliseconds. setUp registers clip.mp4 as a 1000 ms clip that reports
 * video rendering start at 10 ms. It writes a red poster and loads the view at (1, 2), 64 x 36,
 * with that poster as its placeholder. Tests call play, pause, flags and release on the view. They
 * check the player through getCurMediaplay and its shadow, or the colour at pixel (40, 20) to tell
 * poster from video.
 */
package com.video.media;

import static android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoViewTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private VideoView view;

    /** clip.mp4 lasts 1 s and shows its first frame 10 ms in. */
    @Before
    public void setUp() throws Exception {
        Fixtures.png(dir.getRoot(), "poster.png", 4, 4, Color.RED);
        // Duration 1000 ms and preparation delay 0, so preparing completes on the first idle after
        // play.
        MediaInfo clip = new MediaInfo(1000, 0);
        clip.scheduleInfoAtOffset(10, MEDIA_INFO_VIDEO_RENDERING_START, 0);
        // Media info is keyed by data source, so source must build exactly the path the view hands
        // the player; the last test confirms that path.
        ShadowMediaPlayer.addMediaInfo(source("clip.mp4"), clip);
        view = new VideoView(new ViewContext(RuntimeEnvironment.getApplication(),
                dir.getRoot() + "/"));
        assertTrue(view.loadFromXml(Fixtures.parser(
                "<Video name='clip' src='clip.mp4' x='1' y='2' w='64' h='36'/>"), "Video"));
        view.setImagePath("poster.png");
    }

    private DataSource source(String name) {
        return DataSource.toDataSource(dir.getRoot() + "/" + name);
    }

    private static void idle(long ms) {
        // idleFor moves the looper clock forward and runs whatever falls due, which is what
        // advances the shadow player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private boolean playing() {
        return view.getCurMediaplay().isPlaying();
    }

    @Test
    public void drawsThePlaceholderOverThePlayerUntilAFrameShows() {
        assertEquals("clip", view.getName());
        assertEquals(1f, view.getXValue(), 0);
        assertEquals(2f, view.getYValue(), 0);
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        assertEquals(64, view.getMeasuredWidth());
        assertEquals(36, view.getMeasuredHeight());
        // Before play, the 4 x 4 red poster still covers (40, 20), so it is stretched over the 64
        // x 36 view.
        assertEquals(Color.RED, Fixtures.draw(view, 64, 36).getPixel(40, 20));
        assertEquals(36, view.getChildAt(0).getHeight());
        view.play();
        // idle(0) runs the pending prepare and playback starts, but no frame has rendered yet, so
        // the poster still shows.
        idle(0);
        assertTrue(playing());
        assertEquals(Color.RED, Fixtures.draw(view, 64, 36).getPixel(40, 20));
        idle(20);
        // By 20 ms the rendering-start info scheduled at 10 ms has fired, and the poster no longer
        // covers the pixel.
        assertNotEquals(Color.RED, Fixtures.draw(view, 64, 36).getPixel(40, 20));
    }

    @Test
    public void countsPlaysToTheEndAndLoopsWhenAsked() {
        // The first flag restarts the clip at its end. The second flag hides the video, as the
        // next test shows.
        view.setPlaybackFlags(true, false);
        view.play();
        idle(500);
        // After 500 of 1000 ms, progress is about 0.5; the 0.02 tolerance absorbs timing rounding.
        assertEquals(0.5f, view.getCurProcess(), 0.02f);
        idle(600);
        // At 1100 ms the clip has ended once, so the count is 1, and with looping on it plays on.
        assertEquals(1, view.getCurPlayCount());
        assertTrue(playing());
        view.setPlaybackFlags(false, false);
        idle(1000);
        // With looping off, the end near 2000 ms brings the count to 2 and playback stops there.
        assertEquals(2, view.getCurPlayCount());
        assertFalse(playing());
    }

    @Test
    public void pausesSetsTheVolumeHidesAndReleases() {
        view.play();
        idle(20);
        view.pause();
        assertFalse(playing());
        view.play();
        // Play after pause resumes at once, with no prepare to wait for.
        assertTrue(playing());
        ShadowMediaPlayer player = shadowOf(view.getCurMediaplay());
        view.setSound(0.5f);
        view.setVideoMute(true);
        // setSound(0.5) followed by mute drives the channels to 0. Unmuting restores the 0.5, so
        // the volume outlives a mute.
        assertEquals(0f, player.getLeftVolume(), 0);
        view.setVideoMute(false);
        assertEquals(0.5f, player.getRightVolume(), 0);
        VideoPlayer video = (VideoPlayer) view.getChildAt(0);
        assertTrue(video.videoVisible);
        // The second flag hides the video child without stopping or releasing the player.
        view.setPlaybackFlags(false, true);
        assertFalse(video.videoVisible);
        assertEquals(View.INVISIBLE, video.getVisibility());
        view.release();
        assertNull(video.getmMediaPlayer());
        // A second release must not throw, and with no player the poster covers the view again.
        view.release();
        assertEquals(Color.RED, Fixtures.draw(view, 64, 36).getPixel(40, 20));
    }

    @Test
    public void letsGoOfASourceThatFailsAndPlaysTheOneNamedNext() {
        // addException makes setDataSource throw IOException for none.mp4, and after play the view
        // holds no player.
        ShadowMediaPlayer.addException(source("none.mp4"), new IOException("no such file"));
        view.setDataSource("none.mp4", 0, null, null, null);
        view.play();
        assertNull(view.getCurMediaplay());
        MediaInfo broken = new MediaInfo(1000, 0);
        // Error what = 1 fires at 100 ms. The clip is still playing at 50 ms and its player is
        // gone by 150 ms, so an error lets go of the player.
        broken.scheduleErrorAtOffset(100, 1, 0);
        ShadowMediaPlayer.addMediaInfo(source("broken.mp4"), broken);
        view.setSource("broken.mp4");
        view.play();
        idle(50);
        assertTrue(playing());
        idle(100);
        assertNull(view.getCurMediaplay());
        // After both failures the view still accepts a new source, and the player ends up on
        // clip.mp4's exact path.
        view.setSource("clip.mp4");
        view.play();
        idle(20);
        assertEquals(source("clip.mp4"), shadowOf(view.getCurMediaplay()).getDataSource());
    }
}
