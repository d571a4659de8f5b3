/*
 * Interstitial ad with a single method, which lets NetworkAnswer build one as a lambda around the
 * network's view.
 */
package com.lannevel.union.sdk;

import android.view.View;

/**
 * 插屏广告
 */
public interface UnionInteractionAd {

    /** The network ad's view, for the host to show. */
    View getInteractionView();

    interface UnionInteractionAdListener {
        void onInteractionAdLoad(UnionInteractionAd ad);

        void onError(int code, String message);
    }
}
