/*
 * Connects a Unity game to an ad and analytics manager. Unity calls the public methods on this
 * activity, and each one forwards to a single, lazily created SdkManageImpl. Ad events come back
 * through OnCjmResultCallback and are turned into UnitySendMessage calls. Every outgoing message
 * goes to the game object named by setUnityGameObjectName, using a method name kept for each ad
 * family, so Unity must set these names before the events it wants arrive. Each message string is
 * built by CommonUtils.getCallbackResult from an event tag, a flag string, an id and the manager's
 * result text. Lifecycle, activity-result and permission callbacks go to the same manager after
 * the superclass has handled them.
 */
package com.zenrotra.cjmcommonsdk;

import android.content.Intent;
import android.os.Bundle;

import com.zenrotra.cjmcommonsdk.impl.SdkManageImpl;
import com.zenrotra.cjmcommonsdk.itf.OnCjmResultCallback;
import com.zenrotra.cjmcommonsdk.utils.CommonUtils;
import com.zenrotra.cjmgamesdk.utils.Logger;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

/**
 * Runs as the Unity player activity itself, so most manager calls get this instance, and the
 * lifecycle overrides below can pass events on without extra wiring.
 */
public class CJMCommonSDKUnityPlatform extends UnityPlayerActivity {

    /**
     * The one manager shared by every method. It is read only through getSdkManageService, so it
     * exists before its first use.
     */
    private SdkManageImpl sdkManageService;
    /**
     * Creates the manager on the first call from any method, lifecycle callbacks included, so it
     * can exist before Unity ever calls init.
     */
    private SdkManageImpl getSdkManageService() {
        if (sdkManageService == null)
            sdkManageService = new SdkManageImpl();
        return sdkManageService;
    }

    /**
     * Target object for every UnitySendMessage. While it is null, sendMessageToUnity logs and
     * drops each message.
     */
    private String UnityGameObjectName=null;
    /**
     * Each of these fields holds the Unity method name for one event stream. If a field is null,
     * that stream's messages are logged and dropped. They are set only through the matching
     * set...CallbackName methods.
     */
    private String UnityCommonInitCallback;
    private String UnityCsjRewardCallback;
    private String UnityCsjFullScreenCallback;
    private String UnityCjmAdGifCallback;
    private String UnityTorvanixRewardVideoCallback;
    private String UnityTorvanixFullscreenVideoCallback;
    private String UnityTorvanixBannerCallback;
    private String UnityTorvanixNativeVideoCallback;
    private String UnityTorvanixMultiVideoCallback;

    /**
     * codeId is echoed back as the id in every message, so Unity can match events to the ad it
     * asked for.
     */
    public void ttShowRewardVideo(String slotName, final String codeId, String userId, int rewardAmount, int rewardCount){
        // All three handled events send the flag "true", so Unity must read the tag (playEnd,
        // loadFail or playFail) to tell a finish from a failure. Any other enum value falls
        // through the switch and sends nothing.
        getSdkManageService().ttShowRewardVideo(this, slotName, codeId, userId, rewardAmount,rewardCount,new OnCjmResultCallback() {
            @Override
            public void onCallback(CJMCallbackEnum callbackEnum, String result) {
                switch (callbackEnum){
                    case CJM_TT_REWARD_COMPLETE:
                        sendMessageToUnity(UnityCsjRewardCallback, CommonUtils.getCallbackResult("playEnd","true",codeId,result));
                        break;
                    case CJM_TT_REWARD_FAIL:
                        sendMessageToUnity(UnityCsjRewardCallback,CommonUtils.getCallbackResult("loadFail","true",codeId,result));
                        break;
                    case CJM_TT_REWARD_ERROR:
                        sendMessageToUnity(UnityCsjRewardCallback,CommonUtils.getCallbackResult("playFail","true",codeId,result));
                        break;
                }
            }
        });
    }

