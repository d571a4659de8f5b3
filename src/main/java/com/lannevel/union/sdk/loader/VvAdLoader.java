/*
 * Sends vv splash requests into NetworkAnswer.request under the network name "vv", passing the
 * caller's timeout and bidding flag through unchanged; splash is the only kind vv loads here.
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adapter.AdLoader;

import standin.vv.VvAdNetwork;

/**
 * Loads vv splash ads. On a failure the loader, while it has layers left, is asked for the next
 * one with "vv".
 */
public final class VvAdLoader {

    public static void load(UnionAdSlot adSlot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader, String oadid, long timeout, boolean bidding) {
        NetworkAnswer.request("vv", VvAdNetwork.SPLASH, adSlot, listener, loader, oadid, timeout, bidding);
    }
}
