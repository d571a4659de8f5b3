/*
 * Stand-in for the ssp ad network's SDK: its kinds of ad, each served from stock by unit id (see
 * standin.AdNetwork). Splash and interstitial ads are the network ad's View.
 */
package standin.ssp;

import standin.AdNetwork;

public final class SspAdNetwork {
    public static final AdNetwork SPLASH = new AdNetwork("ssp splash");
    public static final AdNetwork INTERSTITIAL = new AdNetwork("ssp interstitial");
}
