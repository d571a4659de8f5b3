/*
 * Lets the engine hand a media component its source, identify it by name and notify it as playback
 * starts and ends.
 */
package com.video.engine.core.callback;

/**
 * What a media component of the engine answers to: the source it plays, its name, and the start and
 * end of its playback.
 */
public interface MediaCallback {
    void setSource(String source);

    String getName();

    void onPlayStart(String name);

    void onPlayEnd(String name);
}
