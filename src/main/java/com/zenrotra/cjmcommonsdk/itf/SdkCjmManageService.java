package com.zenrotra.cjmcommonsdk.itf;

import android.app.Activity;

/**
 * 描述：CJM SDK 广告服务
 */
public interface SdkCjmManageService extends SdkCommonManageService{

    //显示动图浮窗广告
    void cjmShowGifAd(int x, int y, int rotate, float scale, float alpha, String floatColor, String gameNameTextColor, String adId, OnCjmResultCallback callback);

    //隐藏浮窗广告
    void cjmDismissAd();

    //获取SDK Layout 宽度
    int cjmGetFloatWidth(Activity activity, float scale);

    //获取SDK Layout 高度
    int cjmGetFloatHeight(Activity activity, float scale);

}
