/*
 * Routes game calls to optional ad, analytics and channel backends through one object. Each
 * backend field holds whatever CommonUtils.getObject returns for a fixed class name, and every
 * call is null-checked, so a null backend turns its calls into no-ops, or into 0 or false for
 * methods that return a value. init runs on the UI thread, asks for storage and phone-state
 * permissions, and then runs onCreate across the backends before reporting success. The
 * multi-video methods share the static ADTYPE, which the remote ad-type request sets during load
 * and which readiness and show checks then read. Lifecycle, activity-result and permission-result
 * calls are each forwarded to a fixed subset of the backends.
 */
package com.zenrotra.cjmcommonsdk.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.zenrotra.cjmcommonsdk.itf.OnCjmResultCallback;
import com.zenrotra.cjmcommonsdk.itf.OnHttpResponseListener;
import com.zenrotra.cjmcommonsdk.itf.OnPermissionResultCallback;
import com.zenrotra.cjmcommonsdk.itf.SdkCjmManageService;
import com.zenrotra.cjmcommonsdk.itf.SdkCommonManageService;
import com.zenrotra.cjmcommonsdk.itf.SdkCsjManageService;
import com.zenrotra.cjmcommonsdk.itf.SdkReyunManageService;
import com.zenrotra.cjmcommonsdk.itf.SdkUmengManageService;
import com.zenrotra.cjmcommonsdk.itf.SdkTorvanixManageService;
import com.zenrotra.cjmcommonsdk.request.AdTypeRequest;
import com.zenrotra.cjmcommonsdk.utils.CommonUtils;
import com.zenrotra.cjmgamesdk.utils.Logger;
import com.zenrotra.cjmcommonsdk.utils.PermissionUtils;

import java.util.Map;

/**
 * Implements the common, cjm, csj, umeng, torvanix and reyun service interfaces at once, so
 * callers can use any one of them while this object picks the backend.
 */
