/*
 * Stand-in for the TT ad network's draw-feed ad, served by TTAdNetwork.DRAW_FEED: a self-rendered
 * video ad. The host's layout shows its texts and images; its video is the view getAdView gives
 * (standin.VideoAdView). Interaction type 4 is an app ad, whose creative views start its download;
 * 3 is a landing page.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import standin.AdMaterial;
import standin.VideoAdView;

public final class TTDrawFeedAd implements TTFeedAd {

    private final Context context;
    private final AdMaterial material;
    private final VideoAdView adView;
    private VideoAdListener videoAdListener;
    private TTAppDownloadListener downloadListener;

    public TTDrawFeedAd(Context context, AdMaterial material) {
        this.context = context;
        this.material = material;
        // Events go to videoAdListener with no null check, so one arriving before
        // setVideoAdListener throws here. The real SDK does not require the listener.
        adView = new VideoAdView(context, null, material.videoUrl, material.videoDuration, new VideoAdView.Events() {
            @Override
            public void onLoad() {
                videoAdListener.onVideoLoad(TTDrawFeedAd.this);
            }

            @Override
            public void onStart() {
                videoAdListener.onVideoAdStartPlay(TTDrawFeedAd.this);
            }

            @Override
            public void onPause() {
                videoAdListener.onVideoAdPaused(TTDrawFeedAd.this);
            }

            @Override
            public void onResume() {
                videoAdListener.onVideoAdContinuePlay(TTDrawFeedAd.this);
            }

            @Override
            public void onProgress(long current, long duration) {
                videoAdListener.onProgressUpdate(current, duration);
            }

            @Override
            public void onComplete() {
                videoAdListener.onVideoAdComplete(TTDrawFeedAd.this);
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

    public View getAdView() {
        return adView;
    }

    public TTImage getVideoCoverImage() {
        return material.coverUrl == null ? null : new TTImage(material.coverUrl);
    }

    public TTImage getIcon() {
        return material.iconUrl == null ? null : new TTImage(material.iconUrl);
    }

    /** The network's plain grey logo. */
    public Bitmap getAdLogo() {
        Bitmap logo = Bitmap.createBitmap(28, 16, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.GRAY);
        return logo;
    }

    public String getTitle() {
        return material.title;
    }

    public String getDescription() {
        return material.description;
    }

    public String getButtonText() {
        return material.buttonText;
    }

    public int getInteractionType() {
        // Only 4 or 3 here, chosen by whether the material has a download URL; the real SDK also
        // returns other types, such as 2 and 5.
        return material.downloadUrl != null ? 4 : 3;
    }

    /** Seconds. */
    public double getVideoDuration() {
        return material.videoDuration / 1000d;
    }

    /**
     * A tap on a creative view is a creative click, and starts an app ad's download; a tap on a
     * clickable view is a click. The ad shows when the container is first attached to a window.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> creativeViews, List<View> clickViews, final TTNativeAd.AdInteractionListener listener) {
        for (View view : creativeViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdCreativeClick(v, TTDrawFeedAd.this);
                    if (getInteractionType() == 4) {
                        AppDownload.start(context, material, downloadListener);
                    }
                }
            });
        }
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(v, TTDrawFeedAd.this);
                }
            });
        }
        VideoAdView.whenShown(container, new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(TTDrawFeedAd.this);
            }
        });
    }

    public void setVideoAdListener(VideoAdListener listener) {
        videoAdListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void destroy() {
        adView.stop();
    }
}
