/*
 * Thin gdt entry points: each overload picks the gdt ad kind that matches the listener type and
 * passes the request to NetworkAnswer. NetworkAnswer sends the slot's app and unit ids to the
 * network. Only the splash overload takes a timeout.
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adapter.AdLoader;
import com.qq.e.ads.GdtAdNetwork;

/**
 * Loads gdt ads. On a failure the loader, while it has layers left, is asked for the next one with
 * "gdt".
 */
public final class GdtAdLoader {

    public static void load(UnionAdSlot adSlot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader, String oadid, long timeout, boolean bidding) {
        NetworkAnswer.request("gdt", GdtAdNetwork.SPLASH, adSlot, listener, loader, oadid, timeout, bidding);
    }

    public static void load(UnionAdSlot adSlot, UnionBannerAd.UnionBannerAdListener listener, AdLoader loader, String oadid, boolean bidding) {
        // Banner and interstitial requests always pass 0 as the timeout; what 0 means is up to the
        // network's loadAd.
        NetworkAnswer.request("gdt", GdtAdNetwork.BANNER, adSlot, listener, loader, oadid, 0, bidding);
    }

    public static void load(UnionAdSlot adSlot, UnionInteractionAd.UnionInteractionAdListener listener, AdLoader loader, String oadid, boolean bidding) {
        NetworkAnswer.request("gdt", GdtAdNetwork.INTERSTITIAL, adSlot, listener, loader, oadid, 0, bidding);
    }
}
