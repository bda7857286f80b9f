// Stand-in for the ad SDK's string check (com.torvanix.ad.util): null or blank is invalid.
package com.torvanix.ad.util;

public class StringUtil {
    public static boolean isInvalid(String text) {
        return text == null || text.trim().isEmpty();
    }
}
