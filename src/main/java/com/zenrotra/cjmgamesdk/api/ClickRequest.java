/*
 * Reports a click to /sdk/click: send adds the game id and device marker to the given params and
 * posts them form-encoded, and the listener argument is never used.
 */
package com.zenrotra.cjmgamesdk.api;

import android.content.Context;

import com.zenrotra.cjmgamesdk.callback.OnBaseResponseListener;
import com.zenrotra.cjmgamesdk.callback.OnHttpRequestListener;
import com.zenrotra.cjmgamesdk.net.HttpRequester;
import com.zenrotra.cjmgamesdk.net.ParamMap;
import com.zenrotra.cjmgamesdk.utils.AppUtils;
import com.zenrotra.cjmgamesdk.utils.DeviceUtils;

public class ClickRequest extends ApiRequest {

    public ClickRequest(Context context) {
        this.context = context;
    }

    public String getPath() {
        return "/sdk/click";
    }

    @Override
    public void send(ParamMap params, OnBaseResponseListener listener) {
        params.put("bid", AppUtils.getGameId(context));
        params.put("marker", DeviceUtils.getUniqueId(context));
        HttpRequester requester = new HttpRequester(context);
        requester.setContentType("application/x-www-form-urlencoded");
        // Both callbacks are empty, so success and failure alike end here.
        requester.request(params, getPath(), new OnHttpRequestListener() {
            @Override
            public void onSuccess(String tag, String data) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }
}
