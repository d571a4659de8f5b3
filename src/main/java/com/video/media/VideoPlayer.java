/*
 * Plays one video file in a SurfaceView through a single MediaPlayer, placed and sized from XML
 * attributes. loadFromXml and setSource set the position, size and path. play() creates the player
 * through open() and prepares it asynchronously; a start asked for before preparation finishes
 * waits in startWhenPrepared until onPrepared runs. The inner Events object gets both the surface
 * and the player callbacks and works on the same fields as the outer methods. letGo() is the one
 * place that drops the player and resets prepared, startWhenPrepared and rendering, and every
 * change to rendering or hidden goes through updateVisible().
 */
package com.video.media;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.video.engine.core.ViewContext;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;

/**
 * A SurfaceView that plays one video file, basePath + source, through android.media.MediaPlayer.
 * A MediaPlayer is made and prepared on the first play() after each change of source, and kept
 * until release(), an error or the next change of source.
 *
 * <p>videoVisible tells whether a frame of the video shows: from the first rendered frame until
 * release(), an error or a change of source, and never while hidden. The PlaybackListener is told
 * each time it changes.
 */
public class VideoPlayer extends SurfaceView {
    private static final String TAG = "VideoPlayer";

    /** Told each time videoVisible changes. */
    public interface PlaybackListener {
        void onPlaybackUpdate();
    }

    /** Whether a frame of the video shows. */
    boolean videoVisible;

    private final ViewContext context;
    private final PlaybackListener listener;
    private final Events events = new Events();
    /**
     * Null until open() succeeds and again after letGo(). Whenever prepared is true this is
     * non-null, so the checks on prepared also keep it from being null.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * The full path, or null when no source is set; play() does nothing while it is null.
     */
    private String path;
    private String name;
    private float xValue;
    private float yValue;
    /**
     * widthValue and heightValue are read by onMeasure, so they set the size the view asks for.
     */
    private float widthValue;
    private float heightValue;
    private boolean loop;
    private boolean hidden;
    private boolean muted;
    /**
     * Kept apart from muted so that unmuting brings back the last volume set.
     */
    private float sound = 1f;
    /**
     * True between surfaceCreated and surfaceDestroyed. open() attaches the display only then, and
     * a player made while there is no surface gets it in surfaceCreated.
     */
    private boolean surfaceReady;
    private boolean prepared;
    /**
     * A play() that arrived before preparation finished. It is cleared by pause(), letGo() and
     * onPrepared, so it can start the player at most once.
     */
    private boolean startWhenPrepared;
    /**
     * Set by the first rendered frame and cleared only by letGo().
     */
    private boolean rendering;
    /**
     * Counts every completion, including each looped pass; only setSource puts it back to 0.
     */
    private int playCount;

    public VideoPlayer(ViewContext context, PlaybackListener listener) {
        super(context.androidContext);
        this.context = context;
        this.listener = listener;
        // Events learns of the surface from here on, which is what keeps surfaceReady true to the
        // holder.
        getHolder().addCallback(events);
    }

    /**
     * Reads name, x, y, w, h (numbers) and src. Returns false, and keeps what it had, when x, y, w
     * or h is not a number.
     */
    public boolean loadFromXml(XmlPullParser xml) {
        float x;
        float y;
        float w;
        float h;
        // Parsed into locals first so that a bad value leaves all four fields as they were. A
        // missing attribute counts as 0.
        try {
            x = number(xml, "x");
            y = number(xml, "y");
            w = number(xml, "w");
            h = number(xml, "h");
        } catch (NumberFormatException ex) {
            Log.w(TAG, "not a number in the video's position or size", ex);
            return false;
        }
        // Taken as it is, so a missing name attribute sets name to null.
        name = xml.getAttributeValue(null, "name");
        xValue = x;
        yValue = y;
        widthValue = w;
        heightValue = h;
        String src = xml.getAttributeValue(null, "src");
        // A missing src keeps the current source; a present one drops the current player through
        // setSource.
        if (src != null) {
            setSource(src);
        }
        // onMeasure reads the new size, so a layout pass is asked for.
        requestLayout();
        return true;
    }

    private static float number(XmlPullParser xml, String attribute) {
        String text = xml.getAttributeValue(null, attribute);
        // Example: " 12.5 " gives 12.5 after trim and null gives 0, while "abc" throws
        // NumberFormatException, which loadFromXml catches.
        return text == null ? 0 : Float.parseFloat(text.trim());
    }

    /** Plays basePath + source from the next play() on; the play count starts again. */
    public void setSource(String source) {
        // The old player is released before the path changes, so it never keeps playing under the
        // new source.
        letGo();
        // Example: a basePath of "/a/" and a source of "b.mp4" give "/a/b.mp4".
        path = source == null ? null : context.basePath + source;
        playCount = 0;
    }

    /** Plays what srcrect names, as setSource; the other arguments are taken as given. */
    public void setDataSource(String srcrect, int tabindex, String interval, String align,
            String styleName) {
        setSource(srcrect);
    }

    /** loop: start again at each end. hidden: play without showing the video. */
    public void setPlaybackFlags(boolean loop, boolean hidden) {
        this.loop = loop;
        this.hidden = hidden;
        // hidden also feeds updateVisible, so hiding a video that is showing tells the listener at
        // once.
        setVisibility(hidden ? INVISIBLE : VISIBLE);
        updateVisible();
    }

