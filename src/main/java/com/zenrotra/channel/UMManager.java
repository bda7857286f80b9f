/*
 * Reports game analytics to Umeng. Level start, finish and fail go through UMGameAgent, while
 * level skips, skin unlocks and named custom events go through MobclickAgent. Every event method,
 * and the onCreate, onResume and onPause hooks, posts its work with runOnUiThread: the work runs
 * at once on the UI thread and is queued from any other thread. Because onCreate queues
 * UMGameAgent.init the same way, events posted after it run after initialization. setDebugLog is
 * the one call that acts directly on the calling thread.
 */
package com.zenrotra.channel;

import android.app.Activity;
import android.content.Intent;

import com.zenrotra.cjmcommonsdk.itf.SdkUmengManageService;
import com.zenrotra.cjmgamesdk.utils.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

public class UMManager implements SdkUmengManageService {
    // 手动开启新关卡计数
    @Override
    public void umStartLevel(Activity activity,String level) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.getInstance().log("开启新关卡统计");
                UMGameAgent.startLevel(level);
            }
        });
    }
    // 友盟统计通关成功
    @Override
    public void umFinishLevel(Activity activity,String level) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.getInstance().log("通过成功统计");
                UMGameAgent.finishLevel(level);
            }
        });
    }

    // 友盟统计闯关失败
    @Override
    public void umFailLevel(Activity activity,String level) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.getInstance().log("通关失败统计");
                UMGameAgent.failLevel(level);
            }
        });
    }

    // 跳过关卡计数
    @Override
    public void umJumpLevel(Activity activity, String level) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.getInstance().log("跳过关卡统计");
                // Sent as a custom event with a single attribute; for example, level "3" gives
                // event "jumpLevel" with {level: "3"}.
                HashMap<String, String> map = new HashMap<>();
                map.put("level", level);
                // The runnable captures `activity`, so the activity is kept alive until the queued
                // work runs.
                MobclickAgent.onEvent(activity, "jumpLevel", map);
            }
        });
    }

    // 解锁皮肤计数
    @Override
    public void umSkinUnlock(Activity activity, String skinName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.getInstance().log("皮肤解锁统计");
                HashMap<String, String> map = new HashMap<>();
                // The attribute key is "skinId" while the value is the skinName argument as
                // passed.
                map.put("skinId", skinName);
                MobclickAgent.onEvent(activity, "skinUnlock", map);
            }
        });
    }

    // 自定义事件计数
    @Override
    public void umOnEvent(Activity activity,String eventName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.getInstance().log("自定义事件统计："+eventName);
                // Sent without attributes, using the caller's name as the event id exactly as
                // given.
                MobclickAgent.onEvent(activity,eventName);
            }
        });
    }

    @Override
    public void setDebugLog(boolean isDebug) {
        // Applied immediately on the caller's thread, unlike the posted calls.
        UMConfigure.setLogEnabled(isDebug);
    }

    @Override
    public void onCreate(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.getInstance().log("友盟SDK初始化");
                UMGameAgent.init(activity);
            }
        });
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Pairs with onPause below; both are queued on the UI thread, so their order
                // matches the order of the lifecycle calls.
                UMGameAgent.onResume(activity);
            }
        });

    }

    @Override
    public void onPause(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UMGameAgent.onPause(activity);
            }
        });
    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

}
