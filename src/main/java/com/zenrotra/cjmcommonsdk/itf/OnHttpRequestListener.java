package com.zenrotra.cjmcommonsdk.itf;

/**
 * 描述：Http请求回调
 */
public interface OnHttpRequestListener {

    //请求成功
    void onSuccess(String path, String responseString);

    //请求失败
    void onError(String error);

}
