/*
 * Contract for a draw video ad. The host sets up to three listeners, shows getDrawView and reads
 * the ad's metadata and waterfall data, and release or destroy ends it. The listeners split render
 * and click events, the video's lifecycle, and taps on the title, cancel and download controls.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.banner.AdInfo;

/**
 * DRAW 视频流广告
 */
public interface UnionDrawVideoAd {

    void setInteractionListener(InteractionListener interactionListener);

    void setVideoListener(VideoListener videoListener);

    void setCustomItemClickListener(CustomItemClickListener customItemClickListener);

    void render();

    void resume();

    void release();

    void destroy();

    View getDrawView();

    AdInfo getAdInfo();

    void setAdInfo(AdInfo adInfo);

    String getId();

    String getTitle();

    double getVideoDuration();

    String getCpm();

    String getCacheTime();

    boolean isValid();

    String getWfSort();

    int getProType();

    String getSource();

    String source();

    interface InteractionListener {
        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String message, int code);

        void onAdShow(View view, int type);

        void onAdClick(View view, int type);
    }

    interface VideoListener {
        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoAdComplete();

        void onVideoError(int errorCode, int extraCode);

        /**
         * Reports playback position while playing; DrawAdDemo's printer ignores it.
         */
        void onProgressUpdate(long current, long duration);
    }

    interface CustomItemClickListener {
        void onTitleClick(int type);

        void onCancel();

        void onDownload();
    }
}
