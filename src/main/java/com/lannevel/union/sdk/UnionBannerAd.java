/*
 * Banner ad with a single method, so NetworkAnswer can wrap a network's view in a lambda; its
 * listener receives that ad or an error.
 */
package com.lannevel.union.sdk;

import android.view.View;

/**
 * Banner 广告
 */
public interface UnionBannerAd {

    /** The network ad's view, for the host to show. */
    View getBannerView();

    interface UnionBannerAdListener {
        void onBannerAdLoad(UnionBannerAd ad);

        void onError(int code, String message);
    }
}
