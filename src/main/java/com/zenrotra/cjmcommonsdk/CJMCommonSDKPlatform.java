package com.zenrotra.cjmcommonsdk;

import android.app.Activity;
import android.content.Intent;

import com.zenrotra.cjmcommonsdk.impl.SdkManageImpl;
import com.zenrotra.cjmcommonsdk.itf.OnCjmResultCallback;

/**
 * Static facade that forwards every call to one lazily created SdkManageImpl.
 */
public class CJMCommonSDKPlatform {
    /**
     * 单例
     */
    private static CJMCommonSDKPlatform cjmCocos2DPlatform;
    /**
     * SDK管理实现类
     */
    private SdkManageImpl sdkManageService;

    /**
     * Double-checked locking without a volatile field; the lock only serialises first creation.
     */
    public static CJMCommonSDKPlatform getInstance() {
        if (cjmCocos2DPlatform == null) {
            synchronized (CJMCommonSDKPlatform.class) {
                if (cjmCocos2DPlatform == null) {
                    cjmCocos2DPlatform = new CJMCommonSDKPlatform();
                }
            }
        }
        return cjmCocos2DPlatform;
    }

    /**
     * Lazily creates the manager on first use without synchronisation, so two threads calling at
     * once could each create one.
     */
    private SdkManageImpl getSdkManageService() {
        if (sdkManageService == null) {
            sdkManageService = new SdkManageImpl();
        }
        return sdkManageService;
    }

    /************************************************** 穿山甲广告接口 **************************************************************/

    /**
     * 激励广告
     *
     * @param activity    Activity
     * @param codeId      广告ID
     * @param userId      穿山甲userId
     * @param extra       发送的数据
     * @param amount      奖励个数
     * @param orientation 视频方向
     * @param callback    返回结果
     */
    public void ttShowRewardVideo(Activity activity, String codeId, String userId, String extra, int amount, int orientation, OnCjmResultCallback callback){
        getSdkManageService().ttShowRewardVideo(activity, codeId, userId, extra, amount, orientation, callback);
    }

    /**
     * 全屏广告
     *
     * @param activity    Activity
     * @param codeId      广告ID
     * @param orientation 视频方向
     * @param callback    返回结果
     */
    public void ttShowFullScreenVideo(Activity activity, String codeId, int orientation, OnCjmResultCallback callback){
        getSdkManageService().ttShowFullScreenVideo(activity, codeId, orientation, callback);
    }

    /**
     * 取消广告加载
     *
     * @param activity
     */
    public void ttCancelLoadVideo(Activity activity) {
        getSdkManageService().ttCancelLoadVideo(activity);
    }

    /************************************************** 友盟统计接口 **************************************************************/

    /**
     * 统计关卡开始
     *
     * @param activity
     * @param level
     */
    public void umStartLevel(Activity activity, String level) {
        getSdkManageService().umStartLevel(activity,level);
    }


    /**
     * 统计关卡完成
     *
     * @param activity
     * @param level
     */
    public void umFinishLevel(Activity activity, String level) {
        getSdkManageService().umFinishLevel(activity,level);
    }

    /**
     * 统计关卡失败
     *
     * @param activity
     * @param level
     */

    public void umFailLevel(Activity activity, String level) {
        getSdkManageService().umFailLevel(activity,level);
    }
    /**
     * 统计关卡跳过
     *
     * @param activity
     * @param level
     */

    public void umJumpLevel(Activity activity, String level) {
        getSdkManageService().umJumpLevel(activity,level);
    }

    /**
     * 统计解锁皮肤
     *
     * @param activity
     * @param skin
     */

    public void umSkinUnlock(Activity activity, String skin) {
        getSdkManageService().umSkinUnlock(activity,skin);
    }

    /**
     * 统计自定义事件
     *
     * @param activity
     * @param id       事件ID
     */
    public void umOnEvent(Activity activity, String id) {
        getSdkManageService().umOnEvent(activity,id);
    }

    /************************************************** 自定义GifAd接口 **************************************************************/

    /**
     * 展示Gif广告
     *
     * @param x                 横向位置
     * @param y                 纵向位置
     * @param rotate            旋转角度
     * @param scale             缩放比例
     * @param alpha             透明度
     * @param floatColor        浮窗颜色
     * @param gameNameTextColor 游戏名称文字颜色
     * @param adId              广告位id
     * @param callback          回调方法:true - 成功 ; false - 失败
     */
    public void cjmShowGifAd(final int x, final int y, final int rotate, final float scale, final float alpha, final String floatColor, final String gameNameTextColor, final String adId, OnCjmResultCallback callback) {
        getSdkManageService().cjmShowGifAd(x,y,rotate,scale,alpha,floatColor,gameNameTextColor,adId,callback);
    }

