/*
 * Stand-in for the KS ad network's draw ad, served by KsAdNetwork.DRAW: a video ad whose view
 * (standin.VideoAdView with the title line) is built on the context of the first getDrawView call.
 * A tap on the title is a click.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.AdMaterial;
import standin.VideoAdView;

public final class KsDrawAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayEnd();

        void onVideoPlayError();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayStart();
    }

    private final AdMaterial material;
    private VideoAdView drawView;
    private AdInteractionListener listener;

    public KsDrawAd(AdMaterial material) {
        this.material = material;
    }

    public View getDrawView(Context context) {
        if (drawView == null) {
            // The listener is called with no null check, so an event before
            // setAdInteractionListener throws here, unlike the real SDK.
            drawView = new VideoAdView(context, material.title, material.videoUrl, material.videoDuration, new VideoAdView.Events() {
                @Override
                public void onShow() {
                    listener.onAdShow();
                }

                @Override
                public void onClick(View view) {
                    listener.onAdClicked();
                }

                @Override
                public void onStart() {
                    listener.onVideoPlayStart();
                }

                @Override
                public void onPause() {
                    listener.onVideoPlayPause();
                }

                @Override
                public void onResume() {
                    listener.onVideoPlayResume();
                }

                @Override
                public void onComplete() {
                    listener.onVideoPlayEnd();
                }

                @Override
                public void onError(int what, int extra) {
                    listener.onVideoPlayError();
                }
            });
        }
        return drawView;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** Milliseconds. */
    public long getVideoDuration() {
        return material.videoDuration;
    }
}
