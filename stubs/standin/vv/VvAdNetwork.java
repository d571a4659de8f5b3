/*
 * Stand-in for the vv ad network's SDK: its splash ads, served from stock by unit id (see
 * standin.AdNetwork). A splash ad is the network ad's View.
 */
package standin.vv;

import standin.AdNetwork;

public final class VvAdNetwork {
    public static final AdNetwork SPLASH = new AdNetwork("vv splash");
}
