/*
 * Sends ssp ad requests into NetworkAnswer.request, tagging each with the network name "ssp" and
 * the kind of ad, so that one shared path reports to the listener and moves the loader on.
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adapter.AdLoader;

import standin.ssp.SspAdNetwork;

/**
 * Loads ssp ads. On a failure the loader, while it has layers left, is asked for the next one with
 * "ssp".
 */
public final class SspAdLoader {

    public static void load(UnionAdSlot adSlot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader, String oadid, long timeout, boolean bidding) {
        NetworkAnswer.request("ssp", SspAdNetwork.SPLASH, adSlot, listener, loader, oadid, timeout, bidding);
    }

    /**
     * Interstitials take no timeout, so 0 goes in its place.
     */
    public static void load(UnionAdSlot adSlot, UnionInteractionAd.UnionInteractionAdListener listener, AdLoader loader, String oadid, boolean bidding) {
        NetworkAnswer.request("ssp", SspAdNetwork.INTERSTITIAL, adSlot, listener, loader, oadid, 0, bidding);
    }
}
