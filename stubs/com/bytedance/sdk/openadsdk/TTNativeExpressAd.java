/*
 * Stand-in for the TT ad network's express draw ad, served by TTAdNetwork.EXPRESS_DRAW: a video ad
 * that renders its own view (standin.VideoAdView with the title line). A tap on the title is a
 * click, and starts an app ad's download (interaction type 4; 3 is a landing page).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import standin.AdMaterial;
import standin.VideoAdView;

public final class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onClickRetry();

        void onVideoAdComplete();
    }

    private final Context context;
    private final AdMaterial material;
    private final VideoAdView adView;
    private ExpressAdInteractionListener interactionListener;
    private ExpressVideoAdListener videoAdListener;
    private TTAppDownloadListener downloadListener;

    public TTNativeExpressAd(Context context, AdMaterial material) {
        this.context = context;
        this.material = material;
        // Listeners are called with no null check, so an event before its setter throws here,
        // unlike the real SDK.
        adView = new VideoAdView(context, material.title, material.videoUrl, material.videoDuration, new VideoAdView.Events() {
            @Override
            public void onShow() {
                interactionListener.onAdShow(adView, getInteractionType());
            }

            @Override
            public void onClick(View view) {
                interactionListener.onAdClicked(adView, getInteractionType());
                if (getInteractionType() == 4) {
                    AppDownload.start(TTNativeExpressAd.this.context, TTNativeExpressAd.this.material, downloadListener);
                }
            }

            @Override
            public void onLoad() {
                videoAdListener.onVideoLoad();
            }

            @Override
            public void onStart() {
                videoAdListener.onVideoAdStartPlay();
            }

            @Override
            public void onPause() {
                videoAdListener.onVideoAdPaused();
            }

            @Override
            public void onResume() {
                videoAdListener.onVideoAdContinuePlay();
            }

            @Override
            public void onProgress(long current, long duration) {
                videoAdListener.onProgressUpdate(current, duration);
            }

            @Override
            public void onComplete() {
                videoAdListener.onVideoAdComplete();
            }

            @Override
            public void onError(int what, int extra) {
                videoAdListener.onVideoError(what, extra);
            }
        });
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        adView.setInterruptible(canInterrupt);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        videoAdListener = listener;
    }

    public int getInteractionType() {
        // Only 4 or 3 here, unlike the real SDK, which also returns other types.
        return material.downloadUrl != null ? 4 : 3;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /** Reports, on the main thread, the view rendered at the screen's size in dp. */
    public void render() {
        // Always reports success at the full screen size in dp and never calls onRenderFail,
        // whereas the real SDK can fail to render.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                interactionListener.onRenderSuccess(adView, metrics.widthPixels / metrics.density, metrics.heightPixels / metrics.density);
            }
        });
    }

    public View getExpressAdView() {
        return adView;
    }

    public void destroy() {
        adView.stop();
    }
}
