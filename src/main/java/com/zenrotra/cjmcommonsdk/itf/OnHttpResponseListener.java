/*
 * Receives a request's outcome: an untyped result object or an error message.
 */
package com.zenrotra.cjmcommonsdk.itf;

/**
 * 描述：>>激活、获取广告类型>>>请求回调
 */
public interface OnHttpResponseListener {

    void onSuccess(Object object);

    void onFail(String error);

}
