/*
 * Adds one banner call to the lifecycle hooks, reporting outcomes through OnCjmResultCallback.
 */
package com.zenrotra.cjmcommonsdk.itf;

import android.app.Activity;

/**
 * 描述：乐享 广告服务
 */
public interface SdkLxManageService extends SdkCommonManageService{

    void lxShowBanner(Activity activity, String switchStatus, OnCjmResultCallback onCjmResultCallback);

}
