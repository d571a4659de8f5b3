/*
 * Sends a noah splash request through NetworkAnswer with NoahAdNetwork.SPLASH and the caller's
 * timeout unchanged.
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adapter.AdLoader;

import standin.noah.NoahAdNetwork;

/**
 * Loads noah splash ads. On a failure the loader, while it has layers left, is asked for the next
 * one with "noah".
 */
public final class NoahAdLoader {

    /**
     * oadid and bidding go only to the log. The slot must already hold noah's unit and app id,
     * since request reads both from it.
     */
    public static void load(UnionAdSlot adSlot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader, String oadid, long timeout, boolean bidding) {
        NetworkAnswer.request("noah", NoahAdNetwork.SPLASH, adSlot, listener, loader, oadid, timeout, bidding);
    }
}
