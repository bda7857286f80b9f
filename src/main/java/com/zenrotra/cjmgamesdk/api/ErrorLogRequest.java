/*
 * Sends an app error log to /sdk/appErrorLog: send adds device, OS, app-version, network,
 * SDK-version and game-id fields to the given params, posts them form-encoded, then forwards the
 * outcome to the optional listener.
 */
package com.zenrotra.cjmgamesdk.api;

import android.content.Context;

import com.zenrotra.cjmgamesdk.callback.OnBaseResponseListener;
import com.zenrotra.cjmgamesdk.callback.OnHttpRequestListener;
import com.zenrotra.cjmgamesdk.net.HttpRequester;
import com.zenrotra.cjmgamesdk.net.ParamMap;
import com.zenrotra.cjmgamesdk.utils.AppUtils;
import com.zenrotra.cjmgamesdk.utils.DeviceUtils;

public class ErrorLogRequest extends ApiRequest {

    public ErrorLogRequest(Context context) {
        this.context = context;
    }

    public String getPath() {
        return "/sdk/appErrorLog";
    }

    @Override
    public void send(ParamMap params, final OnBaseResponseListener listener) {
        // Keys here are camelCase, whereas InitRequest sends similar values under snake_case
        // names.
        params.put("deviceName", DeviceUtils.getModel());
        params.put("deviceId", DeviceUtils.getUniqueId(context));
        params.put("systemType", DeviceUtils.getPlatform());
        // Numeric OS and version codes become strings by concatenating an empty string.
        params.put("systemVersion", DeviceUtils.getOsVersion() + "");
        params.put("versionCode", AppUtils.getVersionCode(context)+"");
        params.put("versionName", AppUtils.getVersionName(context));
        params.put("networkType", AppUtils.getNetworkType(context));
        params.put("sdkVersion", "android_v1.4.1");
        params.put("gameId", AppUtils.getGameId(context));

        HttpRequester requester = new HttpRequester(context);
        requester.setContentType("application/x-www-form-urlencoded");
        requester.request(params, getPath(), new OnHttpRequestListener() {
            @Override
            public void onSuccess(String tag, String data) {
                if (listener != null) {
                    // Only the tag reaches the listener; the response body in data is dropped.
                    listener.onSuccess(tag);
                }
            }

            @Override
            public void onError(String error) {
                // A null listener is allowed; the error text is passed through unchanged.
                if (listener != null) {
                    listener.onFail(error);
                }
            }
        });
    }
}
