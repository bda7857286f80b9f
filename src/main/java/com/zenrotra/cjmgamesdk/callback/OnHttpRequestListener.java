package com.zenrotra.cjmgamesdk.callback;

public interface OnHttpRequestListener {
    void onSuccess(String result, String date);

    void onError(String errorStr);
}
