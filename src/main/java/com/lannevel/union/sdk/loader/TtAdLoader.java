/*
 * Sends tt splash, banner and both kinds of interstitial requests into NetworkAnswer.request under
 * the network name "tt". Each method only picks the kind of ad, and the shared path does the
 * loading, the listener calls and the fallback through the loader.
 */
package com.lannevel.union.sdk.loader;

import com.bytedance.sdk.openadsdk.TTAdNetwork;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adapter.AdLoader;

/**
 * Loads tt ads. On a failure the loader, while it has layers left, is asked for the next one with
 * "tt".
 */
public final class TtAdLoader {

    public static void load(UnionAdSlot adSlot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader, String oadid, long timeout, boolean bidding) {
        NetworkAnswer.request("tt", TTAdNetwork.SPLASH, adSlot, listener, loader, oadid, timeout, bidding);
    }

    /**
     * Banners, like both interstitials, take no timeout, and 0 is passed in its place.
     */
    public static void load(UnionAdSlot adSlot, UnionBannerAd.UnionBannerAdListener listener, AdLoader loader, String oadid, boolean bidding) {
        NetworkAnswer.request("tt", TTAdNetwork.BANNER, adSlot, listener, loader, oadid, 0, bidding);
    }

    /** Interstitial, slot type 0. */
    public static void load(UnionAdSlot adSlot, UnionInteractionAd.UnionInteractionAdListener listener, AdLoader loader, String oadid, boolean bidding) {
        NetworkAnswer.request("tt", TTAdNetwork.INTERSTITIAL, adSlot, listener, loader, oadid, 0, bidding);
    }

    /** Full-screen interstitial, slot type 1. */
    public static void loadAlt(UnionAdSlot adSlot, UnionInteractionAd.UnionInteractionAdListener listener, AdLoader loader, String oadid, boolean bidding) {
        // Its listener type is the same as load's, so only the method name tells the full-screen
        // kind apart, and both report under "tt".
        NetworkAnswer.request("tt", TTAdNetwork.FULL_INTERSTITIAL, adSlot, listener, loader, oadid, 0, bidding);
    }
}
