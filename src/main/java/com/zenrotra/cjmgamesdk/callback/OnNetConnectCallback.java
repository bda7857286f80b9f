package com.zenrotra.cjmgamesdk.callback;

/**
 * 请求网络服务的回调接口
 */
public interface OnNetConnectCallback {
    // 请求成功
    void onCompleted(String data);
    // 请求异常
    void onException(String errorMsg);
}
