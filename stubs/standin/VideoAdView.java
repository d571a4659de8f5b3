/*
 * Stand-in plumbing shared by the video ad stand-ins (tt, gdt, ks, adx): the view of one video ad.
 * It plays nothing for real but acts as a player does: when it starts it reads the ad's video (one
 * it can't read is a video error), then reports progress each second and completion once the
 * video's length has passed on the main looper's clock, keeping the screen on while it plays. A tap
 * pauses or resumes it where the ad allows that. An ad with a title line takes a tap on that line as
 * a click on the ad.
 */
package standin;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class VideoAdView extends FrameLayout {

    /** What the network stand-in hears from its view; each does nothing unless overridden. */
    public static class Events {
        public void onShow() {
        }

        public void onClick(View view) {
        }

        public void onLoad() {
        }

        public void onStart() {
        }

        public void onPause() {
        }

        public void onResume() {
        }

        public void onProgress(long current, long duration) {
        }

        public void onComplete() {
        }

        public void onError(int what, int extra) {
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String videoUrl;
    private final long duration;
    private final Events events;
    private boolean autoPlay = true;
    private boolean interruptible = true;
    private boolean started;
    private boolean playing;
    private boolean stopped;
    /** Milliseconds played. */
    private long position;
    private long playedFrom;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            advance();
            events.onProgress(Math.min(position, duration), duration);
            if (position >= duration) {
                playing = false;
                setKeepScreenOn(false);
                events.onComplete();
            } else {
                handler.postDelayed(this, Math.min(1000, duration - position));
            }
        }
    };

    /**
     * @param title the ad's clickable title line, or null for a view that is only the video
     */
    public VideoAdView(Context context, String title, String videoUrl, long duration, final Events events) {
        super(context);
        this.videoUrl = videoUrl;
        this.duration = duration;
        this.events = events;
        setBackgroundColor(0xFF000000);
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(0xFFFFFFFF);
            titleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    events.onClick(v);
                }
            });
            addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!interruptible) {
                    return;
                }
                if (playing) {
                    pause();
                } else {
                    resume();
                }
            }
        });
        whenShown(this, new Runnable() {
            @Override
            public void run() {
                events.onShow();
                if (autoPlay) {
                    play();
                }
            }
        });
    }

    /** Runs the action once, when the view is first attached to a window. */
    public static void whenShown(View view, final Runnable action) {
        view.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                action.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Whether it starts playing by itself when shown; true unless set. */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Whether a tap pauses and resumes it; true unless set. */
    public void setInterruptible(boolean interruptible) {
        this.interruptible = interruptible;
    }

    /** Reads the video and plays it from the start; only the first call does anything. */
    public void play() {
        if (started || stopped) {
            return;
        }
        started = true;
        try {
            InputStream in = new URL(videoUrl).openStream();
            in.close();
        } catch (IOException e) {
            stopped = true;
            events.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            return;
        }
        events.onLoad();
        run();
        events.onStart();
    }

    /** Goes on from where a pause left it. */
    public void resume() {
        if (!started || playing || stopped || position >= duration) {
            return;
        }
        run();
        events.onResume();
    }

    /** Ends playback for good. */
    public void stop() {
        stopped = true;
        playing = false;
        handler.removeCallbacks(tick);
        setKeepScreenOn(false);
    }

    private void pause() {
        advance();
        playing = false;
        handler.removeCallbacks(tick);
        setKeepScreenOn(false);
        events.onPause();
    }

    private void run() {
        playing = true;
        playedFrom = SystemClock.uptimeMillis();
        setKeepScreenOn(true);
        handler.postDelayed(tick, Math.min(1000, duration - position));
    }

    private void advance() {
        long now = SystemClock.uptimeMillis();
        position += now - playedFrom;
        playedFrom = now;
    }
}
