/*
 * Adds reward and full-screen video calls to the lifecycle hooks. None of these take a result
 * callback, and the ready checks return void.
 */
package com.zenrotra.cjmcommonsdk.itf;

import android.app.Activity;

/**
 * 描述：iron 广告服务
 */
public interface SdkIronSourceManegeService extends  SdkCommonManageService{

    void ironShowRewardVideo(Activity activity, String placementName);

    void ironLoadFullScreenVideo(Activity activity);

    void ironIsRewardReady(Activity activity);

    void ironIsFullScreenReady(Activity activity);

    void ironShowFullScreenVideo(Activity activity);

}
