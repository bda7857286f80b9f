package com.zenrotra.channel;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenrotra.cjmcommonsdk.itf.OnCjmResultCallback;
import com.zenrotra.cjmcommonsdk.itf.OnCjmResultCallback.CJMCallbackEnum;
import com.zenrotra.cjmcommonsdk.itf.SdkTorvanixManageService;
import com.zenrotra.cjmgamesdk.utils.AppUtils;
import com.zenrotra.cjmgamesdk.utils.Logger;
import com.torvanix.api.AdError;
import com.torvanix.api.TorvaNixSDK;
import com.torvanix.banner.api.TorvaNixBannerListener;
import com.torvanix.banner.api.TorvaNixBannerView;
import com.torvanix.interstitial.api.TorvaNixInterstitial;
import com.torvanix.interstitial.api.TorvaNixInterstitialListener;
import com.torvanix.nativead.api.NativeAd;
import com.torvanix.nativead.api.TorvaNixNative;
import com.torvanix.nativead.api.TorvaNixNativeAdView;
import com.torvanix.nativead.api.TorvaNixNativeEventListener;
import com.torvanix.nativead.api.TorvaNixNativeNetworkListener;
import com.torvanix.rewardvideo.api.TorvaNixRewardVideoAd;
import com.torvanix.rewardvideo.api.TorvaNixRewardVideoListener;

import java.util.HashMap;
import java.util.Map;

public class TorvanixManager implements SdkTorvanixManageService {

    private static Map<String, TorvaNixRewardVideoAd> rewardMap;
    private static Map<String, TorvaNixInterstitial> fullscreenMap;
    private static Map<String, TorvaNixBannerView> bannerMap;
    private static Map<String, Boolean> isBannerReadyMap;
    private static Map<String, TorvaNixNative> nativeMap;
    private static Map<String, Boolean> isNativeReadyMap;
    private static TorvaNixNativeAdView torvaNixNativeAdView;
    public static FrameLayout contentView;
    private OnCjmResultCallback rewardCallback;
    private OnCjmResultCallback fullscreenCallback;
    private OnCjmResultCallback bannerCallback;
    private OnCjmResultCallback nativeCallback;
    private static boolean isShowBanner;
    private static boolean isShowNative;

    @Override
    public void torvanixCreateRewardVideo(final Activity activity, final String adId, final OnCjmResultCallback torvanixCallback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardMap == null) {
                    return;
                }

                // There is one reward callback field for the whole manager. Each create call
                // replaces it, so events from every reward ad go to the callback that was
                // registered last.
                rewardCallback = torvanixCallback;

                TorvaNixRewardVideoAd torvanixRewardVideoAd = new TorvaNixRewardVideoAd(activity, adId);

                torvanixRewardVideoAd.setAdListener(new TorvaNixRewardVideoListener() {

                    @Override
                    public void onRewardedVideoAdLoaded() {
                        Logger.getInstance().log("激励视频加载成功");
                        rewardCallback.onCallback(CJMCallbackEnum.CJM_TORVANIX_VIDEO_LOAD_SUCCESS, "激励视频加载成功");
                    }

                    @Override
                    public void onRewardedVideoAdFailed(AdError adError) {
                        Logger.getInstance().log("激励视频加载失败" + "; adError=" + adError.printStackTrace());
                        rewardCallback.onCallback(CJMCallbackEnum.CJM_TORVANIX_VIDEO_LOAD_FAIL, adError.printStackTrace());
                    }

                    @Override
                    public void onRewardedVideoAdPlayStart() {
                        Logger.getInstance().log("激励视频播放开始");
                        rewardCallback.onCallback(CJMCallbackEnum.CJM_TORVANIX_VIDEO_PLAY_START, "激励视频播放开始");
                    }

                    @Override
                    public void onRewardedVideoAdPlayEnd() {
                        Logger.getInstance().log("激励视频播放结束");
                        rewardCallback.onCallback(CJMCallbackEnum.CJM_TORVANIX_VIDEO_PLAY_END, "激励视频播放结束");
                    }

                    @Override
                    public void onRewardedVideoAdPlayFailed(AdError adError) {
                        Logger.getInstance().log("激励视频播放失败" + "; adError=" + adError.printStackTrace());
                        rewardCallback.onCallback(CJMCallbackEnum.CJM_TORVANIX_VIDEO_PLAY_FAIL, adError.printStackTrace());
                    }

                    @Override
                    public void onRewardedVideoAdClosed(boolean isReward) {
                        Logger.getInstance().log("激励视频关闭");
                        // The close event passes the SDK's boolean flag to the callback as a
                        // string, either "true" or "false".
                        rewardCallback.onCallback(CJMCallbackEnum.CJM_TORVANIX_VIDEO_CLOSE, "" + isReward);
                    }

                    @Override
                    public void onRewardedVideoAdPlayClicked() {
                        Logger.getInstance().log("激励视频点击");
                        rewardCallback.onCallback(CJMCallbackEnum.CJM_TORVANIX_VIDEO_CLICK, "激励视频点击");
                    }
                });