    /**
     * 获取ContentView宽度
     *
     * @param scale 缩放比例
     */
    public int cjmGetFloatWidth(Activity activity, float scale) {
        // Width depends on the same scale value used for cjmShowGifAd, so callers should pass
        // the same value to both.
        return getSdkManageService().cjmGetFloatWidth(activity,scale);
    }

    /**
     * 获取ContentView高度
     *
     * @param scale 缩放比例
     */
    public int cjmGetFloatHeight(Activity activity, float scale) {
        return getSdkManageService().cjmGetFloatHeight(activity,scale);
    }

    /**
     * 关闭自定义gif广告
     */
    public void cjmDismissAd() {
        getSdkManageService().cjmDismissAd();
    }

    /************************************************** u-parpu 接口 **************************************************************/

    /**
     * u-parpu 创建激励广告
     *
     * @param activity    Activity
     * @param placementId 广告ID
     * @param callback    回调
     */
    public void torvanixCreateRewardVideo(Activity activity, String placementId, OnCjmResultCallback callback) {
        getSdkManageService().torvanixCreateRewardVideo(activity, placementId, callback);
    }

    /**
     * u-parpu 激励广告是否可用
     *
     * @return 返回结果
     */
    public boolean torvanixIsRewardReady(Activity activity, String placementId) {
        return getSdkManageService().torvanixIsRewardReady(activity, placementId);
    }

    /**
     * u-parpu 加载激励广告
     *
     * @param placementId
     */
    public void torvanixLoadRewardVideo(Activity activity, String placementId) {
        getSdkManageService().torvanixLoadRewardVideo(activity, placementId);
    }

    /**
     * u-parpu 展示激励广告
     */
    public void torvanixShowRewardVideo(Activity activity, String placementId) {
        getSdkManageService().torvanixShowRewardVideo(activity, placementId);
    }

    /**
     * u-parpu 创建全屏广告
     */
    public void torvanixCreateFullScreenVideo(Activity activity, String placementId, final OnCjmResultCallback callback) {
        getSdkManageService().torvanixCreateFullScreenVideo(activity, placementId, callback);
    }

    /**
     * u-parpu 加载全屏广告
     *
     * @param placementId
     */
    public void torvanixLoadFullScreenVideo(Activity activity, String placementId) {
        getSdkManageService().torvanixLoadFullScreenVideo(activity, placementId);
    }

    /**
     * 全屏广告是否可用
     *
     * @return 返回结果
     */
    public boolean torvanixIsFullScreenReady(Activity activity, String placementId) {
        return getSdkManageService().torvanixIsFullScreenReady(activity, placementId);
    }

    /**
     * u-parpu 展示全屏广告
     */
    public void torvanixShowFullScreenVideo(Activity activity, String placementId) {
        getSdkManageService().torvanixShowFullScreenVideo(activity, placementId);
    }

    /**
     * 关闭并清除视频
     *
     * @param activity    Activity
     */
    public void torvanixClearVideo(Activity activity) {
        getSdkManageService().torvanixClearVideo(activity);
    }

    /**
     * u-parpu 创建banner广告
     *
     * @param activity    Activity
     * @param placementId 广告ID
     * @param callback    回调结果
     */
    public void torvanixCreateBanner(Activity activity, String placementId, OnCjmResultCallback callback) {
        if (getSdkManageService() != null) {
            getSdkManageService().torvanixCreateBanner(activity, placementId, callback);
        }
    }

    /**
     * u-parpu 加载banner广告
     */
    public void torvanixLoadBanner(Activity activity, String placementId) {
        if (getSdkManageService() != null) {
            getSdkManageService().torvanixLoadBanner(activity, placementId);
        }
    }

    /**
     * u-parpu banner 广告是否可用
     *
     * @param activity    Activity
     * @param placementId 广告ID
     * @return 是否可用
     */
    public boolean torvanixIsBannerReady(Activity activity, String placementId) {
        if (getSdkManageService() != null) {
            return getSdkManageService().torvanixIsBannerReady(activity, placementId);
        }
        return false;
    }

    /**
     * u-parpu banner 广告展示
     *
     * @param activity    Activity
     * @param placementId 广告ID
     * @param position    展示位置
     */
    public void torvanixShowBanner(Activity activity, String placementId, int position) {
        if (getSdkManageService() != null) {
            getSdkManageService().torvanixShowBanner(activity, placementId, position);
        }
    }

    /**
     * u-parpu banner 关闭并清除广告
     *
     * @param activity    Activity
     * @param placementId 广告ID
     */
    public void torvanixCloseBanner(Activity activity, String placementId) {
        if (getSdkManageService() != null) {
            getSdkManageService().torvanixCloseBanner(activity, placementId);
        }
    }