    /**
     * Uses the same message shape as the reward path but sends to UnityCsjFullScreenCallback.
     * close and skip arrive as tags separate from playEnd, and unlisted enum values send nothing.
     */
    public void ttShowFullScreenVideo(final String codeId, int orientation){
        getSdkManageService().ttShowFullScreenVideo(this, codeId, orientation, new OnCjmResultCallback() {
            @Override
            public void onCallback(CJMCallbackEnum callbackEnum, String result) {
                switch (callbackEnum){
                    case CJM_TT_FULLSCREEN_COMPLETE:
                        sendMessageToUnity(UnityCsjFullScreenCallback,CommonUtils.getCallbackResult("playEnd","true",codeId,result));
                        break;
                    case CJM_TT_FULLSCREEN_CLOSE:
                        sendMessageToUnity(UnityCsjFullScreenCallback,CommonUtils.getCallbackResult("close","true",codeId,result));
                        break;
                    case CJM_TT_FULLSCREEN_SKIP:
                        sendMessageToUnity(UnityCsjFullScreenCallback,CommonUtils.getCallbackResult("skip","true",codeId,result));
                        break;
                    case CJM_TT_FULLSCREEN_FAIl:
                        sendMessageToUnity(UnityCsjFullScreenCallback,CommonUtils.getCallbackResult("loadFail","true",codeId,result));
                        break;
                }
            }
        });
    }

    /**
     * Passes only this activity and registers no callback, so Unity gets no message back from a
     * cancel.
     */
    public void ttCancelLoadVideo(){
        getSdkManageService().ttCancelLoadVideo(this);
    }

    /**
     * The um* methods only forward the id or name along with this activity. None of them sends a
     * message back to Unity.
     */
    public void umStartLevel(String levelId){
        getSdkManageService().umStartLevel(this, levelId);
    }

    public void umFinishLevel(String levelId){
        getSdkManageService().umFinishLevel(this, levelId);
    }

    public void umFailLevel(String levelId){
        getSdkManageService().umFailLevel(this, levelId);
    }

    public void umJumpLevel(String levelId){
        getSdkManageService().umJumpLevel(this, levelId);
    }

    public void umSkinUnlock(String skinName){
        getSdkManageService().umSkinUnlock(this, skinName);
    }

    public void umOnEvent(String tagName){
        getSdkManageService().umOnEvent(this, tagName);
    }

    /**
     * Position, rotation, scale, alpha and the two colour strings go to the manager unchanged, and
     * this activity is not passed. Unlike the other streams, failure is marked by the flag "false"
     * under the same tag showGifAd, so Unity must check the flag rather than the tag.
     */
    public void cjmShowGifAd(int x, int y, int rotate, float scale, float alpha, String floatColor, String gameNameTextColor, final String adId){
        getSdkManageService().cjmShowGifAd(x,y,rotate,scale,alpha,floatColor, gameNameTextColor, adId,new OnCjmResultCallback() {
            @Override
            public void onCallback(CJMCallbackEnum callbackEnum, String result) {
                switch (callbackEnum){
                    case CJM_SHOWGIF_SUCCESS:
                        sendMessageToUnity(UnityCjmAdGifCallback,CommonUtils.getCallbackResult("showGifAd","true",adId,result));
                        break;
                    case CJM_SHOWGIF_FAIL:
                        sendMessageToUnity(UnityCjmAdGifCallback,CommonUtils.getCallbackResult("showGifAd","false",adId,result));
                        break;
                }
            }
        });
    }

    /**
     * Takes no id and no callback, so Unity gets no confirmation that the gif ad was removed.
     */
    public void cjmDismissAd(){
        getSdkManageService().cjmDismissAd();
    }

    /**
     * Answers through a message rather than a return value. The width goes in the id slot as text
     * and the result slot is empty. For example, a width of 240 gives id "240" under tag
     * floatWidth, sent to UnityCjmAdGifCallback, the same method that receives gif show events.
     */
    public void cjmGetFloatWidth(float scale){
        int floatWidth = getSdkManageService().cjmGetFloatWidth(this,scale);
        sendMessageToUnity(UnityCjmAdGifCallback,CommonUtils.getCallbackResult("floatWidth","true",floatWidth+"",""));
    }

    /**
     * Mirrors cjmGetFloatWidth with tag floatHeight. Both go to UnityCjmAdGifCallback, so Unity
     * tells them apart only by tag.
     */
    public void cjmGetFloatHeight(float scale){
        int floatHeight = getSdkManageService().cjmGetFloatHeight(this,scale);
        sendMessageToUnity(UnityCjmAdGifCallback,CommonUtils.getCallbackResult("floatHeight","true",floatHeight+"",""));
    }

