/*
 * Shows a floating GIF ad on top of the host activity's content view and reports each outcome
 * through one result callback. init stores the activity and callback, starts crash reporting,
 * finds the content layout, and then asks for the phone-state permission; whatever the user
 * answers, an activation request follows, and it reports init success or failure. showGifAd builds
 * a GifAdView, moves the shared state from 1 to 2 and requests ad info; on success displayGifAd
 * attaches the view and moves the state to 3, while a failed request or hideGifAd returns it to 1.
 * The state, the content layout and the view are static, so every instance shares them. showGifAd
 * and hideGifAd need init to have run first.
 */
package com.zenrotra.cjmgamesdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.zenrotra.cjmgamesdk.dialog.UpdateDialog;
import com.zenrotra.cjmgamesdk.api.GiveRequest;
import com.zenrotra.cjmgamesdk.api.InitRequest;
import com.zenrotra.cjmgamesdk.callback.AdCJMResultCallback;
import com.zenrotra.cjmgamesdk.callback.OnBaseResponseListener;
import com.zenrotra.cjmgamesdk.callback.OnPermissionResultCallback;
import com.zenrotra.cjmgamesdk.entity.ActivateEntity;
import com.zenrotra.cjmgamesdk.entity.AdEntity;
import com.zenrotra.cjmgamesdk.entity.AdParams;
import com.zenrotra.cjmgamesdk.utils.AppUtils;
import com.zenrotra.cjmgamesdk.utils.CrashReporter;
import com.zenrotra.cjmgamesdk.utils.Logger;
import com.zenrotra.cjmgamesdk.utils.PermissionHelper;
import com.zenrotra.cjmgamesdk.view.GifAdView;

/**
 * description：GIF SDK展示功能对外接口
 */

public class AdGifManager {
    /**
     * Kept static so the click listener in displayGifAd can open the ad without holding on to the
     * activity.
     */
    private static Context appContext;//App的Context
    /**
     * Static and shared by every instance; it is read by hideGifAd and displayGifAd and set to
     * null by onDestroy.
     */
    @SuppressLint("StaticFieldLeak")
    public static FrameLayout contentLayout;
    /**
     * Replaced on each accepted showGifAd call, so after a later accepted call hideGifAd can only
     * remove the newest view.
     */
    @SuppressLint("StaticFieldLeak")
    public static GifAdView gifAdView;
    /**
     * Moves 1→2 in loadGifAdInfo and 2→3 in displayGifAd; a failed request, hideGifAd, onDestroy
     * and the failure branch of displayGifAd all set it back to 1.
     */
    private static int adGifState = 1;//显示gif的状态；1：可以显示；2：gif广告正在下载；3：gif广告正在显示；
    private Activity activity;
    private AdCJMResultCallback callback;
    private AdParams adParams;
    /**
     * Stays null until the UI-thread runnable in requestPermission runs, and both
     * result-forwarding methods return early while it is null.
     */
    private PermissionHelper permissionRequester;
    private UpdateDialog updateDialog;


