/*
 * Holds the advertisement endpoint, set once when the class initialises, through getUrl.
 */
package com.zenrotra.cjmcommonsdk.http;

public class UrlUtils {

    public static final String BASE_URL = getUrl();

    private static String getUrl() {
        return "http://api.adserver.example:9000/advertisement";
    }
}
