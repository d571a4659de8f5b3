/*
 * Handles interaction callbacks for the tt self-rendered layout built in setInteractionListener's
 * default-scene branch. Creative clicks are reported and forwarded with type 0. Shows are
 * forwarded with a null view, reported as an expose and an impression, and trigger a draw ad
 * preload for the slot. Plain clicks are ignored.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.lannevel.union.sdk.preload.AdPreloader;
import com.lannevel.union.sdk.report.AdReporter;

final class FeedAdInteractionListener implements TTNativeAd.AdInteractionListener {
    final UnionDrawVideoAdImpl outer;

    FeedAdInteractionListener(UnionDrawVideoAdImpl unionDrawVideoAdImpl) {
        outer = unionDrawVideoAdImpl;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {

    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        AdReporter.reportClick(outer.adInfo);
        if (outer.interactionListener != null) {
            outer.interactionListener.onAdClick(view, 0);
        }
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        if (outer.interactionListener != null) {
            // The ks and native listeners also forward a null view and type 0, because this
            // callback supplies only the ad.
            outer.interactionListener.onAdShow(null, 0);
        }
        AdReporter.reportExpose(outer.adInfo);
        AdReporter.reportImpression(outer.adInfo);
        AdPreloader.getInstance().preloadDrawAdWf(outer.adSlot);
    }
}
