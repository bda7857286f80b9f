/*
 * Sends device, OS, app, network and SDK details to /sdk/init, including whether this is the first
 * activation, and passes the parsed ActivateEntity or the error text to the listener.
 */
package com.zenrotra.cjmgamesdk.api;

import android.content.Context;

import com.zenrotra.cjmgamesdk.callback.OnBaseResponseListener;
import com.zenrotra.cjmgamesdk.callback.OnHttpRequestListener;
import com.zenrotra.cjmgamesdk.net.HttpRequester;
import com.zenrotra.cjmgamesdk.net.ParamMap;
import com.zenrotra.cjmgamesdk.utils.AppPreferences;
import com.zenrotra.cjmgamesdk.utils.AppUtils;
import com.zenrotra.cjmgamesdk.utils.DeviceUtils;

public class InitRequest extends ApiRequest {

    public InitRequest(Context context) {
        this.context = context;
    }

    public String getPath() {
        return "/sdk/init";
    }

    @Override
    public void send(ParamMap params, final OnBaseResponseListener listener) {

        // A fresh map is built and the params argument is ignored.
        ParamMap paramMap = ParamMap.create();
        paramMap.put("device_type", DeviceUtils.getModel());
        paramMap.put("device_resolution", DeviceUtils.getScreenResolution(context));
        paramMap.put("system_type", DeviceUtils.getPlatform());
        paramMap.put("system_version", DeviceUtils.getOsVersion() + "");
        paramMap.put("game_build", AppUtils.getVersionCode(context)+"");
        paramMap.put("game_version", AppUtils.getVersionName(context));
        paramMap.put("network_type", AppUtils.getNetworkType(context));
        paramMap.put("sdk_version", "android_v1.4.1");
        // Sent as "1" until an init succeeds; the flag is cleared only in onSuccess, so failed
        // attempts keep reporting a first activation.
        paramMap.put("first", AppPreferences.isFirstActivate(context) ? "1" : "0");

        paramMap.put("bid", AppUtils.getGameId(context));
        paramMap.put("marker", DeviceUtils.getUniqueId(context));//设备标识

        HttpRequester requester = new HttpRequester(context);
        requester.setContentType("application/x-www-form-urlencoded");
        requester.request(paramMap, getPath(), new OnHttpRequestListener() {
            @Override
            public void onSuccess(String tag, String data) {
                if (listener != null) {
                    // A null listener is skipped, but the first-activation flag is still cleared
                    // below.
                    listener.onSuccess(parseActivateEntity(data));
                }

                // Runs after the listener callback, so code inside that callback still sees the
                // flag as true.
                AppPreferences.saveFirstActivate(context, false);
            }

            @Override
            public void onError(String error) {
                if (listener != null) {
                    listener.onFail(error);
                }
            }
        });
    }
}
