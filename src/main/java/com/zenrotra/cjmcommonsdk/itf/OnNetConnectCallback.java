/*
 * Receives a network call's reply as JSON text, or an exception message.
 */
package com.zenrotra.cjmcommonsdk.itf;

/**
 * 描述：网络连接返回
 */
public interface OnNetConnectCallback {

    void onCompleted(String jsonString);
    void onException(String error);

}
