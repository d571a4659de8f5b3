/*
 * Interaction listener for the tt self-rendered ttHolder layout used in scenes 1, 2 and 3. Shows
 * are forwarded with a null view, reported as an expose and an impression, and trigger a draw ad
 * preload for the slot. In scene 3 a show also schedules ShowAnimRunnable to slide the hidden info
 * container into view. Creative clicks are reported and forwarded with type 0; plain clicks are
 * ignored.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.lannevel.union.sdk.preload.AdPreloader;
import com.lannevel.union.sdk.report.AdReporter;

final class NativeAdInteractionListener implements TTNativeAd.AdInteractionListener {
    final UnionDrawVideoAdImpl outer;

    NativeAdInteractionListener(UnionDrawVideoAdImpl unionDrawVideoAdImpl) {
        outer = unionDrawVideoAdImpl;
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        if (outer.interactionListener != null) {
            outer.interactionListener.onAdShow(null, 0);
        }

        AdReporter.reportExpose(outer.adInfo);
        AdReporter.reportImpression(outer.adInfo);
        AdPreloader.getInstance().preloadDrawAdWf(outer.adSlot);

        RelativeLayout adInfoContainer = null;
        // ttHolder is null until setInteractionListener builds the scene 1 to 3 layout, so the
        // reveal step is skipped before that.
        if (outer.ttHolder != null) {
            adInfoContainer = outer.ttHolder.adInfoContainer;
        }

        if (adInfoContainer != null) {
            try {
                // Scene 3 starts with the container GONE. It appears 3000 ms after the show plus
                // ShowAnimRunnable's own 500 ms, 3.5 s in all.
                if (outer.scene == 3) {
                    adInfoContainer.postDelayed(new ShowAnimRunnable(outer, adInfoContainer), 3000);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        AdReporter.reportClick(outer.adInfo);
        if (outer.interactionListener != null) {
            outer.interactionListener.onAdClick(view, 0);
        }
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {

    }
}