    /**
     * The callback passed here is the only route by which load and play events for this adId reach
     * Unity, because torvanixLoadRewardVideo and torvanixShowRewardVideo take no callback.
     */
    public void torvanixCreateRewardVideo(final String adId){
        getSdkManageService().torvanixCreateRewardVideo(this, adId, new OnCjmResultCallback() {
            @Override
            public void onCallback(CJMCallbackEnum callbackEnum, String result) {
                // Reward and fullscreen videos share the same CJM_TORVANIX_VIDEO_* events and the
                // same tag strings. Only the Unity method name tells the two streams apart.
                switch (callbackEnum){
                    case CJM_TORVANIX_VIDEO_LOAD_SUCCESS:
                        sendMessageToUnity(UnityTorvanixRewardVideoCallback,CommonUtils.getCallbackResult("loadSuccess","true",adId,result));
                        break;
                    case CJM_TORVANIX_VIDEO_LOAD_FAIL:
                        sendMessageToUnity(UnityTorvanixRewardVideoCallback,CommonUtils.getCallbackResult("loadFail","true",adId,result));
                        break;
                    case CJM_TORVANIX_VIDEO_SHOW:
                        sendMessageToUnity(UnityTorvanixRewardVideoCallback,CommonUtils.getCallbackResult("show","true",adId,result));
                        break;
                    case CJM_TORVANIX_VIDEO_PLAY_START:
                        sendMessageToUnity(UnityTorvanixRewardVideoCallback,CommonUtils.getCallbackResult("playStart","true",adId,result));
                        break;
                    case CJM_TORVANIX_VIDEO_PLAY_END:
                        sendMessageToUnity(UnityTorvanixRewardVideoCallback,CommonUtils.getCallbackResult("playEnd","true",adId,result));
                        break;
                    case CJM_TORVANIX_VIDEO_PLAY_FAIL:
                        sendMessageToUnity(UnityTorvanixRewardVideoCallback,CommonUtils.getCallbackResult("playFail","true",adId,result));
                        break;
                    case CJM_TORVANIX_VIDEO_CLICK:
                        sendMessageToUnity(UnityTorvanixRewardVideoCallback,CommonUtils.getCallbackResult("click","true",adId,result));
                        break;
                    case CJM_TORVANIX_VIDEO_CLOSE:
                        sendMessageToUnity(UnityTorvanixRewardVideoCallback,CommonUtils.getCallbackResult("close","true",adId,result));
                        break;
                }
            }
        });
    }

    /**
     * Only starts loading. The outcome reaches Unity only through a callback registered earlier by
     * torvanixCreateRewardVideo, since this call takes none.
     */
    public void torvanixLoadRewardVideo(String adId){
        getSdkManageService().torvanixLoadRewardVideo(this, adId);
    }

    /**
     * Reports readiness as a message, not a return value. isReady+"" turns the boolean into "true"
     * or "false" in the flag slot with an empty result, so a not-ready reply still uses tag
     * isReady.
     */
    public void torvanixIsRewardReady(String adId){
        boolean isReady = getSdkManageService().torvanixIsRewardReady(this, adId);
        sendMessageToUnity(UnityTorvanixRewardVideoCallback,CommonUtils.getCallbackResult("isReady",isReady+"",adId,""));
    }

    public void torvanixShowRewardVideo(String adId){

        // The show outcome (show, playStart, playEnd, close and so on) arrives only through the
        // callback set up by torvanixCreateRewardVideo.
        getSdkManageService().torvanixShowRewardVideo(this, adId);
    }

