/*
 * Starts the game. onCreate shows the splash, loads config.ini into the shared config, then checks
 * the network and an optional APK update; only a result of 1 builds the engine view. Any other
 * result finishes the activity, and a missing network opens a settings prompt whose return reruns
 * the whole check. initSDK stores the activity in the static self, which the static ad,
 * level-statistics and vibration helpers called through JSBridge all depend on. Lifecycle and
 * permission callbacks always go to the SDK, but reach the engine only after initEngine has set
 * isLoad.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import com.zenrotra.cjmcommonsdk.CJMCommonSDKPlatform;
import com.zenrotra.cjmcommonsdk.itf.OnCjmResultCallback;
import com.zenrotra.cjmgamesdk.utils.Logger;

import java.io.InputStream;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

public class MainActivity extends Activity
{ // 初始化游戏引擎、配置文件与SDK
    /**
     * Request code that the update check passes to settingNetwork; onActivityResult matches it to
     * rerun the check once the settings screen returns.
     */
    public static final int AR_CHECK_UPDATE = 1;
    /**
     * Assigned in initSDK and passed to the SDK by every static helper below. JSBridge posts its
     * calls to the main looper, so any call made while onCreate is running executes only after
     * onCreate, and with it initSDK, has finished.
     */
    public static MainActivity self;
    /**
     * A new SplashDialog replaces this on each onCreate; JSBridge's splash methods reach the
     * dialog only through this field.
     */
    public static SplashDialog mSplashDialog;

    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;
    /**
     * Becomes true only at the end of initEngine; pause, resume and destroy check it so they don't
     * touch mPlugin while the update check or the network dialog is still pending.
     */
    boolean isLoad = false;//引擎是否已加载

    boolean isExit = false;//退出
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before any content view is set, which holds because
        // setContentView is called only later, in initEngine.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        JSBridge.mMainActivity = this;

        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();

        // When the config turns off self-managed updates and the network check passes, this calls
        // initEngine synchronously, so the engine is built before initSDK below runs.
        checkApkUpdate(this);

        initSDK();
    }

    public void initEngine() {
        // The runtime proxy is attached before options are set and game_plugin_init is called.
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "true");//本地化
        mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");
        mPlugin.game_plugin_init(3);

        setContentView(mPlugin.game_plugin_get_view());

        isLoad = true;//引擎已加载
    }
    /**
     * 检查网络是否可用（配置关闭检查时直接返回true）
     **/
    public boolean isOpenNetwork(Context context) {
        // When the config turns off network checking this returns true without asking
        // ConnectivityManager. It reads config, so config.GetInstance().init must have run first,
        // as checkApkUpdate(Context) ensures.
        if(!config.GetInstance().m_bCheckNetwork){
            return true;
        }
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // All three conditions must hold. getActiveNetworkInfo returns null when no network is
        // active, and the first test catches that before the others dereference it.
        if (connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isAvailable() && connManager.getActiveNetworkInfo().isConnected()) {
            return true;
        }

        return false;
    }

    /**
     * requestCode is the settings activity's request code. onActivityResult reruns the update
     * check only when it equals AR_CHECK_UPDATE.
     */
    public void settingNetwork(final Context context, final int requestCode) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
        b.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // The chosen intent is started for a result, so onActivityResult gets requestCode
                // back and, for AR_CHECK_UPDATE, retries the check; an exception here is only
                // printed, and no retry follows.
                try {
                    Intent mIntent;
                    // Build.VERSION.SDK holds the API level as a string, so it is parsed first;
                    // level 11 and above uses the wireless settings action, while older levels
                    // name the settings component explicitly.
                    if (Integer.valueOf(Build.VERSION.SDK) > 10) { // 判断手机系统的版本 即API大于10 就是3.0或以上版本
                        mIntent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        mIntent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings",
                                "com.android.settings.WirelessSettings");
                        mIntent.setComponent(comp);
                        mIntent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity) context).startActivityForResult(mIntent, requestCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Declining finishes the activity, since the engine is only built after the check reports
        // 1.
        b.setNegativeButton("否", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity) context).finish();
            }
        });
        AlertDialog alert = b.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }
    /**
     * Reports through callback: 1 when self-managed updates are off, or whatever AutoUpdateAPK
     * passes back when they are on. With no usable network it never calls callback and shows the
     * settings prompt instead. config must already be initialised.
     */
    public void checkApkUpdate(final Context context, final ValueCallback<Integer> callback)
    {
        if(isOpenNetwork(context)){
            // A missing key defaults to "0", so update handling stays off unless config.ini sets
            // IsHandleUpdateAPK to another value, for example "1".
            if( !"0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK", "0")))
            {
                Log.e("0", "==============Java流程 checkApkUpdate");
                new AutoUpdateAPK(context, new ValueCallback<Integer>() {
                    @Override
                    public void onReceiveValue(Integer value) {
                        Log.e("", ">>>>>>>>>>>>>>>>>>");
                        callback.onReceiveValue(value);
                    }
                });
            }else{
                Log.e("0", "==============Java流程 checkApkUpdate 不许要自己管理update");
                callback.onReceiveValue(1);
            }
        }else {
            settingNetwork(context, AR_CHECK_UPDATE);
        }
    }
    /**
     * Re-reads config.ini from the classpath on every call, including reruns from
     * onActivityResult, before starting the check.
     */
    public void checkApkUpdate(final Context context) {
        String path = "/assets/config.ini";

        InputStream ins = getClass().getResourceAsStream(path);
        config.GetInstance().init(ins);
        checkApkUpdate(context, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer value) {
                // value is unboxed for the comparison, so a result of 0 or 2 from AutoUpdateAPK
                // ends the activity.
                if (value == 1) {
                    initEngine();
                } else {
                    finish();
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AR_CHECK_UPDATE) {// 从网络设置返回后重新检查更新
            checkApkUpdate(this);
        }
        // Every result, AR_CHECK_UPDATE included, is also forwarded to the SDK.
        CJMCommonSDKPlatform.getInstance().onActivityResult(this, requestCode, resultCode,data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isLoad)
            mPlugin.game_plugin_onPause();
        CJMCommonSDKPlatform.getInstance().onPause(this);
        JSBridge.onHide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isLoad)
            mPlugin.game_plugin_onResume();
        CJMCommonSDKPlatform.getInstance().onResume(this);
        JSBridge.onShow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isLoad)
            mPlugin.game_plugin_onDestory();
        CJMCommonSDKPlatform.getInstance().onDestroy(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        CJMCommonSDKPlatform.getInstance().onRequestPermissionsResult(this,requestCode,permissions,grantResults);
    }

    /**
     * 初始化SDK
     */
    public void initSDK() {
        self = this;
        CJMCommonSDKPlatform.getInstance().setDebugLog(true);
        Logger.getInstance().log(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>开始初始化SDK");
        // The callback logs the same line whatever cjmce and message are; neither value is
        // examined.
        CJMCommonSDKPlatform.getInstance().init(this, new OnCjmResultCallback() {
            @Override
            public void onCallback(CJMCallbackEnum cjmce, String message) {
                Logger.getInstance().log(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>SDK初始化成功");
            }
        });

    }

    /**
     * 初始化 Banner
     */

    public static void initBanner(String BannerId) {
        Logger.getInstance().log(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>开始初始化Banner");
        CJMCommonSDKPlatform.getInstance().torvanixCreateBanner(self, BannerId, new OnCjmResultCallback() {
            @Override
            public void onCallback(CJMCallbackEnum cjmce, String message) {
                // The switch has only a default branch, so every banner event is just logged with
                // its enum value and message.
                switch (cjmce) {
                    default:
                        break;
                }
                Logger.getInstance().log(">>>>>>>>>>>>>>>>>>>>>>>>banner初始化信息枚举:" + cjmce);
                Logger.getInstance().log(">>>>>>>>>>>>>>>>>>>>>>>>banner初始化信息:" + message);
            }
        });
    }


    /**
     * 初始化 插屏
     */
    public static void initFullScreenVideo(String FullScreenid) {
        Log.v("MainActivity", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>开始初始化插屏");
        CJMCommonSDKPlatform.getInstance().torvanixCreateFullScreenVideo(self, FullScreenid, new OnCjmResultCallback() {
            @Override
            public void onCallback(CJMCallbackEnum cjmce, String message) {
                switch (cjmce) {
                    default:
                        break;
                }
                Logger.getInstance().log(">>>>>>>>>>>>>>>>>>>>>>>>插屏初始化信息枚举:" + cjmce);
                Logger.getInstance().log(">>>>>>>>>>>>>>>>>>>>>>>>插屏初始化信息:" + message);
            }
        });
    }

    /**
     * 初始化 激励视频
     */
    public static void initRewardVideo(String RewardVideoId) {
        Logger.getInstance().log(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>开始初始化激励视频");
        CJMCommonSDKPlatform.getInstance().torvanixCreateRewardVideo(self, RewardVideoId, new OnCjmResultCallback() {
            @Override
            public void onCallback(CJMCallbackEnum cjmce, String message) {
                switch (cjmce) {
                    // The only event acted on: a finished play is passed to the script side
                    // through JSBridge.watchRewardVideoSuccess, and every other event is just
                    // logged.
                    case CJM_TORVANIX_VIDEO_PLAY_END:
                        JSBridge.watchRewardVideoSuccess();
                        break;
                    default:
                        break;
                }
                Logger.getInstance().log(">>>>>>>>>>>>>>>>>>>>>>>>激励视频初始化信息枚举:" + cjmce);
                Logger.getInstance().log(">>>>>>>>>>>>>>>>>>>>>>>>激励视频初始化信息:" + message);
            }
        });
    }

    /**
     * 加载 Banner
     */
    public static void loadingBanner(String BannerId) {
        Logger.getInstance().log(">>>>>>>>>>>>>>>>>>>>>>>>正在加载banner");
        CJMCommonSDKPlatform.getInstance().torvanixLoadBanner(self, BannerId);
    }

    /**
     * 显示 Banner
     */
    public static void showBanner(String BannerId) {
        // Readiness is checked first. A ready banner is shown; otherwise a new load starts and
        // nothing is displayed, so the caller must call showBanner again after loading completes.
        if (CJMCommonSDKPlatform.getInstance().torvanixIsBannerReady(self, BannerId)) {
            Logger.getInstance().log(">>>>>>>>>>>>>>>>>>>>>>>>banner加载成功开始显示！");
            CJMCommonSDKPlatform.getInstance().torvanixShowBanner(self, BannerId, 2);
        } else {
            Logger.getInstance().log(">>>>>>>>>>>>>>>>>>>>>>>>banner加载尚未成功,尝试重新加载！");
            CJMCommonSDKPlatform.getInstance().torvanixLoadBanner(self, BannerId);
        }
    }

    /**
     * 关闭 Banner
     */
    public static void closeBanner(String BannerId) {
        Logger.getInstance().log(">>>>>>>>>>>>>>>>>>>>>>>>关闭banner！");
        CJMCommonSDKPlatform.getInstance().torvanixCloseBanner(self, BannerId);
    }

    /**
     * 加载 插屏
     */
    public static void loadingFullScreenVideo(String FullScreenid) {
        Logger.getInstance().log(">>>>>>>>>>>>>>>>>>>>>>>>正在加载插屏！");
        CJMCommonSDKPlatform.getInstance().torvanixLoadFullScreenVideo(self, FullScreenid);
    }

    /**
     * 显示 插屏
     */
    public static void showFullScreenVideo(String FullScreenid) {
        // Same ready-or-reload rule as showBanner, applied to the interstitial.
        if (CJMCommonSDKPlatform.getInstance().torvanixIsFullScreenReady(self, FullScreenid)) {
            Logger.getInstance().log(">>>>>>>>>>>>>>>>>>>>>>>>插屏加载成功开始显示！");
            CJMCommonSDKPlatform.getInstance().torvanixShowFullScreenVideo(self, FullScreenid);
        } else {
            Logger.getInstance().log(">>>>>>>>>>>>>>>>>>>>>>>>插屏加载尚未成功,尝试重新加载！");
            CJMCommonSDKPlatform.getInstance().torvanixLoadFullScreenVideo(self, FullScreenid);
        }
    }

    /**
     * 加载 激励视频
     */
    public static void loadingRewardVideo(String RewardVideoId) {
        Logger.getInstance().log(">>>>>>>>>>>>>>>>>>>>>>>>正在加载奖励视频！");
        CJMCommonSDKPlatform.getInstance().torvanixLoadRewardVideo(self, RewardVideoId);
    }

    /**
     * 显示 激励视频
     */
    public static void showRewardVideo(String RewardVideoId) {
        // Same ready-or-reload rule. The reward itself is reported later, from initRewardVideo's
        // callback on CJM_TORVANIX_VIDEO_PLAY_END.
        if (CJMCommonSDKPlatform.getInstance().torvanixIsRewardReady(self, RewardVideoId)) {
            Logger.getInstance().log(">>>>>>>>>>>>>>>>>>>>>>>>奖励视频加载成功开始显示！");
            CJMCommonSDKPlatform.getInstance().torvanixShowRewardVideo(self, RewardVideoId);
        } else {
            Logger.getInstance().log(">>>>>>>>>>>>>>>>>>>>>>>>奖励视频加载尚未成功,尝试重新加载！");
            CJMCommonSDKPlatform.getInstance().torvanixLoadRewardVideo(self, RewardVideoId);
        }
    }

    /**
     * UM 开始关卡 这里关卡统计
     */
    public static void startLevel(String levelName) {
        Logger.getInstance().log(">>>>>>>>>>>>>>>>>>>>>>>>关卡开始:" + levelName);
        // Each statistics helper logs the name and then forwards it, with self, to the matching
        // SDK call; the string is not checked, so null or empty names reach the SDK as given.
        CJMCommonSDKPlatform.getInstance().umStartLevel(self, levelName);
    }

    /**
     * UM 完成关卡 这里关卡统计
     */
    public static void finishLevel(String levelName) {
        Logger.getInstance().log(">>>>>>>>>>>>>>>>>>>>>>>>关卡完成:" + levelName);
        CJMCommonSDKPlatform.getInstance().umFinishLevel(self, levelName);
    }

    /**
     * UM 关卡失败 这里关卡统计
     */
    public static void failLevel(String levelName) {
        Logger.getInstance().log(">>>>>>>>>>>>>>>>>>>>>>>>关卡失败:" + levelName);
        CJMCommonSDKPlatform.getInstance().umFailLevel(self, levelName);
    }

    /**
     * UM 跳过关卡 这里关卡统计
     */
    public static void jumpLevel(String levelName) {
        Logger.getInstance().log(">>>>>>>>>>>>>>>>>>>>>>>>跳过关卡:" + levelName);
        CJMCommonSDKPlatform.getInstance().umJumpLevel(self, levelName);
    }

    /**
     * UM 皮肤解锁
     */
    public static void skinUnlock(String levelName) {
        Logger.getInstance().log(">>>>>>>>>>>>>>>>>>>>>>>>解锁皮肤:" + levelName);
        CJMCommonSDKPlatform.getInstance().umSkinUnlock(self, levelName);
    }

    /**
     * UM 自定义事件
     */
    public static void onEvent(String levelName) {
        Logger.getInstance().log(">>>>>>>>>>>>>>>>>>>>>>>>自定义事件:" + levelName);
        // Receives the event id from JSBridge.customEvent.
        CJMCommonSDKPlatform.getInstance().umOnEvent(self, levelName);
    }

    /**
     * 震动
     */
    public static void vibrateShort() {
        Vibrator vibrator;
        // Uses the static self, so initSDK must have run; the device vibrates for 15 ms only when
        // it reports having a vibrator, and nothing happens otherwise.
        vibrator = (Vibrator) self.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(15);
        }
    }

}