    /** Starts or resumes the video; a source still preparing starts once prepared. */
    public void play() {
        // With no player yet, open() makes one. If that fails the call does nothing, and the next
        // play() tries again because mMediaPlayer stays null.
        if (path == null || (mMediaPlayer == null && !open())) {
            return;
        }
        if (prepared) {
            mMediaPlayer.start();
        } else {
            // onPrepared starts it later. Calling play() again before then only sets the flag
            // again.
            startWhenPrepared = true;
        }
    }

    public void pause() {
        // Clearing the flag cancels a start that is still waiting on preparation. isPlaying()
        // keeps pause() from being called on a player that is not running.
        startWhenPrepared = false;
        if (prepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void release() {
        // path is kept, so a later play() opens a new player for the same source.
        letGo();
    }

    /** The volume, 0..1, as MediaPlayer.setVolume takes it. */
    public void setSound(float sound) {
        // Stored even when there is no player yet; open() applies it to the next one.
        this.sound = sound;
        applyVolume();
    }

    public void setVideoMute(boolean mute) {
        muted = mute;
        applyVolume();
    }

    /** The MediaPlayer in use, or null when there is none. */
    public MediaPlayer getmMediaPlayer() {
        return mMediaPlayer;
    }

    /** How many times the source played to its end. */
    public int getCurPlayCount() {
        return playCount;
    }

    /** Position over duration, 0..1; 0 before the source is prepared. */
    public float getCurProcess() {
        if (!prepared) {
            return 0;
        }
        int duration = mMediaPlayer.getDuration();
        // Example: position 3000 in a duration of 12000 gives 0.25. A duration of 0 or less gives
        // 0 instead of being divided by.
        return duration > 0 ? mMediaPlayer.getCurrentPosition() / (float) duration : 0;
    }

    public String getName() {
        return name;
    }

    public float getXValue() {
        return xValue;
    }

    public float getYValue() {
        return yValue;
    }

    public float getWidthValue() {
        return widthValue;
    }

    public float getHeightValue() {
        return heightValue;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize lets the parent's measure spec cap or override the size from XML. The floats
        // are cut, so w="99.9" asks for 99.
        setMeasuredDimension(resolveSize((int) widthValue, widthMeasureSpec),
                resolveSize((int) heightValue, heightMeasureSpec));
    }

    private boolean open() {
        // All four player callbacks go to the same Events object that follows the surface.
        MediaPlayer player = new MediaPlayer();
        player.setOnPreparedListener(events);
        player.setOnInfoListener(events);
        player.setOnCompletionListener(events);
        player.setOnErrorListener(events);
        try {
            player.setDataSource(path);
        } catch (IOException | RuntimeException ex) {
            Log.w(TAG, "cannot play " + path, ex);
            player.release();
            return false;
        }
        // Assigned only once setDataSource has succeeded, so applyVolume and the surface callbacks
        // only ever see a player that has a source.
        mMediaPlayer = player;
        applyVolume();
        // With no surface yet, surfaceCreated attaches it later.
        if (surfaceReady) {
            player.setDisplay(getHolder());
        }
        // onPrepared runs when preparation ends; it sets prepared and acts on startWhenPrepared.
        player.prepareAsync();
        return true;
    }

    private void letGo() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Reset even when there was no player, so the state is always that of no player.
        // updateVisible tells the listener if the video had been showing.
        prepared = false;
        startWhenPrepared = false;
        rendering = false;
        updateVisible();
    }

    private void applyVolume() {
        if (mMediaPlayer != null) {
            // Example: a sound of 0.6 with muted set gives 0 on both channels, and 0.6 once
            // unmuted.
            float volume = muted ? 0 : sound;
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    private void updateVisible() {
        // Example: rendering true and hidden true give false.
        boolean visible = rendering && !hidden;
        // The listener hears only of real changes, so repeated updates with the same result tell
        // it nothing.
        if (visible != videoVisible) {
            videoVisible = visible;
            listener.onPlaybackUpdate();
        }
    }

    private class Events implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
            MediaPlayer.OnInfoListener, MediaPlayer.OnCompletionListener,
            MediaPlayer.OnErrorListener {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Kept for players opened later; a player that already exists gets the new surface
            // now.
            surfaceReady = true;
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The player is detached from the surface that is going away but not released.
            surfaceReady = false;
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(null);
            }
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            // Without a waiting request, the prepared player stays idle until play() calls
            // start().
            prepared = true;
            if (startWhenPrepared) {
                startWhenPrepared = false;
                mp.start();
            }
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // Only the first-frame notice is used. It sets rendering, which stays true until
            // letGo(). Returning false leaves all info unhandled.
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                rendering = true;
                updateVisible();
            }
            return false;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Counted before looping, so a looped video counts each pass.
            playCount++;
            if (loop) {
                // The restart is done here by hand, so every pass ends in onCompletion and is
                // counted.
                mp.seekTo(0);
                mp.start();
            }
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.w(TAG, "error " + what + "/" + extra + " playing " + path);
            // The view goes back to having no player, and the next play() opens a new one.
            // Returning true marks the error as handled, so MediaPlayer does not also call
            // onCompletion.
            letGo();
            return true;
        }
    }
}