    /**
     * This mirrors torvanixCreateRewardVideo event for event, except that messages go to
     * UnityTorvanixFullscreenVideoCallback.
     */
    public void torvanixCreateFullScreenVideo(final String adId){
        getSdkManageService().torvanixCreateFullScreenVideo(this, adId, new OnCjmResultCallback() {
            @Override
            public void onCallback(CJMCallbackEnum callbackEnum, String result) {
                switch (callbackEnum){
                    case CJM_TORVANIX_VIDEO_LOAD_SUCCESS:
                        sendMessageToUnity(UnityTorvanixFullscreenVideoCallback,CommonUtils.getCallbackResult("loadSuccess","true",adId,result));
                        break;
                    case CJM_TORVANIX_VIDEO_LOAD_FAIL:
                        sendMessageToUnity(UnityTorvanixFullscreenVideoCallback,CommonUtils.getCallbackResult("loadFail","true",adId,result));
                        break;
                    case CJM_TORVANIX_VIDEO_SHOW:
                        sendMessageToUnity(UnityTorvanixFullscreenVideoCallback,CommonUtils.getCallbackResult("show","true",adId,result));
                        break;
                    case CJM_TORVANIX_VIDEO_PLAY_START:
                        sendMessageToUnity(UnityTorvanixFullscreenVideoCallback,CommonUtils.getCallbackResult("playStart","true",adId,result));
                        break;
                    case CJM_TORVANIX_VIDEO_PLAY_END:
                        sendMessageToUnity(UnityTorvanixFullscreenVideoCallback,CommonUtils.getCallbackResult("playEnd","true",adId,result));
                        break;
                    case CJM_TORVANIX_VIDEO_PLAY_FAIL:
                        sendMessageToUnity(UnityTorvanixFullscreenVideoCallback,CommonUtils.getCallbackResult("playFail","true",adId,result));
                        break;
                    case CJM_TORVANIX_VIDEO_CLICK:
                        sendMessageToUnity(UnityTorvanixFullscreenVideoCallback,CommonUtils.getCallbackResult("click","true",adId,result));
                        break;
                    case CJM_TORVANIX_VIDEO_CLOSE:
                        sendMessageToUnity(UnityTorvanixFullscreenVideoCallback,CommonUtils.getCallbackResult("close","true",adId,result));
                        break;
                }
            }
        });
    }

    public void torvanixLoadFullScreenVideo(String adId){
        getSdkManageService().torvanixLoadFullScreenVideo(this, adId);
    }

    /**
     * Sends the same readiness reply as torvanixIsRewardReady, but to the fullscreen method name.
     */
    public void torvanixIsFullScreenReady(String adId){
        boolean isReady = getSdkManageService().torvanixIsFullScreenReady(this, adId);
        sendMessageToUnity(UnityTorvanixFullscreenVideoCallback,CommonUtils.getCallbackResult("isReady",isReady+"",adId,""));
    }

    public void torvanixShowFullScreenVideo(String adId){

        getSdkManageService().torvanixShowFullScreenVideo(this, adId);
    }

    public void torvanixClearVideo(){

        // Passes no ad id, only this activity, and sends nothing back to Unity.
        getSdkManageService().torvanixClearVideo(this);
    }

    /**
     * The banner stream adds refresh events: CJM_TORVANIX_BANNER_REFRESH maps to tag refreshBanner
     * and CJM_TORVANIX_BANNER_REFRESH_FAIL maps to refreshFail. All banner messages are keyed by
     * bannerId.
     */
    public void torvanixCreateBanner(final String bannerId){
        if (getSdkManageService()!=null){
            getSdkManageService().torvanixCreateBanner(this, bannerId, new OnCjmResultCallback() {
                @Override
                public void onCallback(CJMCallbackEnum callbackEnum, String result) {
                    switch (callbackEnum){
                        case CJM_TORVANIX_BANNER_SUCCESS:
                            sendMessageToUnity(UnityTorvanixBannerCallback,CommonUtils.getCallbackResult("loadSuccess","true",bannerId,result));
                            break;
                        case CJM_TORVANIX_BANNER_FAIL:
                            sendMessageToUnity(UnityTorvanixBannerCallback,CommonUtils.getCallbackResult("loadFail","true",bannerId,result));
                            break;
                        case CJM_TORVANIX_BANNER_SHOW:
                            sendMessageToUnity(UnityTorvanixBannerCallback,CommonUtils.getCallbackResult("show","true",bannerId,result));
                            break;
                        case CJM_TORVANIX_BANNER_CLICK:
                            sendMessageToUnity(UnityTorvanixBannerCallback,CommonUtils.getCallbackResult("click","true",bannerId,result));
                            break;
                        case CJM_TORVANIX_BANNER_CLOSE:
                            sendMessageToUnity(UnityTorvanixBannerCallback,CommonUtils.getCallbackResult("close","true",bannerId,result));
                            break;
                        case CJM_TORVANIX_BANNER_REFRESH:
                            sendMessageToUnity(UnityTorvanixBannerCallback,CommonUtils.getCallbackResult("refreshBanner","true",bannerId,result));
                            break;
                        case CJM_TORVANIX_BANNER_REFRESH_FAIL:
                            sendMessageToUnity(UnityTorvanixBannerCallback,CommonUtils.getCallbackResult("refreshFail","true",bannerId,result));
                            break;
                    }
                }
            });
        }

    }

