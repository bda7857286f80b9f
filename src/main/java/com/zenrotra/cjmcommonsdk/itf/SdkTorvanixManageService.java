/*
 * Drives four ad formats (reward video, full-screen video, native video and banner) through the
 * same create, load, ready-check and show methods, each keyed by a bannerId string. Only the
 * create methods take an OnCjmResultCallback, and the boolean ready checks are the only methods
 * returning a value. Within each format the methods are grouped in create, load, ready, show
 * order.
 */
package com.zenrotra.cjmcommonsdk.itf;

import android.app.Activity;

/**
 * 描述：优胜激励 广告服务
 */
public interface SdkTorvanixManageService extends SdkCommonManageService{

    void torvanixCreateRewardVideo(Activity activity, String bannerId, OnCjmResultCallback onCjmResultCallback);

    void torvanixLoadRewardVideo(Activity activity, String bannerId);

    boolean torvanixIsRewardReady(Activity activity, String bannerId);

    void torvanixShowRewardVideo(Activity activity, String bannerId);

    void torvanixCreateFullScreenVideo(Activity activity, String bannerId, OnCjmResultCallback onCjmResultCallback);

    void torvanixLoadFullScreenVideo(Activity activity, String bannerId);

    boolean torvanixIsFullScreenReady(Activity activity, String bannerId);

    void torvanixShowFullScreenVideo(Activity activity, String bannerId);

    void torvanixCreateNativeVideo(Activity activity, String bannerId, OnCjmResultCallback onCjmResultCallback);

    void torvanixLoadNativeVideo(Activity activity, String bannerId);

    boolean torvanixIsNativeReady(Activity activity, String bannerId);

    void torvanixShowNativeVideo(Activity activity, String bannerId);

    void torvanixCreateBanner(Activity activity, String bannerId, OnCjmResultCallback onCjmResultCallback);

    void torvanixLoadBanner(Activity activity, String bannerId);

    boolean torvanixIsBannerReady(Activity activity, String bannerId);

    /**
     * Banner show is the only show method that takes a placement value, passed as an int gravity.
     */
    void torvanixShowBanner(Activity activity, String bannerId, int gravityInt);

    /**
     * Banner is also the only format with its own close method.
     */
    void torvanixCloseBanner(Activity activity, String bannerId);

    /**
     * Unlike every other method here, it takes no bannerId.
     */
    void torvanixClearVideo(Activity activity);

}
