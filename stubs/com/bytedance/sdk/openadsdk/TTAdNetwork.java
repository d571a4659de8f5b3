/*
 * Stand-in for the TT ad network's SDK: its kinds of ad, each served from stock by unit id
 * (see standin.AdNetwork). Splash, banner and interstitial ads are the network ad's View.
 */
package com.bytedance.sdk.openadsdk;

import standin.AdNetwork;

public final class TTAdNetwork {
    public static final AdNetwork SPLASH = new AdNetwork("tt splash");
    public static final AdNetwork BANNER = new AdNetwork("tt banner");
    /** Interstitial, slot type 0. */
    public static final AdNetwork INTERSTITIAL = new AdNetwork("tt interstitial");
    /** Full-screen interstitial, slot type 1. */
    public static final AdNetwork FULL_INTERSTITIAL = new AdNetwork("tt full interstitial");
    /** Draw-feed video ads (TTDrawFeedAd), slot type 0. */
    public static final AdNetwork DRAW_FEED = new AdNetwork("tt draw feed");
    /** Express draw video ads (TTNativeExpressAd), slot type 1. */
    public static final AdNetwork EXPRESS_DRAW = new AdNetwork("tt express draw");
}
