/*
 * Stand-in for the GDT ad network's SDK: its kinds of ad, each served from stock by unit id
 * (see standin.AdNetwork). Splash, banner and interstitial ads are the network ad's View.
 */
package com.qq.e.ads;

import standin.AdNetwork;

public final class GdtAdNetwork {
    public static final AdNetwork SPLASH = new AdNetwork("gdt splash");
    public static final AdNetwork BANNER = new AdNetwork("gdt banner");
    public static final AdNetwork INTERSTITIAL = new AdNetwork("gdt interstitial");
    /** Self-rendered ads (nativ.NativeUnifiedADData), video ones among them. */
    public static final AdNetwork NATIVE = new AdNetwork("gdt native");
}
