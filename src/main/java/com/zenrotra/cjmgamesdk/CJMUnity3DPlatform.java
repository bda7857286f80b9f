/*
 * Acts as the Unity activity that bridges C# scripts to the ad service: Unity calls its public
 * methods, and results go back through UnityPlayer.UnitySendMessage to a game object and to method
 * names that Unity registers through the setters. onCreate calls init(this) before forwarding any
 * lifecycle event, so every hook after that can use adSdkService. Only show-ad outcomes are sent
 * back, as JSON built by AppUtils.buildResultJson; init outcomes are not. If a name has not been
 * registered yet, the message is logged and dropped.
 */
package com.zenrotra.cjmgamesdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenrotra.cjmgamesdk.callback.AdCJMResultCallback;
import com.zenrotra.cjmgamesdk.callback.AdSdkService;
import com.zenrotra.cjmgamesdk.entity.AdParams;
import com.zenrotra.cjmgamesdk.utils.AppUtils;
import com.zenrotra.cjmgamesdk.utils.Logger;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class CJMUnity3DPlatform extends UnityPlayerActivity {
    private String UnityGameObjectName = null;//Unity sendmessage第一个参数类名
    /**
     * Method names on the Unity object. Each stays null until its setter runs, and sends to a null
     * name are dropped.
     */
    private String UnityGetFloatHeightCallback;
    private String UnityGetFloatWidthCallback;
    private String UnityShowAdGifCallback;
    /**
     * Assigned in init, so every method that uses it needs onCreate to have run first.
     */
    private AdSdkService adSdkService;


    /**
     * Messages are dropped with a log line when either the object name or the method name is
     * missing; resultJson itself is passed on unchecked.
     */
    private void SendMessageToUnity(String methodName, String resultJson) {
        if (UnityGameObjectName == null) {
            Logger.getInstance( ).log("unityGameObjectName is null ! ");
            return;
        }
        if (methodName == null) {
            Logger.getInstance( ).log("methodName is null ! ");
            return;
        }
        UnityPlayer.UnitySendMessage(UnityGameObjectName, methodName, resultJson);
    }

    /**
     * 取消显示
     */
    public void dismissAd() {
        Logger.getInstance( ).log("调用了关闭gif广告");
        // Hides the ad, or cancels one still downloading, because the manager resets its state to
        // 1.
        adSdkService.dismissAd();
    }

    /**
     * 获取gif的高度
     *
     * @param ratio 缩放比例，取值范围【0.2~1】，大于1则按照原比例，小于0.2则按照0.2的比例
     */
    public void getFloatHeight(float ratio) {
        // The flag is always true. Because this activity is never null, the value is the clamped
        // 300dp-based height, sent as a decimal string, e.g. the result 390 is passed on as "390".
        int floatHeight = adSdkService.getFloatHeight(this,ratio);
        SendMessageToUnity(UnityGetFloatHeightCallback, AppUtils.buildResultJson(true,floatHeight+""));
    }

    /**
     * 获取gif的宽度
     * @param ratio    缩放比例，取值范围【0.2~1】，大于1则按照原比例，小于0.2则按照0.2的比例
     */
    public void getFloatWidth(float ratio) {
        // Same as getFloatHeight, but with the 260dp width.
        int floatWidth = adSdkService.getFloatWidth(this,ratio);
        SendMessageToUnity(UnityGetFloatWidthCallback, AppUtils.buildResultJson(true,floatWidth+""));
    }

    public void init(Activity activity) {
        Logger.getInstance( ).log("调用了初始化");
        // Each call creates a new service and manager; the old ones are discarded, while the
        // manager's static ad state carries over.
        adSdkService = new AdSdkServiceImpl();
        adSdkService.init(activity, new AdCJMResultCallback( ) {
            @Override
            public void onCallback(CJMCallbackEnum callbackType, String resultJson) {
                // Only the two show-ad results are forwarded, with success mapped to true and
                // failure to false; init success and failure match no case and are ignored.
                switch (callbackType) {
                    case CJM_SHOWGIF_SUCCESS:
                        SendMessageToUnity(UnityShowAdGifCallback, AppUtils.buildResultJson(true, resultJson));
                        break;
                    case CJM_SHOWGIF_FAIL:
                        SendMessageToUnity(UnityShowAdGifCallback, AppUtils.buildResultJson(false, resultJson));
                        break;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before adSdkService.onCreate, because the service is null until init assigns
        // it.
        init(this);
        adSdkService.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        adSdkService.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        adSdkService.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adSdkService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        adSdkService.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        adSdkService.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager resets its static ad state after the activity has been destroyed.
        adSdkService.onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        adSdkService.onActivityResult(this,requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the permission helper finish its request and trigger SDK activation.
        adSdkService.onRequestPermissionsResult(this,requestCode,permissions,grantResults);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        adSdkService.onNewIntent(this,intent);
    }

    /**
     * 展示gif广告接口
     * @param x      X坐标（以屏幕左上角为坐标原点）  取值（0~Max）
     * @param y      Y坐标（以屏幕左上角为坐标原点）   取值（0~Max）
     * @param rotate 旋转角度
     * @param ratio  缩放比例
     * @param alpha  透明度
     * @param floatColor 浮层颜色
     * @param textColor  游戏名字体颜色 如：#ff0000
     * @param adId   广告ID
     */
    public void showGifAd(int x, int y, int rotate, float ratio, float alpha, String floatColor, String textColor, String adId) {
        // The result arrives later through UnityShowAdGifCallback rather than as a return value,
        // and only if the request is accepted; a call made while an ad is downloading or showing
        // sends nothing.
        Logger.getInstance( ).log("调用了展示gif广告");
        // ratio becomes the AdParams scale, and textColor becomes the game-name text color.
        AdParams adParams = new AdParams.Builder( )
                .setX(x)
                .setY(y)
                .setRotate(rotate)
                .setScale(ratio)
                .setAlpha(alpha)
                .setFloatColor(floatColor)
                .setGameNameTextColor(textColor)
                .setAdId(adId)
                .build( );
        adSdkService.showGifAd(adParams);
    }

    public void setLogModel(boolean isDebug) {
        // Same switch as CJMPlatform.setLogModel; it sets Logger.enabled directly.
        Logger.enabled = isDebug;
    }

    public void setUnityGameObjectName(String gameName) {
        // Until this is set, every message to Unity is dropped.
        UnityGameObjectName = gameName;
        Logger.getInstance( ).log("SDK收到Unity传递过来的类名：" + gameName);
    }

    public void setUnityGetFloatHeightCallbackName(String callbackName) {
        UnityGetFloatHeightCallback = callbackName;
        Logger.getInstance( ).log("SDK收到Unity传递过来的方法名：" + callbackName);

    }
    public void setUnityGetFloatWidthCallbackName(String callbackName) {
        UnityGetFloatWidthCallback = callbackName;
        Logger.getInstance( ).log("SDK收到Unity传递过来的方法名：" + callbackName);
    }
    public void setUnityShowAdGifCallbackName(String callbackName) {
        UnityShowAdGifCallback = callbackName;
        Logger.getInstance( ).log("SDK收到Unity传递过来的方法名：" + callbackName);
    }

}