    public void torvanixLoadBanner(String bannerId){
        getSdkManageService().torvanixLoadBanner(this, bannerId);
    }

    public void torvanixIsBannerReady(String bannerId){
        boolean isReady = getSdkManageService().torvanixIsBannerReady(this, bannerId);
        // Uses the same reply shape as the video readiness checks: tag isReady, the boolean as
        // text in the flag slot, and bannerId as the id.
        sendMessageToUnity(UnityTorvanixBannerCallback,CommonUtils.getCallbackResult("isReady",isReady+"",bannerId,""));
    }

    public void torvanixShowBanner(String bannerId,int position){

        // position is passed through unchanged, and its meaning is decided by the manager. Show
        // events come back through the callback from torvanixCreateBanner.
        getSdkManageService().torvanixShowBanner(this, bannerId, position);
    }

    public void torvanixCloseBanner(String bannerId){
        if (getSdkManageService()!=null){
            // Sends no message itself. A close event reaches Unity only if the manager reports
            // CJM_TORVANIX_BANNER_CLOSE through the banner callback.
            getSdkManageService().torvanixCloseBanner(this, bannerId);
        }

    }

    /**
     * This switch has no CJM_TORVANIX_VIDEO_PLAY_FAIL case, so that event, like any other unlisted
     * value, sends nothing to UnityTorvanixNativeVideoCallback.
     */
    public void torvanixCreateNativeVideo(final String adId){
        if (getSdkManageService()!=null){
            getSdkManageService().torvanixCreateNativeVideo(this, adId, new OnCjmResultCallback() {
                @Override
                public void onCallback(CJMCallbackEnum callbackEnum, String result) {
                    switch (callbackEnum){
                        case CJM_TORVANIX_VIDEO_LOAD_SUCCESS:
                            sendMessageToUnity(UnityTorvanixNativeVideoCallback,CommonUtils.getCallbackResult("loadSuccess","true",adId,result));
                            break;
                        case CJM_TORVANIX_VIDEO_LOAD_FAIL:
                            sendMessageToUnity(UnityTorvanixNativeVideoCallback,CommonUtils.getCallbackResult("loadFail","true",adId,result));
                            break;
                        case CJM_TORVANIX_VIDEO_SHOW:
                            sendMessageToUnity(UnityTorvanixNativeVideoCallback,CommonUtils.getCallbackResult("show","true",adId,result));
                            break;
                        case CJM_TORVANIX_VIDEO_PLAY_START:
                            sendMessageToUnity(UnityTorvanixNativeVideoCallback,CommonUtils.getCallbackResult("playStart","true",adId,result));
                            break;
                        case CJM_TORVANIX_VIDEO_PLAY_END:
                            sendMessageToUnity(UnityTorvanixNativeVideoCallback,CommonUtils.getCallbackResult("playEnd","true",adId,result));
                            break;
                        case CJM_TORVANIX_VIDEO_CLICK:
                            sendMessageToUnity(UnityTorvanixNativeVideoCallback,CommonUtils.getCallbackResult("click","true",adId,result));
                            break;
                        case CJM_TORVANIX_VIDEO_CLOSE:
                            sendMessageToUnity(UnityTorvanixNativeVideoCallback,CommonUtils.getCallbackResult("close","true",adId,result));
                            break;

                    }
                }
            });
        }
    }

