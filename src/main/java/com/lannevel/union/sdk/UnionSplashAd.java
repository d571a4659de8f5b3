/*
 * Splash ad with a single method, so NetworkAnswer can hand the network's view over as a lambda.
 */
package com.lannevel.union.sdk;

import android.view.View;

/**
 * 开屏广告
 */
public interface UnionSplashAd {

    /** The network ad's view, for the host to show. */
    View getSplashView();

    interface UnionSplashAdListener {
        void onSplashAdLoad(UnionSplashAd ad);

        void onError(int code, String message);
    }
}
