/*
 * Reuses the gif SDK requester's form POST with the common SDK's base address, and adapts its
 * listener to the common SDK's listener type.
 */
package com.zenrotra.cjmcommonsdk.http;

import android.content.Context;

import com.zenrotra.cjmcommonsdk.itf.OnHttpRequestListener;
import com.zenrotra.cjmgamesdk.net.HttpRequester;

import java.util.Map;

/**
 * 描述：统一SDK的Http请求，与gif SDK的HttpRequester相同，只是基础地址为UrlUtils.BASE_URL
 */
public class HttpRequest extends HttpRequester {

    public HttpRequest(Context context) {
        super(context);
    }

    @Override
    protected String getBaseUrl() {
        // The inherited request calls this on every send, so each path is resolved against
        // UrlUtils.BASE_URL.
        return UrlUtils.BASE_URL;
    }

    public void sendRequest(Map<String, String> params, String url, final OnHttpRequestListener listener) {
        request(params, url, new com.zenrotra.cjmgamesdk.callback.OnHttpRequestListener() {
            @Override
            public void onSuccess(String tag, String data) {
                // Forwards the tag and data unchanged; this runs on the main looper, where the
                // parent posts its results.
                listener.onSuccess(tag, data);
            }

            @Override
            public void onError(String error) {
                listener.onError(error);
            }
        });
    }
}