    public void torvanixLoadNativeVideo(String adId){
        if (getSdkManageService()!=null){
            getSdkManageService().torvanixLoadNativeVideo(this, adId);
        }

    }

    /**
     * Unlike the other readiness checks, this one returns the boolean to its caller and sends no
     * message to Unity. The false fallback applies when the manager reference is null.
     */
    public boolean torvanixIsNativeReady(String adId){
        if (getSdkManageService()!=null){
            return getSdkManageService().torvanixIsNativeReady(this, adId);
        }
        return false;
    }

    public void torvanixShowNativeVideo(String adId){
        if (getSdkManageService()!=null){
            getSdkManageService().torvanixShowNativeVideo(this, adId);
        }

    }

    //玩立方多个广告位
    public void torvanixCreateMultiVideo(final String adId,String nativeAdId,final OnCjmResultCallback onCjmResultCallback) {
        // Events are keyed by adId alone. nativeAdId goes to the manager but never appears in a
        // message, so two pairings that share an adId look the same to
        // UnityTorvanixMultiVideoCallback.
        if (getSdkManageService()!=null){
            getSdkManageService().torvanixCreateMultiVideo(this, adId, nativeAdId, new OnCjmResultCallback() {
                @Override
                public void onCallback(CJMCallbackEnum callbackEnum, String result) {
                    switch (callbackEnum){
                        case CJM_TORVANIX_VIDEO_LOAD_SUCCESS:
                            sendMessageToUnity(UnityTorvanixMultiVideoCallback,CommonUtils.getCallbackResult("loadSuccess","true",adId,result));
                            break;
                        case CJM_TORVANIX_VIDEO_LOAD_FAIL:
                            sendMessageToUnity(UnityTorvanixMultiVideoCallback,CommonUtils.getCallbackResult("loadFail","true",adId,result));
                            break;
                        case CJM_TORVANIX_VIDEO_SHOW:
                            sendMessageToUnity(UnityTorvanixMultiVideoCallback,CommonUtils.getCallbackResult("show","true",adId,result));
                            break;
                        case CJM_TORVANIX_VIDEO_PLAY_START:
                            sendMessageToUnity(UnityTorvanixMultiVideoCallback,CommonUtils.getCallbackResult("playStart","true",adId,result));
                            break;
                        case CJM_TORVANIX_VIDEO_PLAY_END:
                            sendMessageToUnity(UnityTorvanixMultiVideoCallback,CommonUtils.getCallbackResult("playEnd","true",adId,result));
                            break;
                        case CJM_TORVANIX_VIDEO_PLAY_FAIL:
                            sendMessageToUnity(UnityTorvanixMultiVideoCallback,CommonUtils.getCallbackResult("playFail","true",adId,result));
                            break;
                        case CJM_TORVANIX_VIDEO_CLICK:
                            sendMessageToUnity(UnityTorvanixMultiVideoCallback,CommonUtils.getCallbackResult("click","true",adId,result));
                            break;
                        case CJM_TORVANIX_VIDEO_CLOSE:
                            sendMessageToUnity(UnityTorvanixMultiVideoCallback,CommonUtils.getCallbackResult("close","true",adId,result));
                            break;
                    }
                }
            });
        }
    }

    public void torvanixLoadMultiVideo(String adId,String nativeAdId) {
        if (getSdkManageService()!=null){
            getSdkManageService().torvanixLoadMultiVideo(this, adId, nativeAdId);
        }
    }

    /**
     * Readiness depends on both ids, but the reply carries only adId in its id slot, with tag
     * isReady.
     */
    public void torvanixIsReadyMultiVideo(String adId, String nativeAdId) {
        if (getSdkManageService()!=null){
            boolean isReady = getSdkManageService().torvanixIsReadyMultiVideo(this, adId, nativeAdId);
            sendMessageToUnity(UnityTorvanixMultiVideoCallback,CommonUtils.getCallbackResult("isReady",isReady+"",adId,""));
        }
    }

    public void torvanixShowMultiVideo(String adId, String nativeAdId) {
        if (getSdkManageService()!=null){
            getSdkManageService().torvanixShowMultiVideo(this, adId, nativeAdId);
        }
    }

