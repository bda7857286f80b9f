// Stand-in for the ad SDK's header-bidding aggregator (com.torvanix.hb): only its debug flag.
package com.torvanix.hb;

public class HeaderBiddingAggregator {
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }
}
