/*
 * Forwards tt express ad interaction callbacks to the app's InteractionListener when one is set,
 * and adds reporting. Clicks are reported after they are forwarded. Each show reports an expose
 * and an impression, then asks AdPreloader to preload a draw ad for the same slot. Render success
 * and failure are only forwarded.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.preload.AdPreloader;
import com.lannevel.union.sdk.report.AdReporter;

final class ExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    final UnionDrawVideoAdImpl outer;

    ExpressInteractionListener(UnionDrawVideoAdImpl unionDrawVideoAdImpl) {
        outer = unionDrawVideoAdImpl;
    }

    @Override
    public void onAdClicked(View view, int type) {
        if (outer.interactionListener != null) {
            outer.interactionListener.onAdClick(view, type);
        }

        // The click is reported even when the app has no listener.
        AdReporter.reportClick(outer.adInfo);
    }

    @Override
    public void onAdShow(View view, int type) {
        if (outer.interactionListener != null) {
            outer.interactionListener.onAdShow(view, type);
        }
        AdReporter.reportExpose(outer.adInfo);
        AdReporter.reportImpression(outer.adInfo);
        // Runs on every show callback, so repeated shows trigger repeated preload requests for
        // this adSlot.
        AdPreloader.getInstance().preloadDrawAdWf(outer.adSlot);
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        if (outer.interactionListener != null) {
            outer.interactionListener.onRenderFail(view, message, code);
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        if (outer.interactionListener != null) {
            outer.interactionListener.onRenderSuccess(view, width, height);
        }
    }
}
