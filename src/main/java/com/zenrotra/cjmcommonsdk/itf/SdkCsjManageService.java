package com.zenrotra.cjmcommonsdk.itf;

import android.app.Activity;

/**
 * 描述：穿山甲 SDK
 */
public interface SdkCsjManageService extends SdkCommonManageService{

    //播放激励视频
    void ttShowRewardVideo(Activity activity, String codeId, String userId, String rewardName, int rewardAmount, int amountMax, OnCjmResultCallback onCjmResultCallback);

    //播放全屏广告
    void ttShowFullScreenVideo(Activity activity, String codeIdForFull, int orientation, OnCjmResultCallback onCjmResultCallback);

    //取消加载视频
    void ttCancelLoadVideo(Activity activity);

}