                // Each ad is stored under its adId, and creating the same id again replaces the
                // earlier ad object in the map.
                rewardMap.put(adId, torvanixRewardVideoAd);

                Logger.getInstance().log("创建激励视频广告位" + "; rewardMap=" + rewardMap);
            }
        });
    }

    @Override
    public void torvanixLoadRewardVideo(final Activity activity, final String adId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.getInstance().log("加载激励视频广告" + "; rewardMap=" + rewardMap);

                if (rewardMap == null || rewardMap.get(adId) == null) {
                    return;
                }

                // Load, readiness and show calls do nothing (or report not ready) for an adId that
                // has not been created.
                rewardMap.get(adId).load();
            }
        });
    }

    /**
     * This runs on the caller's thread, not through runOnUiThread. It returns false while the map
     * is missing or holds no ad for adId.
     */
    @Override
    public boolean torvanixIsRewardReady(final Activity activity, final String adId) {
        if (rewardMap == null || rewardMap.get(adId) == null) {
            return false;
        }

        boolean isReady = rewardMap.get(adId).isAdReady();
        Logger.getInstance().log("激励视频是否已缓存好" + "; isAdReady=" + isReady);
        return isReady;
    }

    @Override
    public void torvanixShowRewardVideo(final Activity activity, final String adId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.getInstance().log("显示激励视频广告" + "; rewardMap=" + rewardMap);

                if (rewardMap == null || rewardMap.get(adId) == null) {
                    return;
                }

                rewardMap.get(adId).show();
            }
        });
    }

    @Override
    public void torvanixCreateFullScreenVideo(final Activity activity, final String adId, final OnCjmResultCallback torvanixCallback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fullscreenMap == null) {
                    return;
                }

                // As with rewarded video, the most recent create call sets the callback that
                // receives every full-screen event.
                fullscreenCallback = torvanixCallback;

                TorvaNixInterstitial torvanixInterstitial = new TorvaNixInterstitial(activity, adId);
                torvanixInterstitial.setAdListener(new TorvaNixInterstitialListener() {

                    @Override
                    public void onInterstitialAdLoaded() {
                        Logger.getInstance().log("全屏视频加载成功");
                        fullscreenCallback.onCallback(CJMCallbackEnum.CJM_TORVANIX_VIDEO_LOAD_SUCCESS, "全屏视频加载成功");
                    }

                    @Override
                    public void onInterstitialAdLoadFail(AdError adError) {
                        Logger.getInstance().log("全屏视频加载失败" + ", adError=" + adError.printStackTrace());
                        fullscreenCallback.onCallback(CJMCallbackEnum.CJM_TORVANIX_VIDEO_LOAD_FAIL, adError.printStackTrace());
                    }

                    @Override
                    public void onInterstitialAdClicked() {
                        Logger.getInstance().log("全屏视频点击");
                        fullscreenCallback.onCallback(CJMCallbackEnum.CJM_TORVANIX_VIDEO_CLICK, "全屏视频点击");
                    }

                    @Override
                    public void onInterstitialAdShow() {
                        Logger.getInstance().log("全屏视频展示");
                        fullscreenCallback.onCallback(CJMCallbackEnum.CJM_TORVANIX_VIDEO_SHOW, "全屏视频展示");
                    }

                    @Override
                    public void onInterstitialAdClose() {
                        Logger.getInstance().log("全屏视频关闭");
                        fullscreenCallback.onCallback(CJMCallbackEnum.CJM_TORVANIX_VIDEO_CLOSE, "全屏视频关闭");
                    }

                    @Override
                    public void onInterstitialAdVideoStart() {
                        Logger.getInstance().log("全屏视频播放开始");
                        fullscreenCallback.onCallback(CJMCallbackEnum.CJM_TORVANIX_VIDEO_PLAY_START, "全屏视频播放开始");
                    }

                    @Override
                    public void onInterstitialAdVideoEnd() {
                        Logger.getInstance().log("全屏视频播放结束");
                        fullscreenCallback.onCallback(CJMCallbackEnum.CJM_TORVANIX_VIDEO_PLAY_END, "全屏视频播放结束");
                    }

                    @Override
                    public void onInterstitialAdVideoError(AdError adError) {
                        Logger.getInstance().log("全屏视频播放错误" + ", adError=" + adError.printStackTrace());
                        fullscreenCallback.onCallback(CJMCallbackEnum.CJM_TORVANIX_VIDEO_PLAY_FAIL, adError.printStackTrace());
                    }
                });

                // The interstitial is stored under adId, and this entry is what the full-screen
                // load, ready and show methods use.
                fullscreenMap.put(adId, torvanixInterstitial);

                Logger.getInstance().log("创建全屏视频广告位" + "; fullscreenMap=" + fullscreenMap);
            }
        });
    }

    @Override
    public void torvanixLoadFullScreenVideo(final Activity activity, final String adId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.getInstance().log("加载全屏视频广告" + "; fullscreenMap=" + fullscreenMap);

                if (fullscreenMap == null || fullscreenMap.get(adId) == null) {
                    return;
                }

                fullscreenMap.get(adId).load();
            }
        });
    }

    @Override
    public boolean torvanixIsFullScreenReady(Activity activity, final String adId) {
        if (fullscreenMap == null || fullscreenMap.get(adId) == null) {
            return false;
        }

        boolean isReady = fullscreenMap.get(adId).isAdReady();
        Logger.getInstance().log("全屏视频是否已缓存好" + "; isAdReady=" + isReady);
        return isReady;
    }

    @Override
    public void torvanixShowFullScreenVideo(final Activity activity, final String adId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.getInstance().log("显示全屏视频广告" + "; fullscreenMap=" + fullscreenMap);

                if (fullscreenMap == null || fullscreenMap.get(adId) == null) {
                    return;
                }

                fullscreenMap.get(adId).show();
            }
        });
    }

    /**
     * Every registered rewarded and full-screen ad is cleaned. The ad objects stay in their maps
     * after cleaning.
     */
    @Override
    public void torvanixClearVideo(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.getInstance().log("清除所有广告缓存");

                if (rewardMap != null && rewardMap.size() != 0) {
                    for (TorvaNixRewardVideoAd value : rewardMap.values()) {
                        value.clean();
                    }
                }

                if (fullscreenMap != null && fullscreenMap.size() != 0) {
                    for (TorvaNixInterstitial value : fullscreenMap.values()) {
                        value.clean();
                    }
                }
            }
        });
    }

    @Override
    public void torvanixCreateBanner(final Activity activity, final String adId, final OnCjmResultCallback torvanixCallback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerMap == null) {
                    return;
                }

                // The banner callback is shared by every banner, and the most recent create call
                // sets it.
                bannerCallback = torvanixCallback;

                // The ready flag is set to false before the view is created, so a ready query made
                // between creation and the first load reports false instead of finding no entry.
                isBannerReadyMap.put(adId, false);

                createBanner(activity, adId);
            }
        });
    }

    /**
     * This runs on the UI thread, inside torvanixCreateBanner's runnable. It builds a bottom-aligned
     * banner view for bannerId and registers it in bannerMap under that id, replacing any earlier
     * view stored for the same id.
     */
    private void createBanner(final Activity activity, final String bannerId) {
        TorvaNixBannerView torvaNixBannerView = new TorvaNixBannerView(activity);

        // The banner fills the parent's width and is 60dp tall. AppUtils.dpToPx converts that
        // to pixels for the device density; for example, at a density of 3.0 the height is 180px.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(activity, 60.0F));
        params.gravity = Gravity.BOTTOM;
        torvaNixBannerView.setLayoutParams(params);

        torvaNixBannerView.setUnitId(bannerId);

        torvaNixBannerView.setBannerAdListener(new TorvaNixBannerListener() {
            @Override
            public void onBannerLoaded() {
                Logger.getInstance().log("banner广告加载成功");

                // This flag is what torvanixIsBannerReady returns. It starts false in
                // torvanixCreateBanner and is set back to false when the banner is closed.
                isBannerReadyMap.put(bannerId, true);

                bannerCallback.onCallback(CJMCallbackEnum.CJM_TORVANIX_BANNER_SUCCESS, "banner广告加载成功");
            }

            @Override
            public void onBannerFailed(AdError adError) {
                Logger.getInstance().log("banner广告加载失败, adError = " + adError.printStackTrace());

                bannerCallback.onCallback(CJMCallbackEnum.CJM_TORVANIX_BANNER_FAIL, adError.printStackTrace());
            }

            @Override
            public void onBannerClicked() {

                Logger.getInstance().log("banner广告点击");

                bannerCallback.onCallback(CJMCallbackEnum.CJM_TORVANIX_BANNER_CLICK, "点击banner");
            }

            @Override
            public void onBannerShow() {
                Logger.getInstance().log("banner广告展示");

                bannerCallback.onCallback(CJMCallbackEnum.CJM_TORVANIX_BANNER_SHOW, "展示banner");
            }

            @Override
            public void onBannerClose() {

                Logger.getInstance().log("banner广告关闭");

                bannerCallback.onCallback(CJMCallbackEnum.CJM_TORVANIX_BANNER_CLOSE, "关闭banner");

                // The listener's close event also runs the manager's own close path, so the view
                // is detached and its ready flag cleared. Because isShowBanner was true, that path
                // sends CJM_TORVANIX_BANNER_CLOSE a second time after the call just above.
                torvanixCloseBanner(activity, bannerId);
            }

            @Override
            public void onBannerAutoRefreshed() {
                Logger.getInstance().log("banner广告刷新");

                bannerCallback.onCallback(CJMCallbackEnum.CJM_TORVANIX_BANNER_REFRESH, "刷新banner");
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Logger.getInstance().log("banner广告刷新失败");

                bannerCallback.onCallback(CJMCallbackEnum.CJM_TORVANIX_BANNER_REFRESH_FAIL, "刷新banner失败");
            }
        });

        bannerMap.put(bannerId, torvaNixBannerView);
        Logger.getInstance().log("创建banner位；bannerMap=" + bannerMap);
    }

    @Override
    public void torvanixLoadBanner(final Activity activity, final String bannerId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.getInstance().log("加载banner广告" + "; bannerMap=" + bannerMap);

                if (bannerMap == null || bannerMap.get(bannerId) == null) {
                    return;
                }

                // Loading starts the SDK request. Success is reported through onBannerLoaded,
                // which marks the id as ready.
                bannerMap.get(bannerId).loadAd();
            }
        });
    }

    @Override
    public boolean torvanixIsBannerReady(final Activity activity, final String bannerId) {
        if (isBannerReadyMap == null || isBannerReadyMap.get(bannerId) == null) {
            return false;
        }

        Logger.getInstance().log("banner广告是否缓存好" + "; IsRead=" + isBannerReadyMap.get(bannerId));

        // The map holds an entry only for ids that have gone through torvanixCreateBanner; other
        // ids are reported as not ready above.
        return isBannerReadyMap.get(bannerId);
    }

    @Override
    public void torvanixShowBanner(final Activity activity, final String bannerId, int position) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerMap == null || bannerMap.get(bannerId) == null) {
                    return;
                }

                Logger.getInstance().log("显示banner广告" + "; bannerMap=" + bannerMap);

                // Only one banner is attached at a time. While isShowBanner is true, further show
                // calls do nothing, even for a different bannerId. The flag is cleared only by
                // torvanixCloseBanner after it removes the view.
                if (isShowBanner) {
                    return;
                }

                // The banner is attached to the activity's android.R.id.content FrameLayout, so
                // the bottom gravity and 60dp height set in createBanner place it along the bottom
                // edge of the app content. The container is stored in the static contentView,
                // which torvanixCloseBanner and the native skip handler use later to remove their
                // views.
                contentView = activity.getWindow().getDecorView().getRootView().findViewById(android.R.id.content);
                contentView.addView(bannerMap.get(bannerId));

                isShowBanner = true;
            }
        });
    }

    @Override
    public void torvanixCloseBanner(final Activity activity, final String bannerId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.getInstance().log("banner广告关闭");

                // Close does nothing unless a banner is shown and the view registered for this
                // bannerId is the one attached to the container. The view is removed from the
                // container the banner was added to, then the banner is marked not ready, so it
                // must load again before torvanixIsBannerReady reports true.
                if (contentView == null
                        || bannerMap == null
                        || isBannerReadyMap == null
                        || !isShowBanner
                        || bannerMap.get(bannerId) == null
                        || bannerMap.get(bannerId).getParent() != contentView) {
                    return;
                }

                contentView.removeView(bannerMap.get(bannerId));

                isShowBanner = false;
                isBannerReadyMap.put(bannerId, false);
                bannerCallback.onCallback(CJMCallbackEnum.CJM_TORVANIX_BANNER_CLOSE, "关闭banner");
            }
        });
    }

    @Override
    public void torvanixCreateNativeVideo(final Activity activity, final String adId, final OnCjmResultCallback torvanixCallback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both native maps must exist, which means onCreate's runnable has already run.
                // Otherwise the call is dropped and no callback is stored.
                if (isNativeReadyMap == null || nativeMap == null) {
                    return;
                }

                Logger.getInstance().log("创建原生视频广告位" + "; nativeMap = " + nativeMap);

                nativeCallback = torvanixCallback;

                // The ready flag starts false here and is changed only by the load callbacks
                // below, by a show call that finds no ad, or by skip.
                isNativeReadyMap.put(adId, false);

                // 异步请求Native广告数据
                TorvaNixNative torvaNixNative = new TorvaNixNative(activity, adId, new TorvaNixNativeNetworkListener() {
                    @Override
                    public void onNativeAdLoaded() {
                        Logger.getInstance().log("原生视频广告加载成功");

                        isNativeReadyMap.put(adId, true);
                        nativeCallback.onCallback(CJMCallbackEnum.CJM_TORVANIX_VIDEO_LOAD_SUCCESS, "原生广告加载成功");
                    }

                    @Override
                    public void onNativeAdLoadFail(AdError adError) {
                        Logger.getInstance().log("原生视频广告加载失败；adError = " + adError.printStackTrace());

                        isNativeReadyMap.put(adId, false);
                        nativeCallback.onCallback(CJMCallbackEnum.CJM_TORVANIX_VIDEO_LOAD_FAIL, "原生广告加载失败");
                    }
                });

                nativeMap.put(adId, torvaNixNative);
            }
        });
    }

    @Override
    public void torvanixLoadNativeVideo(final Activity activity, final String adId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (nativeMap == null || nativeMap.get(adId) == null) {
                    return;
                }

                Logger.getInstance().log("加载原生视频广告" + "; nativeMap = " + nativeMap);

                // Creation only sets up the request object. The request itself is sent here, and
                // the result arrives through the network listener registered in
                // torvanixCreateNativeVideo.
                nativeMap.get(adId).makeAdRequest();
            }
        });
    }

    @Override
    public boolean torvanixIsNativeReady(Activity activity, final String adId) {
        // A native id is reported as not ready when the map is missing or holds no entry for it, so
        // these queries return false before that id has been created.
        if (isNativeReadyMap == null || isNativeReadyMap.get(adId) == null) {
            return false;
        }

        Logger.getInstance().log("原生视频广告是否缓存好" + "; IsRead=" + isNativeReadyMap.get(adId));

        return isNativeReadyMap.get(adId);
    }

    @Override
    public void torvanixShowNativeVideo(final Activity activity, final String adId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isNativeReadyMap == null || nativeMap.get(adId) == null) {
                    return;
                }

                Logger.getInstance().log("显示原生视频广告" + "; nativeMap = " + nativeMap);

                // The native ad is taken from the TorvaNixNative object registered for adId in
                // torvanixCreateNativeVideo. If nothing has been loaded yet, the ready flag is
                // cleared and the caller is told through nativeCallback, and no view is built.
                NativeAd nativeAd = nativeMap.get(adId).getNativeAd();
                if (nativeAd == null) {
                    Logger.getInstance().log("原生视频广告未缓存");

                    isNativeReadyMap.put(adId, false);
                    nativeCallback.onCallback(CJMCallbackEnum.CJM_TORVANIX_VIDEO_LOAD_FAIL, "原生视频广告未缓存");
                    return;
                }

                // A new native ad view is created on every show call. It goes into the static field
                // only when it is attached below, so the skip handler removes the view on screen.
                TorvaNixNativeAdView nativeAdView = new TorvaNixNativeAdView(activity);
                nativeAdView.setVisibility(View.VISIBLE);

                // Native自渲染
                TorvaNixRender torvaNixRender = new TorvaNixRender(activity);
                // Rendering fills the view through TorvaNixRender. Prepare is called afterwards on
                // the same view, so the filled view is the one the SDK works with.
                nativeAd.renderAdView(nativeAdView, torvaNixRender);
                nativeAd.prepare(nativeAdView);

                // Native自渲染事件监听
                nativeAd.setNativeEventListener(new TorvaNixNativeEventListener() {
                    @Override
                    public void onAdImpressed(TorvaNixNativeAdView torvaNixNativeAdView) {
                        Logger.getInstance().log("原生视频广告展示");

                        nativeCallback.onCallback(CJMCallbackEnum.CJM_TORVANIX_VIDEO_SHOW, "原生视频广告展示");
                    }

                    @Override
                    public void onAdClicked(TorvaNixNativeAdView torvaNixNativeAdView) {
                        Logger.getInstance().log("原生视频广告点击");

                        nativeCallback.onCallback(CJMCallbackEnum.CJM_TORVANIX_VIDEO_CLICK, "原生视频广告点击");
                    }

                    @Override
                    public void onAdVideoStart(TorvaNixNativeAdView torvaNixNativeAdView) {
                        Logger.getInstance().log("原生视频广告播放开始");

                        nativeCallback.onCallback(CJMCallbackEnum.CJM_TORVANIX_VIDEO_PLAY_START, "原生视频广告播放开始");
                    }

                    @Override
                    public void onAdVideoEnd(TorvaNixNativeAdView torvaNixNativeAdView) {
                        Logger.getInstance().log("原生视频广告播放结束");

                        nativeCallback.onCallback(CJMCallbackEnum.CJM_TORVANIX_VIDEO_PLAY_END, "原生视频广告播放结束");
                    }

                    @Override
                    public void onAdVideoProgress(TorvaNixNativeAdView torvaNixNativeAdView, int progress) {
                        Logger.getInstance().log("原生视频广告播放进度" + "; i=" + progress);
                    }
                });

                // The native view is added to the content container only if no native view is
                // currently shown. A second show before skip still renders a new view, but that
                // view is neither attached nor kept in the static field.
                if (!isShowNative) {
                    contentView = activity.getWindow().getDecorView().getRootView().findViewById(android.R.id.content);
                    contentView.addView(nativeAdView);
                    torvaNixNativeAdView = nativeAdView;

                    isShowNative = true;
                }

                // The skip button is the only path shown that removes a native view. It detaches
                // the view, resets isShowNative so a later show can attach again, clears the ready
                // flag and reports CJM_TORVANIX_VIDEO_CLOSE.
                torvaNixRender.setOnSkipClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The removal is posted to the UI thread because the container and the
                        // view may only be changed from that thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The removal runs only while a native view is attached and both
                                // references are still set. onDestroy sets contentView to null, so
                                // a tap after that does nothing.
                                if (contentView == null
                                        || torvaNixNativeAdView == null
                                        || !isShowNative) {
                                    return;
                                }

                                contentView.removeView(torvaNixNativeAdView);

                                isShowNative = false;
                                isNativeReadyMap.put(adId, false);
                                nativeCallback.onCallback(CJMCallbackEnum.CJM_TORVANIX_VIDEO_CLOSE, "原生视频广告关闭");
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 设置Log的开启和关闭
     * @param bDebug
     */
    @Override
    public void setDebugLog(boolean bDebug) {
        // This turns the SDK's network logging on or off. It is separate from the Logger output
        // produced by this class.
        TorvaNixSDK.setNetworkLogDebug(bDebug);
    }

    /**
     * All ad maps are created on the UI thread. Create calls also run on that thread and return
     * early while their maps are null, so onCreate has to be called before any torvanixCreate*
     * method.
     */
    @Override
    public void onCreate(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.getInstance().log("Uparpu聚合SDK初始化");

                // The maps are static, so every instance of this manager shares them, and a second
                // onCreate discards any ad objects registered earlier.
                rewardMap = new HashMap<>();
                fullscreenMap = new HashMap<>();
                bannerMap = new HashMap<>();
                isBannerReadyMap = new HashMap<>();
                nativeMap = new HashMap<>();
                isNativeReadyMap = new HashMap<>();
            }
        });
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Resume is forwarded to the rewarded ads first and then to the full-screen ads.
                if (rewardMap == null) {
                    return;
                }

                for (TorvaNixRewardVideoAd value : rewardMap.values()) {
                    value.onResume();
                }

                if (fullscreenMap == null) {
                    return;
                }

                for (TorvaNixInterstitial value : fullscreenMap.values()) {
                    value.onResume();
                }
            }
        });
    }

    @Override
    public void onPause(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Pause follows the same order as resume: rewarded ads first, then full-screen
                // ads.
                if (rewardMap == null) {
                    return;
                }

                for (TorvaNixRewardVideoAd value : rewardMap.values()) {
                    value.onPause();
                }

                if (fullscreenMap == null) {
                    return;
                }

                for (TorvaNixInterstitial value : fullscreenMap.values()) {
                    value.onPause();
                }
            }
        });
    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Destroy is forwarded to each ad before the maps are set to null, so the ad
                // objects are released while they can still be reached.
                if (rewardMap == null) {
                    return;
                }

                for (TorvaNixRewardVideoAd value : rewardMap.values()) {
                    value.onDestory();
                }

                if (fullscreenMap == null) {
                    return;
                }

                for (TorvaNixInterstitial value : fullscreenMap.values()) {
                    value.onDestory();
                }

                // Setting the maps to null makes every later create, load and show call return
                // without doing anything until onCreate runs again.
                rewardMap = null;
                fullscreenMap = null;
                bannerMap = null;
                isBannerReadyMap = null;
                nativeMap = null;
                isNativeReadyMap = null;
                contentView = null;
                isShowBanner = false;
                isShowNative = false;
            }
        });
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onRestart(Activity activity) {

    }
}
