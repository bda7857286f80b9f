/*
 * Bridges the common SDK's ad-management interface to the CJMPlatform singleton. onCreate
 * initializes the platform and registers the shared `callback` adapter. cjmShowGifAd stores the
 * caller's listener and forwards the ad parameters; the platform later reports the gif result
 * through the adapter, which passes it on to that stored listener. The size queries and log mode
 * are direct delegations. Of the lifecycle hooks, only onDestroy, onActivityResult and
 * onRequestPermissionsResult reach the platform.
 */
package com.zenrotra.channel;

import android.app.Activity;
import android.content.Intent;

import com.zenrotra.cjmcommonsdk.itf.OnCjmResultCallback;
import com.zenrotra.cjmcommonsdk.itf.SdkCjmManageService;
import com.zenrotra.cjmgamesdk.utils.Logger;
import com.zenrotra.cjmgamesdk.CJMPlatform;
import com.zenrotra.cjmgamesdk.callback.AdCJMResultCallback;
import com.zenrotra.cjmgamesdk.entity.AdParams;

public class CJMManager implements SdkCjmManageService {
    /**
     * Listener from the most recent cjmShowGifAd call; a later call overwrites it, so only the
     * latest caller hears a result.
     */
    private OnCjmResultCallback showGifCallback;
    /**
     * Registered with the platform once in onCreate; it maps the two gif outcomes onto the common
     * SDK's enum constants of the same names, and any other code falls through the switch
     * unhandled.
     */
    AdCJMResultCallback callback=new AdCJMResultCallback() {
        @Override
        public void onCallback(CJMCallbackEnum code, String msg) {
            switch (code){
                case CJM_SHOWGIF_SUCCESS:
                    Logger.getInstance().log("gif广告显示成功");
                    // Dereferences showGifCallback, so cjmShowGifAd must have run before the
                    // platform reports a gif result.
                    CJMManager.this.showGifCallback.onCallback(OnCjmResultCallback.CJMCallbackEnum.CJM_SHOWGIF_SUCCESS,msg);
                    break;
                case CJM_SHOWGIF_FAIL:
                    Logger.getInstance().log("gif广告显示失败");
                    CJMManager.this.showGifCallback.onCallback(OnCjmResultCallback.CJMCallbackEnum.CJM_SHOWGIF_FAIL,msg);
                    break;
            }
        }
    };

// 显示gif广告
    @Override
    public void cjmShowGifAd(int x, int y, int rotate, float scale, float alpha, String floatColor, String gameNameTextColor, String adId, OnCjmResultCallback callback) {
        // Stored before showGifAd so that a result reported during that call already has a
        // listener to reach.
        this.showGifCallback=callback;
        // Every argument except the listener goes into AdParams unchanged; no validation or
        // defaults are applied here.
        AdParams adParams = new AdParams.Builder().setX(x)
                .setY(y)
                .setAlpha(alpha)
                .setFloatColor(floatColor)
                .setGameNameTextColor(gameNameTextColor)
                .setRotate(rotate)
                .setScale(scale)
                .setAdId(adId)
                .build();
        CJMPlatform.getInstance().showGifAd(adParams);

    }


    @Override
    public void cjmDismissAd() {
        CJMPlatform.getInstance().dismissAd();
    }

    // 获取图片宽
    @Override
    public int cjmGetFloatWidth(Activity activity, float scale) {
        // Pixel width is computed by the platform for the given activity and scale; nothing is
        // cached here.
        return CJMPlatform.getInstance().getFloatWidth(activity, scale);
    }

    // 获取图片高
    @Override
    public int cjmGetFloatHeight(Activity activity, float scale) {
        return CJMPlatform.getInstance().getFloatHeight(activity, scale);
    }


    // 提供设置日志模式的接口
    @Override
    public void setDebugLog(boolean isDebug) {
        CJMPlatform.getInstance().setLogModel(isDebug);
    }


    // sdk初始化
    @Override
    public void onCreate(Activity activity) {
        // Must run before cjmShowGifAd, since this is where the result adapter is handed to the
        // platform.
        CJMPlatform.getInstance().init(activity,callback);
        Logger.getInstance().log("内推SDK初始化");
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

        // Only platform cleanup happens here; showGifCallback keeps its last listener.
        CJMPlatform.getInstance().onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Forwarded unfiltered, so the platform sees every request code, including ones it did not
        // start.
        CJMPlatform.getInstance().onActivityResult(activity,requestCode,resultCode,data);
    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }



    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded with the original arrays so the platform can match its own permission request
        // codes.
        CJMPlatform.getInstance().onRequestPermissionsResult(activity,requestCode,permissions,grantResults);
    }


}
