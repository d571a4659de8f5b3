/*
 * Adapts one network's load callback to the Union listeners. request logs the call and asks the
 * network for an ad, passing a fresh NetworkAnswer that remembers the network id, the host
 * listener and the fallback loader. The listener is held as Object and matched by instanceof in
 * the order splash, banner, then interaction. Anything that is neither a splash nor a banner
 * listener is treated as an interaction listener.
 */
package com.lannevel.union.sdk.loader;

import android.view.View;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adapter.AdLoader;

import standin.AdNetwork;

/**
 * What every network loader does with its network's answer: a fill goes to the listener as a Union
 * ad around the network ad's view; a failure goes to the loader's next layer while it has one, else
 * to the listener.
 */
final class NetworkAnswer implements AdNetwork.LoadListener {

    private final String network;
    /**
     * Typed as Object so one class serves all three listener kinds; the instanceof checks below
     * pick the callback.
     */
    private final Object listener;
    /**
     * May be null, in which case every failure goes straight to the listener.
     */
    private final AdLoader loader;

    private NetworkAnswer(String network, Object listener, AdLoader loader) {
        this.network = network;
        this.listener = listener;
        this.loader = loader;
    }

    /** Asks the network for one ad of the kind with the slot's app id and unit id. */
    static void request(String network, AdNetwork kind, UnionAdSlot adSlot, Object listener, AdLoader loader, String oadid, long timeout, boolean bidding) {
        // oadid and bidding are only logged here; the network receives app id, unit id and
        // timeout.
        BLogger.d("UAD_LOG", network + " 请求 unitId=" + adSlot.getUnitId() + " oadid=" + oadid + " bidding=" + bidding);
        // Each request gets its own NetworkAnswer, so separate requests share no state here.
        kind.loadAd(adSlot.getAppId(), adSlot.getUnitId(), timeout, new NetworkAnswer(network, listener, loader));
    }

    @Override
    public void onAdLoad(Object ad) {
        // The network must answer with a View; any other object throws ClassCastException here.
        final View view = (View) ad;
        // Every branch returns the same view object through a lambda, so the host gets the
        // network's own view.
        if (listener instanceof UnionSplashAd.UnionSplashAdListener) {
            ((UnionSplashAd.UnionSplashAdListener) listener).onSplashAdLoad(() -> view);
        } else if (listener instanceof UnionBannerAd.UnionBannerAdListener) {
            ((UnionBannerAd.UnionBannerAdListener) listener).onBannerAdLoad(() -> view);
        } else {
            ((UnionInteractionAd.UnionInteractionAdListener) listener).onInteractionAdLoad(() -> view);
        }
    }

    @Override
    public void onError(int code, String message) {
        BLogger.d("UAD_LOG", network + " 失败 code=" + code + " " + message);
        // The failed network's id goes to loadNext so the loader can move past it. On this branch
        // the code and message are only logged and never reach the listener. A null listener in
        // the final else branch throws NullPointerException.
        if (loader != null && !loader.isExhausted()) {
            loader.loadNext(network);
        } else if (listener instanceof UnionSplashAd.UnionSplashAdListener) {
            ((UnionSplashAd.UnionSplashAdListener) listener).onError(code, message);
        } else if (listener instanceof UnionBannerAd.UnionBannerAdListener) {
            ((UnionBannerAd.UnionBannerAdListener) listener).onError(code, message);
        } else {
            ((UnionInteractionAd.UnionInteractionAdListener) listener).onError(code, message);
        }
    }
}
