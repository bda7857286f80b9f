// Stand-in for the statistics service's event agent (com.umeng.analytics.MobclickAgent): logs each
// call with its arguments.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Uploads nothing, unlike the real agent, which reports these events to the statistics service.
 */
public class MobclickAgent {
    public enum PageMode {
        AUTO, MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
        Log.i("MobclickAgent", "setPageCollectionMode(" + mode + ")");
    }

    public static void onEvent(Context context, String eventId) {
        Log.i("MobclickAgent", "onEvent(" + context.getClass().getSimpleName() + ", " + eventId + ")");
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.i("MobclickAgent", "onEvent(" + context.getClass().getSimpleName() + ", " + eventId + ", " + map + ")");
    }
}
