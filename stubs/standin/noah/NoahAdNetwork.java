/*
 * Stand-in for the noah ad network's SDK: its splash ads, served from stock by unit id (see
 * standin.AdNetwork). A splash ad is the network ad's View.
 */
package standin.noah;

import standin.AdNetwork;

public final class NoahAdNetwork {
    public static final AdNetwork SPLASH = new AdNetwork("noah splash");
}
