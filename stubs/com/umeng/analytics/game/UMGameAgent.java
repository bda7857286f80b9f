// Stand-in for the statistics service's game agent (com.umeng.analytics.game.UMGameAgent): logs
// each call with its arguments.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

/**
 * Reports no level or session data, unlike the real game agent, which sends it for statistics.
 */
public class UMGameAgent {
    public static void init(Context context) {
        Log.i("UMGameAgent", "init(" + context.getClass().getSimpleName() + ")");
    }

    public static void startLevel(String level) {
        Log.i("UMGameAgent", "startLevel(" + level + ")");
    }

    public static void finishLevel(String level) {
        Log.i("UMGameAgent", "finishLevel(" + level + ")");
    }

    public static void failLevel(String level) {
        Log.i("UMGameAgent", "failLevel(" + level + ")");
    }

    public static void onResume(Context context) {
        Log.i("UMGameAgent", "onResume(" + context.getClass().getSimpleName() + ")");
    }

    public static void onPause(Context context) {
        Log.i("UMGameAgent", "onPause(" + context.getClass().getSimpleName() + ")");
    }
}
