// Stand-in for the ad SDK's logger (com.torvanix.ad.util): android.util.Log.
package com.torvanix.ad.util;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