    /**
     * The manager's onCreate is not called from the activity's onCreate. The manager's init runs
     * it after the permission step, so SDK setup waits until Unity calls init.
     */
    public void init() {

        // Every callback from init is reported as tag init with flag "true" and an empty id,
        // whatever the enum value, so Unity must inspect the result text to learn more.
        getSdkManageService().init(this, new OnCjmResultCallback() {
            @Override
            public void onCallback(CJMCallbackEnum callbackEnum, String result) {
                sendMessageToUnity(UnityCommonInitCallback, CommonUtils.getCallbackResult("init","true","",result));
            }
        });
    }

    public void setDebugLog(boolean isPrintLog){
        getSdkManageService().setDebugLog(isPrintLog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onResume() {
        // Each lifecycle override calls the superclass first and then the manager. Because these
        // calls go through the lazy getter, onResume creates the manager if Unity has not called
        // anything yet.
        super.onResume();
        getSdkManageService().onResume(this);
    }

    @Override
    public void onPause(){
        super.onPause();
        getSdkManageService().onPause(this);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // The manager is notified after the activity's own teardown has run.
        getSdkManageService().onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code is forwarded, and any filtering by code is left to the manager.
        getSdkManageService().onActivityResult(this, requestCode, resultCode, data);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for every request code go to the manager after the superclass has seen them.
        getSdkManageService().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * The only path back to Unity. Messages are not queued: if the game object name or the
     * stream's method name is still null, the message is logged and lost, so names set later do
     * not recover earlier events. The object-name check comes first, so when both are null only
     * the object-name line is logged.
     */
    private void sendMessageToUnity(String methodName, String msg) {
        if (UnityGameObjectName != null) {
            if (methodName != null) {
                UnityPlayer.UnitySendMessage(UnityGameObjectName, methodName, msg);
            } else {
                Logger.getInstance().log("methodName is null ! ");
            }
        } else {
            Logger.getInstance().log("unityGameObjectName is null ! ");
        }
    }

    /**
     * Logs the received name on every call. A later call retargets all streams at once, because
     * every message uses this one field.
     */
    public void setUnityGameObjectName(String unityGameObjectName){
        this.UnityGameObjectName=unityGameObjectName;
        Logger.getInstance().log("SDK收到Unity传递过来的类名："+unityGameObjectName);
    }

    /**
     * Must be set before init's callback fires, or the init reply is dropped by
     * sendMessageToUnity.
     */
    public void setUnityCommonInitCallbackName(String methodName){
        this.UnityCommonInitCallback=methodName;
        Logger.getInstance().log("SDK收到Unity传递过来的方法名："+methodName);
    }

    public void setUnityCsjRewardCallbackName(String methodName){
        this.UnityCsjRewardCallback=methodName;
        Logger.getInstance().log("SDK收到Unity传递过来的方法名："+methodName);
    }

    public void setUnityCsjFullScreenCallbackName(String methodName){
        this.UnityCsjFullScreenCallback=methodName;
        Logger.getInstance().log("SDK收到Unity传递过来的方法名："+methodName);
    }

    public void setUnityCjmAdGifCallbackName(String methodName){
        this.UnityCjmAdGifCallback=methodName;
        Logger.getInstance().log("SDK收到Unity传递过来的方法名："+methodName);
    }

    /**
     * The Torvanix setters store the name without logging, unlike the setters above. A null
     * argument goes straight through and silences that stream.
     */
    public void setUnityTorvanixRewardVideoCallbackName(String methodName){
        this.UnityTorvanixRewardVideoCallback = methodName;
    }

    public void setUnityTorvanixFullscreenVideoCallbackName(String methodName){
        this.UnityTorvanixFullscreenVideoCallback = methodName;
    }

    public void setUnityTorvanixBannerCallbackName(String methodName){
        this.UnityTorvanixBannerCallback = methodName;
    }

    public void setUnityTorvanixNativeVideoCallbackName(String methodName){
        this.UnityTorvanixNativeVideoCallback = methodName;
    }

    public void setUnityTorvanixMultiVideoCallbackName(String methodName){
        this.UnityTorvanixMultiVideoCallback = methodName;
    }
}
