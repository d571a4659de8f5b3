/*
 * Stand-in for the GDT ad network's self-rendered ad, served by GdtAdNetwork.NATIVE. The host's
 * layout shows it: a tap on a bound view is a click, and a tap on a creative view also starts an
 * app ad's download, whose progress the app status tells (standin.Download). Its video plays in
 * the media view it is bound to (standin.VideoAdView). It is exposed when its container is first
 * attached to a window.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.List;

import standin.AdMaterial;
import standin.Download;
import standin.VideoAdView;

public final class NativeUnifiedADData {

    /** App status: not installed, downloading, downloaded, download failed. */
    private static final int STATUS_NOT_INSTALLED = 0;
    private static final int STATUS_DOWNLOADING = 4;
    private static final int STATUS_DOWNLOADED = 8;
    private static final int STATUS_FAILED = 16;

    /** The app's registration info. */
    public static final class AppMiitInfo {
        private final String appName;

        AppMiitInfo(String appName) {
            this.appName = appName;
        }

        public String getAppName() {
            return appName;
        }
    }

    private final AdMaterial material;
    private NativeADEventListener eventListener;
    private VideoAdView mediaView;
    private int appStatus = STATUS_NOT_INSTALLED;
    private int progress;

    public NativeUnifiedADData(AdMaterial material) {
        this.material = material;
    }

    public String getTitle() {
        return material.title;
    }

    /** Null unless it is an app ad. */
    public AppMiitInfo getAppMiitInfo() {
        return isAppAd() ? new AppMiitInfo(material.appName) : null;
    }

    public boolean isAppAd() {
        return material.downloadUrl != null;
    }

    public String getIconUrl() {
        return material.iconUrl;
    }

    /** 2 for a video ad, 1 for an image ad. */
    public int getAdPatternType() {
        // Any ad without a video gives 1 here, so the GDT SDK's other image pattern types, such as
        // three images, never appear.
        return material.videoUrl != null ? 2 : 1;
    }

    /** Milliseconds. */
    public int getVideoDuration() {
        return (int) material.videoDuration;
    }

    public int getAppStatus() {
        return appStatus;
    }

    /** Download progress, percent. */
    public int getProgress() {
        return progress;
    }

    /**
     * logoParams is ignored here, while the GDT SDK uses them to place its ad logo in the
     * container.
     */
    public void bindAdToView(final Context context, ViewGroup container, FrameLayout.LayoutParams logoParams, List<View> creativeViews, List<View> clickViews) {
        for (View view : creativeViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eventListener.onADClicked();
                    if (isAppAd()) {
                        download(context);
                    }
                }
            });
        }
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eventListener.onADClicked();
                }
            });
        }
        VideoAdView.whenShown(container, new Runnable() {
            @Override
            public void run() {
                eventListener.onADExposed();
            }
        });
    }

    /**
     * The VideoOption is ignored, and onVideoInit, onVideoLoading, onVideoReady and onVideoClicked
     * are never called, though the GDT SDK's player reports them.
     */
    public void bindMediaView(ViewGroup container, VideoOption option, final NativeADMediaListener listener) {
        mediaView = new VideoAdView(container.getContext(), null, material.videoUrl, material.videoDuration, new VideoAdView.Events() {
            @Override
            public void onLoad() {
                listener.onVideoLoaded((int) material.videoDuration);
            }

            @Override
            public void onStart() {
                listener.onVideoStart();
            }

            @Override
            public void onPause() {
                listener.onVideoPause();
            }

            @Override
            public void onResume() {
                listener.onVideoResume();
            }

            @Override
            public void onComplete() {
                listener.onVideoCompleted();
            }

            @Override
            public void onError(int what, int extra) {
                listener.onVideoError(new AdError(what, "video can't be read: " + material.videoUrl));
            }
        });
        container.removeAllViews();
        container.addView(mediaView);
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    /** Goes on with a paused video. */
    public void resume() {
        if (mediaView != null) {
            mediaView.resume();
        }
    }

    public void destroy() {
        if (mediaView != null) {
            mediaView.stop();
        }
    }

    private void download(Context context) {
        Download.start(context, material.downloadUrl, new Download.Listener() {
            @Override
            public void onActive(long totalBytes, long currBytes, String path) {
                progress = totalBytes > 0 ? (int) (currBytes * 100 / totalBytes) : 0;
                setStatus(STATUS_DOWNLOADING);
            }

            @Override
            public void onFinished(long totalBytes, String path) {
                setStatus(STATUS_DOWNLOADED);
            }

            @Override
            public void onFailed(long totalBytes, long currBytes, String path) {
                setStatus(STATUS_FAILED);
            }
        });
    }

    private void setStatus(int status) {
        appStatus = status;
        eventListener.onADStatusChanged();
    }
}