    /**
     * 初始化（不展示gif广告）
     *
     * @param activity 需要show广告所在的Activity
     */
    public void init(Activity activity, AdCJMResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // Stored in the static field for the click listener, which may outlive this activity.
        appContext = activity.getApplicationContext( );

        //初始化奔溃监测
        CrashReporter.getInstance( ).init(appContext);

        //获取游戏的根布局
        contentLayout = activity.getWindow( ).getDecorView( ).getRootView( ).findViewById(android.R.id.content);

        //请求电话权限
        requestPermission(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 展示gif广告接口
     */

    public void showGifAd(final AdParams adParams) {
        // Guards against calls made before init, since activity is only set there.
        if (activity == null) {
            Logger.getInstance( ).log("请先调用初始化接口");
            return;
        }
        // The state check, the view creation and the field assignment all happen on the UI thread,
        // where displayGifAd and hideGifAd also change the state.
        activity.runOnUiThread(new Runnable( ) {
            @Override
            public void run() {
                Logger.getInstance( ).log("显示gif；ADGIF_STATE = " + adGifState);
                // Any call made while an ad is downloading or showing is dropped with a log line
                // and no callback, so the caller gets no failure event for it.
                if (adGifState == 2 || adGifState == 3) {
                    Logger.getInstance( ).log("gif广告正在下载或正在显示");
                } else {
                    // Assigned only for an accepted call, so a rejected one keeps the params that
                    // the click handler of the ad on screen uses.
                    AdGifManager.this.adParams = adParams;
                    //初始化GifAdView
                    gifAdView = new GifAdView(activity, AdGifManager.this.adParams);

                    //加载广告资源
                    loadGifAdInfo( );
                }
            }
        });
    }


    /**
     * 隐藏gif
     */
    public void hideGifAd() {
        // Same precondition as showGifAd: activity is set only by init.
        if (activity == null) {
            Logger.getInstance( ).log("请先调用初始化接口");
            return;
        }
        activity.runOnUiThread(new Runnable( ) {
            @Override
            public void run() {
                Logger.getInstance( ).log("隐藏gif；ADGIF_STATE = " + adGifState);
                // The state is reset only when both references exist. If this runs during a
                // download (state 2), the state becomes 1 and displayGifAd later takes its failure
                // branch, so hiding also cancels a pending show.
                if (gifAdView != null && contentLayout != null) {
                    contentLayout.removeView(gifAdView);
                    adGifState = 1;
                    Logger.getInstance( ).log("隐藏gif成功；ADGIF_STATE = " + adGifState);
                }
            }
        });
    }


    /**
     * 获取gif的宽度
     *
     * @param context Activity
     * @param scale   缩放比例，取值范围【0.2~1】，大于1则按照原比例，小于0.2则按照0.2的比例
     * @return gif的宽度，单位像素px
     */
    public int getFloatWidth(Activity context, float scale) {
        // A null activity yields 0. The scale is clamped to 0.2..1 and multiplied by 260dp
        // converted to px, and the cast truncates the result. For example, a scale of 3 becomes 1
        // (the full 260dp width), 0.1 becomes 0.2, and 0.5 gives half of the px value of 260dp.
        if (context == null) {
            Logger.getInstance( ).log("请先调用初始化接口");
            return 0;
        }
        if (scale < 0.2f) {
            scale = 0.2f;
        }
        if (scale > 1.0f) {
            scale = 1.0f;
        }
        return (int) (AppUtils.dpToPx(context, 260.0f) * scale);
    }

    /**
     * 获取gif的高度
     *
     * @param context Activity
     * @param scale   缩放比例，取值范围【0.2~1】，大于1则按照原比例，小于0.2则按照0.2的比例
     * @return gif的高度，单位像素px
     */
    public int getFloatHeight(Activity context, float scale) {
        // Same clamping as getFloatWidth, but on a 300dp base, so at any given scale the height is
        // 300/260 of the width before truncation.
        if (context == null) {
            Logger.getInstance( ).log("请先调用初始化接口");
            return 0;
        }
        if (scale < 0.2f) {
            scale = 0.2f;
        }
        if (scale > 1.0f) {
            scale = 1.0f;
        }
        return (int) (AppUtils.dpToPx(context, 300.0f) * scale);
    }

    /**
     * This and the other empty lifecycle hooks do nothing; AdSdkServiceImpl forwards to them
     * unconditionally.
     */
    public void onCreate(Activity activity) {

    }

    public void onStart(Activity activity) {

    }

    public void onRestart(Activity activity) {

    }

    public void onResume(Activity activity) {

    }

    public void onPause(Activity activity) {

    }

    public void onStop(Activity activity) {

    }

    /**
     * Resetting the static state lets a later showGifAd in a new activity be accepted. The view is
     * not removed from the layout here, and the activity field is left as it is.
     */
    public void onDestroy(Activity activity) {
        adGifState = 1;
        gifAdView = null;
        contentLayout = null;
    }

    /**
     * Only has an effect after requestPermission has created the helper.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (permissionRequester == null){
            return;
        }
        permissionRequester.onActivityResult(requestCode,resultCode,data);
    }

    public void onNewIntent(Activity activity,Intent intent) {

    }


    /**
     * Uses request code 0. The callback ignores the granted flag, so activation runs whether or
     * not the permission was granted.
     */
    private void requestPermission(final String permission) {
        activity.runOnUiThread(new Runnable( ) {
            @Override
            public void run() {
                permissionRequester = new PermissionHelper(activity);
                permissionRequester.requestPermission(permission, 0, new OnPermissionResultCallback( ) {
                    @Override
                    public void onPermissionReault(String message, boolean granted) {
                        //激活sdk。
                        activateSdk( );
                    }
                });
            }
        });
    }


    /**
     * Returns early if the helper has not been created yet.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissionRequester == null){
            return;
        }
        permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 激活操作
     */
    private void activateSdk() {
        // Result payload handling depends on InitRequest; onSuccess casts the result to
        // ActivateEntity.
        new InitRequest(activity).send(null, new OnBaseResponseListener( ) {
            @Override
            public void onFail(String reason) {
                Logger.getInstance( ).log("激活失败；reson = " + reason);
                if (callback != null) {
                    callback.onCallback(AdCJMResultCallback.CJMCallbackEnum.CJM_INIT_FAIL,reason);
                }
            }

            @Override
            public void onSuccess(Object result) {
                Logger.getInstance( ).log("激活成功；result = " + result.toString( ));
                ActivateEntity activateBean = (ActivateEntity) result;
                // The update dialog is shown before the init-success callback fires, and both use
                // the same activity.
                if (activateBean.isUpdate( )) {
                    updateDialog = new UpdateDialog();
                    updateDialog.showDialog(activity,activateBean);
                }
                if (callback != null) {
                    callback.onCallback(AdCJMResultCallback.CJMCallbackEnum.CJM_INIT_SUCCESS,result.toString());
                }
            }
        });

    }


    /**
     * 加载gif广告信息
     */
    private void loadGifAdInfo() {
        //正在加载gif广告信息
        adGifState = 2;

        //下载广告信息
        new GiveRequest(activity, adParams).send(null, new OnBaseResponseListener( ) {
            // Runs when the GiveRequest fails.
            @Override
            public void onFail(String reason) {
                Logger.getInstance( ).log("下载广告信息失败；reason = " + reason);
                // Returning to state 1 lets the next showGifAd be accepted instead of being
                // dropped as a download in progress.
                adGifState = 1;
                if (callback != null) {
                    callback.onCallback(AdCJMResultCallback.CJMCallbackEnum.CJM_SHOWGIF_FAIL,reason);
                }
            }

            @Override
            public void onSuccess(Object result) {
                Logger.getInstance( ).log("下载广告信息成功；result = " + result);
                // The cast relies on GiveRequest delivering an AdEntity on success.
                displayGifAd((AdEntity) result);
            }
        });
    }




    private void displayGifAd(final AdEntity bean) {
        // A finished or finishing activity reports a show failure right away without touching the
        // UI.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable( ) {
                @Override
                public void run() {
                    // Requiring state 2 means that a hideGifAd or onDestroy made during the
                    // download discards this result and reports a failure.
                    if (adGifState == 2 && contentLayout != null && gifAdView != null) {
                        Logger.getInstance( ).log("显示gif成功");

                        gifAdView.setTvGameName(bean);

                        // 加载最新的gifAdView
                        contentLayout.addView(gifAdView);

                        //更改状态为已显示
                        adGifState = 3;

                        if (callback != null) {
                            callback.onCallback(AdCJMResultCallback.CJMCallbackEnum.CJM_SHOWGIF_SUCCESS,"gif广告显示成功");
                        }

                    } else {
                        Logger.getInstance( ).log("显示gif失败； ADGIF_STATE=" + adGifState);
                        // Resetting here means the failure branch never leaves the state stuck at
                        // 2.
                        adGifState = 1;
                        if (callback != null) {
                            callback.onCallback(AdCJMResultCallback.CJMCallbackEnum.CJM_SHOWGIF_FAIL,"gif广告已取消显示或gif广告正在显示，或当前contentView、gifView为空");
                        }
                    }

                    // The listener is attached whenever a view exists, and it reads the adParams
                    // field at click time rather than a captured copy.
                    if (AdGifManager.gifAdView != null) {
                        AdGifManager.gifAdView.getIvGifAd().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AppUtils.openAd(appContext,bean,adParams);
                            }
                        });
                    }
                }
            });
        } else {
            Logger.getInstance( ).log("activity为null，或者activity已经销毁");
            if (callback != null) {
                callback.onCallback(AdCJMResultCallback.CJMCallbackEnum.CJM_SHOWGIF_FAIL,"activity为null，或者activity已经销毁");
            }
        }

    }


}
