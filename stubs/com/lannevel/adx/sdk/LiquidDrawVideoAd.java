/*
 * Stand-in for the maker's ADX SDK: its draw video ad, served by DRAW from stock by unit id. Its
 * view (standin.VideoAdView with the title line) plays only once startVideo is called; a tap on the
 * title is a click.
 */
package com.lannevel.adx.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import standin.AdMaterial;
import standin.AdNetwork;
import standin.VideoAdView;

public final class LiquidDrawVideoAd {

    /** The ADX's draw video ads. */
    public static final AdNetwork DRAW = new AdNetwork("adx draw");

    public interface InteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final Context context;
    private final String id;
    private final AdMaterial material;
    private VideoAdView view;
    private InteractionListener listener;

    public LiquidDrawVideoAd(Context context, String id, AdMaterial material) {
        this.context = context;
        this.id = id;
        this.material = material;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    /** Builds the view, then reports it on the main thread, rendered at the screen's size in dp. */
    public void render() {
        view = new VideoAdView(context, material.title, material.videoUrl, material.videoDuration, new VideoAdView.Events() {
            @Override
            public void onShow() {
                listener.onAdShow(view, 0);
            }

            @Override
            public void onClick(View clicked) {
                listener.onAdClicked(view, 0);
            }
        });
        view.setAutoPlay(false);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                listener.onRenderSuccess(view, metrics.widthPixels / metrics.density, metrics.heightPixels / metrics.density);
            }
        });
    }

    public void startVideo() {
        view.play();
    }

    /** Null before render. */
    public View getView() {
        return view;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return material.title;
    }

    /** Seconds. */
    public double getDuration() {
        return material.videoDuration / 1000d;
    }

    public void destroy() {
        if (view != null) {
            view.stop();
        }
    }
}
