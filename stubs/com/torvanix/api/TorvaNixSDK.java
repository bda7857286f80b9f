// Stand-in for the ad SDK's entry point (com.torvanix.api): init keeps the app context, app id and
// key in SDKContext and takes a psid (no app-strategy server here); the network log flag.
package com.torvanix.api;

import android.content.Context;

import com.torvanix.ad.core.SDKContext;

public class TorvaNixSDK {
    public static boolean NETWORK_LOG_DEBUG = false;

    public static void init(Context context, String appId, String appKey) {
        Context appContext = context.getApplicationContext();
        SDKContext.getInstance().setContext(appContext);
        SDKContext.getInstance().setAppInfo(appId, appKey);
        SDKContext.getInstance().renewPsid(appContext, appId, appKey);
    }

    public static void setNetworkLogDebug(boolean debug) {
        NETWORK_LOG_DEBUG = debug;
    }
}
