/*
 * Stand-in for the KS ad network's SDK: its kinds of ad, each served from stock by unit id
 * (see standin.AdNetwork). A splash ad is the network ad's View.
 */
package com.kwad.sdk.api;

import standin.AdNetwork;

public final class KsAdNetwork {
    public static final AdNetwork SPLASH = new AdNetwork("ks splash");
    /** Draw video ads (KsDrawAd). */
    public static final AdNetwork DRAW = new AdNetwork("ks draw");
}
