/*
 * Serves as the process-wide entry point for Java game code and forwards every call to one
 * AdSdkServiceImpl created on first use. init must come first; otherwise the show and hide calls
 * only log and return. The host activity should forward its lifecycle, activity-result and
 * permission-result events here so the permission flow and the ad state reset work. setLogModel
 * switches logging on or off directly through Logger.enabled.
 */
package com.zenrotra.cjmgamesdk;

import android.app.Activity;
import android.content.Intent;

import com.zenrotra.cjmgamesdk.callback.AdCJMResultCallback;
import com.zenrotra.cjmgamesdk.callback.AdSdkService;
import com.zenrotra.cjmgamesdk.entity.AdParams;
import com.zenrotra.cjmgamesdk.utils.Logger;

public class CJMPlatform {
    /**
     * volatile makes sure a thread that reads a non-null reference outside the lock also sees a
     * fully built object.
     */
    private static volatile CJMPlatform instance;
    private AdSdkService adSdkService;

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * inner check stops two racing threads from each creating one.
     */
    public static CJMPlatform getInstance() {
        if (instance == null) {
            synchronized (CJMPlatform.class) {
                if (instance == null) {
                    instance = new CJMPlatform( );
                }
            }
        }
        return instance;
    }

    /**
     * Built on first use and kept afterwards, so the manager state set up by init carries over to
     * every later call on this singleton.
     */
    private AdSdkService getAdSdkService() {
        if (adSdkService == null) {
            adSdkService = new AdSdkServiceImpl( );
        }
        return adSdkService;
    }


    /**
     * 初始化接口
     */
    public void init(Activity activity, final AdCJMResultCallback callback) {
        getAdSdkService( ).init(activity,callback);
    }

    /**
     * 展示gif广告
     *
     * @param adParams 参数实体
     */
    public void showGifAd(AdParams adParams) {
        getAdSdkService( ).showGifAd(adParams);
    }

    /**
     * 取消显示
     */
    public void dismissAd() {
        getAdSdkService( ).dismissAd();
    }

    /**
     * 获取gif的宽度
     *
     * @param activity Activity
     * @param scale    缩放比例，取值范围【0.2~1】，大于1则按照原比例，小于0.2则按照0.2的比例
     * @return gif的宽度，单位像素px
     */
    public int getFloatWidth(Activity activity, float scale) {
        // Returns 0 for a null activity; otherwise it returns the width of the 260dp base after
        // clamping the scale to 0.2..1.
        return getAdSdkService( ).getFloatWidth(activity,scale);
    }

    /**
     * 获取gif的高度
     *
     * @param activity Activity
     * @param scale    缩放比例，取值范围【0.2~1】，大于1则按照原比例，小于0.2则按照0.2的比例
     * @return gif的高度，单位像素px
     */
    public int getFloatHeight(Activity activity, float scale) {
        return getAdSdkService( ).getFloatHeight(activity,scale);
    }

    public void setLogModel(boolean isDebug) {
        // Writes Logger.enabled directly; SdkConfig.logEnabled is not changed by this method.
        Logger.enabled = isDebug;
    }


    public void onCreate(Activity activity) {
        getAdSdkService( ).onCreate(activity);
    }

    public void onStart(Activity activity) {
        getAdSdkService( ).onStart(activity);
    }

    public void onRestart(Activity activity) {
        getAdSdkService( ).onRestart(activity);
    }

    public void onResume(Activity activity) {
        getAdSdkService( ).onResume(activity);
    }

    public void onPause(Activity activity) {
        getAdSdkService( ).onPause(activity);
    }

    public void onStop(Activity activity) {
        getAdSdkService( ).onStop(activity);
    }

    public void onDestroy(Activity activity) {
        // The manager clears its static ad state, so the next showGifAd is accepted.
        getAdSdkService( ).onDestroy(activity);
    }

    public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {
        // The activity travels down to the service, which drops it before reaching the manager.
        getAdSdkService( ).onActivityResult(activity,requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity,int requestCode, String[] permissions, int[] grantResults) {
        getAdSdkService( ).onRequestPermissionsResult(activity,requestCode,permissions,grantResults);
    }

    public void onNewIntent(Activity activity,Intent intent) {
        getAdSdkService( ).onNewIntent(activity,intent);
    }
}
