// Stand-in for the statistics service's setup (com.umeng.commonsdk.UMConfigure): logs each call
// with its arguments.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    /**
     * Only logs; nothing is initialised here.
     */
    public static void init(Context context, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init(" + context.getClass().getSimpleName() + ", " + deviceType + ", " + pushSecret + ")");
    }

    public static void setLogEnabled(boolean enabled) {
        Log.i("UMConfigure", "setLogEnabled(" + enabled + ")");
    }
}