public class SdkManageImpl implements SdkCommonManageService,SdkCjmManageService, SdkCsjManageService
        , SdkUmengManageService, SdkTorvanixManageService, SdkReyunManageService{
    /**
     * The five backend fields are filled as the object is built, by looking up fixed class names;
     * if a lookup gives null, every method of that channel does nothing here.
     */
    private SdkCjmManageService cjmManage = (SdkCjmManageService) CommonUtils.getObject("com.zenrotra.channel.CJMManager");
    private SdkCsjManageService csjManage = (SdkCsjManageService) CommonUtils.getObject("com.zenrotra.channel.CSJManager");
    private SdkUmengManageService umengManage = (SdkUmengManageService) CommonUtils.getObject("com.zenrotra.channel.UMManager");
    private SdkTorvanixManageService torvanixManage = (SdkTorvanixManageService) CommonUtils.getObject("com.zenrotra.channel.TorvanixManager");
    private SdkReyunManageService reyunManage = (SdkReyunManageService) CommonUtils.getObject("com.zenrotra.channel.ReyunManager");
    /**
     * Stays null until the init runnable runs, and is reassigned on each init call; the two
     * result-forwarding methods skip it while it is null.
     */
    private PermissionUtils permissionUtils;


    @Override
    public void ttShowRewardVideo(Activity activity, String codeId, String userId, String mediaExtra,
                                  int expectRewardCount, int expectCallbackDelaySecond, OnCjmResultCallback listener) {
        // Without a csj backend the request is dropped and the listener is never called.
        if(csjManage != null) {
            csjManage.ttShowRewardVideo(activity, codeId, userId, mediaExtra, expectRewardCount, expectCallbackDelaySecond, listener);
        }
    }

    @Override
    public void ttShowFullScreenVideo(Activity activity, String codeId, int orientation, final OnCjmResultCallback listener) {
        if(csjManage != null) {
            csjManage.ttShowFullScreenVideo(activity, codeId, orientation, listener);
        }
    }

    @Override
    public void ttCancelLoadVideo(Activity activity) {
        if(csjManage != null) {
            csjManage.ttCancelLoadVideo(activity);
        }
    }


    /**
     * The umeng level and event methods below follow the same pattern and pass the level or event
     * string through unchanged.
     */
    @Override
    public void umStartLevel(Activity activity, String levelPoint) {
        if(umengManage != null) {
            umengManage.umStartLevel(activity, levelPoint);
        }
    }

    @Override
    public void umFinishLevel(Activity activity, String levelPoint) {
        if(umengManage != null) {
            umengManage.umFinishLevel(activity, levelPoint);
        }
    }

    @Override
    public void umFailLevel(Activity activity, String levelPoint) {
        if(umengManage != null) {
            umengManage.umFailLevel(activity, levelPoint);
        }
    }

    @Override
    public void umJumpLevel(Activity activity, String levelPoint) {
        if(umengManage != null) {
            umengManage.umJumpLevel(activity, levelPoint);
        }
    }

    @Override
    public void umSkinUnlock(Activity activity, String skinName) {
        if(umengManage != null) {
            umengManage.umSkinUnlock(activity, skinName);
        }
    }

    @Override
    public void umOnEvent(Activity activity, String eventId) {
        if(umengManage != null) {
            umengManage.umOnEvent(activity, eventId);
        }
    }

    @Override
    public void cjmShowGifAd(int x, int y, int rotate, float scale, float alpha, String floatColor, String gameNameTextColor, String adId, OnCjmResultCallback listener) {
        if(cjmManage != null) {
            cjmManage.cjmShowGifAd(x, y, rotate, scale, alpha, floatColor, gameNameTextColor, adId, listener);
        }
    }

    @Override
    public void cjmDismissAd() {
        if(cjmManage != null) {
            cjmManage.cjmDismissAd();
        }
    }

    /**
     * With no cjm backend this returns 0, so layout code gets a zero width and no exception; the
     * height method below does the same.
     */
    @Override
    public int cjmGetFloatWidth(Activity activity, float scale) {
        if (cjmManage != null)
            return  cjmManage.cjmGetFloatWidth(activity,scale);
        else
            return 0;
    }

    @Override
    public int cjmGetFloatHeight(Activity activity, float scale) {
        if (cjmManage != null)
            return  cjmManage.cjmGetFloatHeight(activity,scale);
        else
            return 0;
    }

    @Override
    public void torvanixCreateRewardVideo(Activity activity, String codeId, OnCjmResultCallback listener) {
        if(torvanixManage != null) {
            torvanixManage.torvanixCreateRewardVideo(activity, codeId, listener);
        }
    }

    /**
     * Gives false when no torvanix backend is present, so a caller polling for readiness never
     * goes on to show.
     */
    @Override
    public boolean torvanixIsRewardReady(Activity activity, String codeId) {
        if(torvanixManage != null) {
           return torvanixManage.torvanixIsRewardReady(activity, codeId);
        }
        return false;
    }

    @Override
    public void torvanixLoadRewardVideo(Activity activity, String codeId) {
        if(torvanixManage != null) {
            torvanixManage.torvanixLoadRewardVideo(activity, codeId);
        }
    }

    @Override
    public void torvanixShowRewardVideo(Activity activity, String codeId) {
        if(torvanixManage != null) {
            torvanixManage.torvanixShowRewardVideo(activity, codeId);
        }
    }

    @Override
    public void torvanixCreateFullScreenVideo(Activity activity, String codeId, OnCjmResultCallback listener) {
        if(torvanixManage != null) {
            torvanixManage.torvanixCreateFullScreenVideo(activity, codeId, listener);
        }
    }

    @Override
    public void torvanixLoadFullScreenVideo(final Activity activity, String codeId) {
        if(torvanixManage != null) {
            torvanixManage.torvanixLoadFullScreenVideo(activity, codeId);
        }
    }


    @Override
    public boolean torvanixIsFullScreenReady(Activity activity, String codeId) {
        if(torvanixManage != null) {
            return torvanixManage.torvanixIsFullScreenReady(activity, codeId);
        }
        return false;
    }


    @Override
    public void torvanixShowFullScreenVideo(Activity activity, String codeId) {
        if(torvanixManage != null) {
            torvanixManage.torvanixShowFullScreenVideo(activity, codeId);
        }
    }

    @Override
    public void torvanixClearVideo(Activity activity) {
        if(torvanixManage != null) {
            torvanixManage.torvanixClearVideo(activity);
        }
    }

    @Override
    public void torvanixCreateBanner(Activity activity, String codeId, OnCjmResultCallback listener) {
        if(torvanixManage != null) {
            torvanixManage.torvanixCreateBanner(activity, codeId, listener);
        }
    }

    @Override
    public void torvanixLoadBanner(Activity activity, String codeId) {
        if(torvanixManage != null) {
            torvanixManage.torvanixLoadBanner(activity, codeId);
        }
    }

    @Override
    public boolean torvanixIsBannerReady(Activity activity, String codeId) {
        if(torvanixManage != null) {
            return torvanixManage.torvanixIsBannerReady(activity, codeId);
        }
        return false;
    }

    @Override
    public void torvanixShowBanner(Activity activity, String codeId, int position) {
        if(torvanixManage != null) {
            torvanixManage.torvanixShowBanner(activity, codeId, position);
        }
    }

    @Override
    public void torvanixCloseBanner(Activity activity, String codeId) {
        if(torvanixManage != null) {
            torvanixManage.torvanixCloseBanner(activity, codeId);
        }
    }

    @Override
    public void torvanixCreateNativeVideo(Activity activity, String codeId, OnCjmResultCallback listener) {
        if(torvanixManage != null) {
            torvanixManage.torvanixCreateNativeVideo(activity, codeId, listener);
        }
    }

    @Override
    public void torvanixLoadNativeVideo(Activity activity, String codeId) {
        if(torvanixManage != null) {
            torvanixManage.torvanixLoadNativeVideo(activity, codeId);
        }
    }

    @Override
    public boolean torvanixIsNativeReady(Activity activity, String codeId) {
        if(torvanixManage != null) {
            return torvanixManage.torvanixIsNativeReady(activity, codeId);
        }
        return false;
    }

    @Override
    public void torvanixShowNativeVideo(Activity activity, String codeId) {
        if(torvanixManage != null) {
            torvanixManage.torvanixShowNativeVideo(activity, codeId);
        }
    }

    /**
     * Static, so all instances share one ad-type choice. It starts as "1", so readiness and show
     * act on the full-screen ad until a multi-video load sets another value.
     */
    private static String ADTYPE = "1";

    /**
     * Both ad types are created up front with the same listener, so one listener gets events from
     * the full-screen and the native ad.
     */
    public void torvanixCreateMultiVideo(Activity activity, String codeIdScreen, String codeIdNative, OnCjmResultCallback listener) {
        torvanixCreateFullScreenVideo(activity,codeIdScreen,listener);
        torvanixCreateNativeVideo(activity,codeIdNative,listener);
    }

    /**
     * Loads only the ad type chosen by the server. torvanixCreateMultiVideo has to run first so
     * the backend has both ads, and ADTYPE only changes once the request answers.
     */
    public void torvanixLoadMultiVideo(final Activity activity, final String codeIdScreen, final String codeIdNative) {
        // The request is built and started on the UI thread of the given activity, so this method
        // returns before the ad type is known.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdTypeRequest adTypeRequest = new AdTypeRequest(activity);
                adTypeRequest.requestMethod(null, new OnHttpResponseListener() {
                    @Override
                    public void onSuccess(Object response) {
                        // Stores the response before branching. For example, a response of "3"
                        // leaves ADTYPE as "3", loads nothing, and makes the later readiness check
                        // return false and show do nothing.
                        ADTYPE = (String) response;
                        // "1" loads the full-screen ad under codeIdScreen and "2" loads the native
                        // ad under codeIdNative; the other id is not used in either case.
                        if(response.equals("1")) {
                            //全屏视频广告
                            torvanixLoadFullScreenVideo(activity,codeIdScreen);
                        }else if(response.equals("2")) {
                            //信息流视频广告
                            torvanixLoadNativeVideo(activity,codeIdNative);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // When the request fails, ADTYPE falls back to "1" and the full-screen ad
                        // is loaded, so a later readiness check and show use codeIdScreen.
                        ADTYPE = "1";
                        //全屏视频广告
                        torvanixLoadFullScreenVideo(activity,codeIdScreen);
                    }
                });

            }
        });
    }

    /**
     * Checks readiness of the stored ad type only. For example, with ADTYPE "2" this returns
     * torvanixIsNativeReady for codeIdNative and ignores codeIdScreen; any value other than "1" or
     * "2" gives false.
     */
    public boolean torvanixIsReadyMultiVideo(Activity activity, String codeIdScreen, String codeIdNative) {
        if(ADTYPE.equals("1")) {
            return torvanixIsFullScreenReady(activity,codeIdScreen);
        }else  if(ADTYPE.equals("2")){
            return torvanixIsNativeReady(activity,codeIdNative);
        }
        return false;
    }

    /**
     * Uses the same ADTYPE branch as the readiness check, so a true result there and a show here
     * act on the same ad unless a load changes ADTYPE in between.
     */
    public void torvanixShowMultiVideo(Activity activity, String codeIdScreen, String codeIdNative) {
        if(ADTYPE.equals("1")) {


            torvanixShowFullScreenVideo(activity,codeIdScreen);
        }else  if(ADTYPE.equals("2")){
            torvanixShowNativeVideo(activity,codeIdNative);
        }
    }


    /**
     * Entry point for startup. The callback fires only from the permission callback, after
     * onCreate has run on every backend present.
     */
    public void init(final Activity activity, final OnCjmResultCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.getInstance().log("统一SDK初始化");
                // The helper is assigned before the request is made, so permission and activity
                // results that come back through the methods below can reach it.
                permissionUtils = new PermissionUtils(activity);
                // Asks for both permissions at once with request code 1000; the outcome comes back
                // to the anonymous callback, not to this method.
                permissionUtils.getPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE}, 1000, new OnPermissionResultCallback() {
                    @Override
                    public void onPermissionReault(Map<String, Boolean> permission) {
                        // The grant map is not read, so onCreate runs and success is reported
                        // whether the permissions were granted or denied.
                        onCreate(activity);
                        callback.onCallback(OnCjmResultCallback.CJMCallbackEnum.CJM_COMMONSDK_INIT,"初始化成功");
                    }
                });
            }
        });
    }

    /**
     * Sets the debug flag on each of the five backends present and then on the shared Logger
     * switch, so this class's own log lines follow the same flag.
     */
    @Override
    public void setDebugLog(boolean logFlag) {
        if(cjmManage != null) {
            cjmManage.setDebugLog(logFlag);
        }
        if(csjManage != null) {
            csjManage.setDebugLog(logFlag);
        }
        if(umengManage != null) {
            umengManage.setDebugLog(logFlag);
        }
        if(torvanixManage != null) {
            torvanixManage.setDebugLog(logFlag);
        }
        if(reyunManage != null) {
            reyunManage.setDebugLog(logFlag);
        }
        Logger.enabled = logFlag;
    }

    /**
     * Channels are started in this fixed order: cjm, umeng, reyun, csj, torvanix. Normally this is
     * reached through init after the permission step.
     */
    @Override
    public void onCreate(Activity activity) {
        if(cjmManage != null) {
            cjmManage.onCreate(activity);
        }
        if(umengManage != null) {
            umengManage.onCreate(activity);
        }
        if(reyunManage != null) {
            reyunManage.onCreate(activity);
        }
        if(csjManage != null) {
            csjManage.onCreate(activity);
        }
        if(torvanixManage != null) {
            torvanixManage.onCreate(activity);
        }
    }

    /**
     * onNewIntent has an empty body, so no backend receives new intents from here.
     */
    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    /**
     * Only csj, umeng and torvanix receive resume and pause. The other channels do not take these
     * calls here.
     */
    @Override
    public void onResume(Activity activity) {
        if(csjManage != null) {
            csjManage.onResume(activity);
        }
        if(umengManage != null) {
            umengManage.onResume(activity);
        }
        if(torvanixManage != null) {
            torvanixManage.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if(csjManage != null) {
            csjManage.onPause(activity);
        }
        if(umengManage != null) {
            umengManage.onPause(activity);
        }
        if(torvanixManage != null) {
            torvanixManage.onPause(activity);
        }
    }

    /**
     * onStart, onRestart and onStop are empty too, so backends see only the resume, pause and
     * destroy calls forwarded below.
     */
    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    /**
     * Only cjm and torvanix are told about destruction.
     */
    @Override
    public void onDestroy(Activity activity) {
        if(cjmManage != null) {
            cjmManage.onDestroy(activity);
        }
        if(torvanixManage != null) {
            torvanixManage.onDestroy(activity);
        }
    }

    /**
     * The permission helper gets the result first, because the permission flow started in init may
     * rely on it. It is then forwarded to the cjm and torvanix backends.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results that arrive before init has run skip the helper and go only to the backends.
        if(permissionUtils != null) {
            permissionUtils.onActivityResult(requestCode, resultCode, data);
        }
        if(cjmManage != null) {
            cjmManage.onActivityResult(activity,requestCode, resultCode, data);
        }
        if(torvanixManage != null) {
            torvanixManage.onActivityResult(activity,requestCode, resultCode, data);
        }
    }

    /**
     * Passed to the permission helper so the request made in init can complete and call back into
     * onCreate. The same result also goes to the cjm and torvanix backends.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // The requestCode, permissions and grantResults arrays are passed on as they are to the
        // helper and both backends, so each of them reads the same result.
        if(permissionUtils != null) {
            permissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if(cjmManage != null) {
            cjmManage.onRequestPermissionsResult(activity,requestCode, permissions, grantResults);
        }
        if(torvanixManage != null) {
            torvanixManage.onRequestPermissionsResult(activity,requestCode, permissions, grantResults);
        }
    }

}