    /**
     * u-parpu 创建原生视频广告
     *
     * @param activity    Activity
     * @param placementId 广告ID
     * @param callback 回调结果
     */
    public void torvanixCreateNativeVideo(Activity activity, String placementId, final OnCjmResultCallback callback) {
        if (getSdkManageService() != null) {
            getSdkManageService().torvanixCreateNativeVideo(activity, placementId, callback);
        }
    }

    /**
     * u-parpu 加载原生视频广告
     *
     * @param placementId
     */
    public void torvanixLoadNativeVideo(Activity activity, String placementId) {
        if (getSdkManageService() != null) {
            getSdkManageService().torvanixLoadNativeVideo(activity, placementId);
        }
    }

    /**
     * u-parpu 原生视频广告可用
     *
     * @return
     */
    public boolean torvanixIsNativeReady(Activity activity, String placementId) {
        if (getSdkManageService() != null) {
            return getSdkManageService().torvanixIsNativeReady(activity, placementId);
        }
        return false;
    }

    /**
     * u-parpu 原生视频广告展示
     */
    public void torvanixShowNativeVideo(Activity activity, String placementId) {
        if (getSdkManageService() != null) {
            getSdkManageService().torvanixShowNativeVideo(activity, placementId);
        }
    }

    /**
     * u-parpu 展页创建接口
     *
     * @param placementId 广告ID
     * @param callback 回调
     */
    public void torvanixCreateMultiVideo(Activity activity, String placementId, String nativePlacementId, OnCjmResultCallback callback) {
        // The native placement ID is passed alongside the full-screen one; the create, load, ready
        // and show calls for multi video all take both.
        if (getSdkManageService() != null) {
            getSdkManageService().torvanixCreateMultiVideo(activity, placementId, nativePlacementId, callback);
        }
    }

    /**
     * u-parpu 展页加载接口
     *
     * @param placementId
     */
    public void torvanixLoadMultiVideo(Activity activity, String placementId, String nativePlacementId) {
        if (getSdkManageService() != null) {
            getSdkManageService().torvanixLoadMultiVideo(activity, placementId, nativePlacementId);
        }
    }

    /**
     * u-parpu 展页广告可用
     *
     * @return
     */
    public boolean torvanixIsReadyMultiVideo(Activity activity, String placementId, String nativePlacementId) {
        if (getSdkManageService() != null) {
            return getSdkManageService().torvanixIsReadyMultiVideo(activity, placementId, nativePlacementId);
        }
        return false;
    }

    /**
     * u-parpu 展页广告展示
     */
    public void torvanixShowMultiVideo(Activity activity, String placementId, String nativePlacementId) {
        if (getSdkManageService() != null) {
            getSdkManageService().torvanixShowMultiVideo(activity, placementId, nativePlacementId);
        }
    }

    /************************************************** SDK基础接口 **************************************************************/

    /**
     * SDK初始化
     *
     * @param activity Activity
     * @param callback 返回结果
     */
    public void init(Activity activity, OnCjmResultCallback callback) {
        // Must be called with the game's activity before the ad and statistics calls that depend
        // on SDK setup.
        getSdkManageService().init(activity,callback);
    }

    /**
     * 设置调试日志
     *
     * @param debug 是否是debug模式
     */
    public void setDebugLog(boolean debug) {
        getSdkManageService().setDebugLog(debug);
    }

    /**
     * SDK参数初始化方法
     *
     * @param activity Activity
     */
    @Deprecated
    public void onCreate(Activity activity) {
        // Kept for older callers; init is the entry point to use.
        getSdkManageService().onCreate(activity);
    }

    /**
     * 开始
     */
    public void onStart(Activity activity) {
        // Each lifecycle method below should be called from the matching Activity callback so the
        // underlying SDKs track state.
        getSdkManageService().onStart(activity);
    }

    /**
     * 重启
     */
    public void onRestart(Activity activity) {
        getSdkManageService().onRestart(activity);
    }

    /**
     * 重回
     */
    public void onResume(Activity activity) {
        getSdkManageService().onResume(activity);
    }

    /**
     * 暂停
     */
    public void onPause(Activity activity) {
        getSdkManageService().onPause(activity);
    }

    /**
     * 屏幕消失
     */
    public void onStop(Activity activity) {
        getSdkManageService().onStop(activity);
    }

    /**
     * 销毁
     */
    public void onDestroy(Activity activity) {
        getSdkManageService().onDestroy(activity);
    }

    /**
     * 重新唤醒
     */
    public void onNewIntent(Activity activity, Intent intent) {
        getSdkManageService().onNewIntent(activity, intent);
    }

    /**
     * 返回
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        getSdkManageService().onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * 权限
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        getSdkManageService().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

}
