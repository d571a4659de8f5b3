/*
 * Routes a ks splash request to NetworkAnswer with KsAdNetwork.SPLASH. Unlike the gdt and noah
 * splash loaders, it has no timeout parameter.
 */
package com.lannevel.union.sdk.loader;

import com.kwad.sdk.api.KsAdNetwork;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adapter.AdLoader;

/**
 * Loads ks splash ads, with no timeout. On a failure the loader, while it has layers left, is
 * asked for the next one with "ks".
 */
public final class KsAdLoader {

    /**
     * oadid and bidding reach only NetworkAnswer's log line; the slot must already hold ks's unit
     * and app id.
     */
    public static void load(UnionAdSlot adSlot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader, String oadid, boolean bidding) {
        NetworkAnswer.request("ks", KsAdNetwork.SPLASH, adSlot, listener, loader, oadid, 0, bidding);
    }
}
