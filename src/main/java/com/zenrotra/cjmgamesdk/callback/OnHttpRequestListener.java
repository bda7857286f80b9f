/*
 * Delivers a response body with its request path, or an error string.
 */
package com.zenrotra.cjmgamesdk.callback;

public interface OnHttpRequestListener {
    void onSuccess(String path, String data);

    void onError(String errorStr);
}
