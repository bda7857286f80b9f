/*
 * Resolves the advertisement endpoint once, at class load, picking one of two fixed addresses by
 * SdkConfig.logEnabled; later changes to the flag have no effect.
 */
package com.zenrotra.cjmgamesdk.net;

import com.zenrotra.cjmgamesdk.SdkConfig;

public class AdUrls {

    public static final String advertisementUrl = selectUrl();

    private static String selectUrl() {
        String url = "";
        if (SdkConfig.logEnabled) {
            url = "http://10.0.0.151:9000/advertisement";
        } else {
            url = "http://adserver.example:9000/advertisement";
        }
        return url;
    }
}
