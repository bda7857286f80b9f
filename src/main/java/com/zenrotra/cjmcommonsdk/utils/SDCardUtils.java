/*
 * Builds a file path by joining the app's private cache directory, a slash and the given name.
 */
package com.zenrotra.cjmcommonsdk.utils;

import android.content.Context;

public class SDCardUtils {

    public static String getGifCachePath(Context context, String name) {
        return context.getCacheDir() + "/" + name;
    }

}
