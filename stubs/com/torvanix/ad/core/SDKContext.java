// Stand-in for the ad SDK's SDK-wide context (com.torvanix.ad.core): holds the app context,
// app id and key that TorvaNixSDK.init gives it, renews the psid, and runs work on the main thread.
package com.torvanix.ad.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torvanix.strategy.AppStrategy;
import com.torvanix.strategy.AppStrategyManager;

import java.util.UUID;

public class SDKContext {
    private static final SDKContext INSTANCE = new SDKContext();
    private Context context;
    private String appId;
    private String appKey;

    public static SDKContext getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppInfo(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    /** Posts to the main looper, also when already on the main thread. */
    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** With no app-strategy server here, a new psid is made locally and kept for 30 minutes. */
    public void renewPsid(Context context, String appId, String appKey) {
        AppStrategyManager.getInstance(context).putAppStrategy(appId,
                new AppStrategy(UUID.randomUUID().toString(), System.currentTimeMillis() + 30 * 60 * 1000L));
    }
}
