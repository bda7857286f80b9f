/*
 * Base for the server requests. Subclasses store a context in the shared field, build and send
 * their parameters in requestMethod, and name their endpoint path in getUrl.
 */
package com.zenrotra.cjmcommonsdk.request;

import android.content.Context;

import com.zenrotra.cjmcommonsdk.http.ParamsBuild;
import com.zenrotra.cjmcommonsdk.itf.OnHttpResponseListener;

/**
 * 描述：需要请求的数据类
 */
public abstract class BaseRequest {

    public Context context;

    //请求方法
    public abstract void requestMethod(ParamsBuild paramsBuild, OnHttpResponseListener listener);

    //请求URL
    public abstract String getUrl();

}
