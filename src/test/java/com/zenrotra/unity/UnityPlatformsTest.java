/*
 * Drives the two Unity host activities, CJMCommonSDKUnityPlatform and CJMUnity3DPlatform, under
 * Robolectric and checks, in order, each message they log under the "UnityPlayer" tag, with a
 * fresh AdServerStub started for every test. sent() rereads that log on each call, and the cursor
 * seen marks how many of its messages a test has already consumed. next() idles the main looper
 * and sleeps until a message past the cursor appears, then hands it out and advances the cursor.
 * expect() checks that message against CommonUtils.getCallbackResult, and expectNothingMore()
 * proves no unconsumed message follows. Tests on the common activity start from common(), which
 * sets every name and consumes the init message first.
 */
package com.zenrotra.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.ViewGroup;

import com.zenrotra.channel_torvanix.R;
import com.zenrotra.cjmcommonsdk.CJMCommonSDKUnityPlatform;
import com.zenrotra.cjmcommonsdk.utils.CommonUtils;
import com.zenrotra.cjmgamesdk.CJMUnity3DPlatform;
import com.zenrotra.cjmgamesdk.utils.AppUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import sdkserver.AdServerStub;

/** What the two Unity host activities send to Unity, read from the UnityPlayer stand-in's log. */
@RunWith(RobolectricTestRunner.class)
public class UnityPlatformsTest {
    /**
     * Built and started in setUp and stopped in tearDown; tests switch its answers with setAdType
     * and setFailing before the call those answers should affect.
     */
    private AdServerStub server;
    /**
     * Index of the next unread message in sent(); it starts at 0 for each test instance, and only
     * next() advances it, by one message per call.
     */
    private int seen;

    @Before
    public void setUp() throws Exception {
        server = new AdServerStub().start();
        // Granted to the application before any activity is built, so the activities find both
        // permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List<String> sent() {
        // Rebuilt from ShadowLog on every call, so its size grows as new messages are logged;
        // callers compare that size with seen rather than keeping the list.
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            sent.add(item.msg);
        }
        return sent;
    }

    private static String msg(String obj, String method, String json) {
        // For example, msg("Game", "OnInit", json) gives "UnitySendMessage Game.OnInit: " followed
        // by the json, which is the form a sent message takes in the log.
        return "UnitySendMessage " + obj + "." + method + ": " + json;
    }

    /** The next message sent to Unity, waiting for the SDK's server. */
    private String next() throws Exception {
        // Up to 50 rounds of idling plus a 100 ms sleep, so the wait is about 5 s at most; the
        // sleep lets real time pass for work off the main looper, such as server replies, and the
        // idle then runs whatever that work posted.
        for (int i = 0; i < 50 && sent().size() <= seen; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue("no message sent", sent().size() > seen);
        // The post-increment returns the message at the old cursor, so every message is handed out
        // once and in log order.
        return sent().get(seen++);
    }

    private static String result(String sent) throws Exception {
        // Everything after the first ": " is parsed as JSON; the object and method names here hold
        // no ": ", so that is the separator msg() writes. A message with no "result" key throws
        // JSONException and fails the test.
        return new JSONObject(sent.substring(sent.indexOf(": ") + 2)).getString("result");
    }

    /** The next message is getCallbackResult on Game.method; a null result is taken from the message. */
    private void expect(String method, String type, String state, String id, String result) throws Exception {
        String actual = next();
        // A null result copies the actual message's own text, so only type, state and id are
        // compared; tests use this where the failure text comes from the SDK or the server.
        if (result == null) result = result(actual);
        assertEquals(msg("Game", method, CommonUtils.getCallbackResult(type, state, id, result)), actual);
    }

    private void expectNothingMore() throws Exception {
        // Idles, waits 200 ms, then idles again so late work gets one more chance to send; the
        // assertion message lists any unconsumed messages, and seen is left unchanged.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sent().subList(seen, sent().size()).toString(), seen, sent().size());
    }

    private static int logged(String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Matches by endsWith over every tag, not just "UnityPlayer", so a line counts when
            // the wanted text closes it, whatever prefix comes before.
            if (item.msg.endsWith(text)) n++;
        }
        return n;
    }

    /** The common Unity activity with every name set and init answered. */
    private CJMCommonSDKUnityPlatform common() throws Exception {
        // setup() takes the activity through create, start and resume before any name is set.
        CJMCommonSDKUnityPlatform unity = Robolectric.buildActivity(CJMCommonSDKUnityPlatform.class).setup().get();
        unity.setDebugLog(true);
        // All names are set before init(), because the last test shows that nothing is sent while
        // the object or method name is missing.
        unity.setUnityGameObjectName("Game");
        unity.setUnityCommonInitCallbackName("OnInit");
        unity.setUnityCjmAdGifCallbackName("OnGif");
        unity.setUnityTorvanixRewardVideoCallbackName("OnReward");
        unity.setUnityTorvanixFullscreenVideoCallbackName("OnFull");
        unity.setUnityTorvanixBannerCallbackName("OnBanner");
        unity.setUnityTorvanixNativeVideoCallbackName("OnNative");
        unity.setUnityTorvanixMultiVideoCallbackName("OnMulti");
        unity.init();
        // Consumed here so that each test's first expect() reads its own first event, not the init
        // reply.
        expect("OnInit", "init", "true", "", "初始化成功");
        return unity;
    }

    @Test
    public void initSendsInitOnceAfterStartingEachChannelOnce() throws Exception {
        common();
        // Together with common(), this shows init answers exactly once; logged() then checks that
        // the channel start line appears exactly once in the whole log.
        expectNothingMore();
        assertEquals(1, logged("内推SDK初始化"));
    }

    @Test
    public void rewardVideoEventsAndReadyGoToRewardCallback() throws Exception {
        CJMCommonSDKUnityPlatform unity = common();
        unity.torvanixCreateRewardVideo("r1");
        unity.torvanixLoadRewardVideo("r1");
        expect("OnReward", "loadSuccess", "true", "r1", "激励视频加载成功");
        unity.torvanixIsRewardReady("r1");
        expect("OnReward", "isReady", "true", "r1", "");
        unity.torvanixShowRewardVideo("r1");
        expect("OnReward", "playStart", "true", "r1", "激励视频播放开始");
        expect("OnReward", "playEnd", "true", "r1", "激励视频播放结束");
        // The close event carries the string "true" as its result, not a descriptive text.
        expect("OnReward", "close", "true", "r1", "true");
        unity.torvanixIsRewardReady("r1");
        // After one show, the same placement reports not ready, and showing it again yields
        // playFail with the SDK's own failure text.
        expect("OnReward", "isReady", "false", "r1", "");
        unity.torvanixShowRewardVideo("r1");
        expect("OnReward", "playFail", "true", "r1", null);
        // An empty placement id makes the load fail, which is reported as loadFail with state
        // "true" and the SDK's failure text.
        unity.torvanixCreateRewardVideo("");
        unity.torvanixLoadRewardVideo("");
        expect("OnReward", "loadFail", "true", "", null);
        expectNothingMore();
    }

    @Test
    public void fullScreenVideoEventsAndReadyGoToFullScreenCallback() throws Exception {
        CJMCommonSDKUnityPlatform unity = common();
        unity.torvanixCreateFullScreenVideo("f1");
        unity.torvanixLoadFullScreenVideo("f1");
        expect("OnFull", "loadSuccess", "true", "f1", "全屏视频加载成功");
        unity.torvanixIsFullScreenReady("f1");
        expect("OnFull", "isReady", "true", "f1", "");
        unity.torvanixShowFullScreenVideo("f1");
        // Unlike reward video, full-screen play is preceded by a separate show event.
        expect("OnFull", "show", "true", "f1", "全屏视频展示");
        expect("OnFull", "playStart", "true", "f1", "全屏视频播放开始");
        expect("OnFull", "playEnd", "true", "f1", "全屏视频播放结束");
        expect("OnFull", "close", "true", "f1", "全屏视频关闭");
        unity.torvanixIsFullScreenReady("f1");
        expect("OnFull", "isReady", "false", "f1", "");
        unity.torvanixShowFullScreenVideo("f1");
        expect("OnFull", "playFail", "true", "f1", null);
        unity.torvanixCreateFullScreenVideo("");
        unity.torvanixLoadFullScreenVideo("");
        expect("OnFull", "loadFail", "true", "", null);
        expectNothingMore();
    }

    @Test
    public void bannerEventsAndReadyGoToBannerCallback() throws Exception {
        CJMCommonSDKUnityPlatform unity = common();
        unity.torvanixCreateBanner("b1");
        unity.torvanixIsBannerReady("b1");
        // Asked before any load, a banner created for b1 reports not ready.
        expect("OnBanner", "isReady", "false", "b1", "");
        unity.torvanixLoadBanner("b1");
        expect("OnBanner", "loadSuccess", "true", "b1", "banner广告加载成功");
        unity.torvanixIsBannerReady("b1");
        expect("OnBanner", "isReady", "true", "b1", "");
        unity.torvanixShowBanner("b1", 0);
        expect("OnBanner", "show", "true", "b1", "展示banner");
        ViewGroup content = unity.findViewById(android.R.id.content);
        // The banner is taken to be the last child added to the android.R.id.content view, and
        // clicking it must produce the click event.
        content.getChildAt(content.getChildCount() - 1).performClick();
        expect("OnBanner", "click", "true", "b1", "点击banner");
        unity.torvanixCloseBanner("b1");
        expect("OnBanner", "close", "true", "b1", "关闭banner");
        unity.torvanixCreateBanner("");
        unity.torvanixLoadBanner("");
        expect("OnBanner", "loadFail", "true", "", null);
        expectNothingMore();
    }

    @Test
    public void nativeVideoEventsGoToNativeCallbackAndReadyIsReturned() throws Exception {
        CJMCommonSDKUnityPlatform unity = common();
        unity.torvanixCreateNativeVideo("n1");
        unity.torvanixLoadNativeVideo("n1");
        expect("OnNative", "loadSuccess", "true", "n1", "原生广告加载成功");
        // Native readiness is returned to the caller as a boolean rather than sent as a message,
        // so no expect() follows.
        assertTrue(unity.torvanixIsNativeReady("n1"));
        unity.torvanixShowNativeVideo("n1");
        expect("OnNative", "show", "true", "n1", "原生视频广告展示");
        expect("OnNative", "playStart", "true", "n1", "原生视频广告播放开始");
        expect("OnNative", "playEnd", "true", "n1", "原生视频广告播放结束");
        // Advances the main looper's clock by 5 s, running the tasks delayed up to then, before
        // the skip view is clicked; close is expected only after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        unity.findViewById(R.id.native_ad_tvSkip).performClick();
        expect("OnNative", "close", "true", "n1", "原生视频广告关闭");
        unity.torvanixCreateNativeVideo("");
        unity.torvanixLoadNativeVideo("");
        // Unlike the other ad kinds, the native load failure carries a fixed text, so it is
        // compared in full.
        expect("OnNative", "loadFail", "true", "", "原生广告加载失败");
        expectNothingMore();
    }

    @Test
    public void multiVideoEventsAndReadyGoToMultiCallback() throws Exception {
        CJMCommonSDKUnityPlatform unity = common();
        // Set before create and load, so the server's answer for this test carries ad type "1".
        server.setAdType("1");
        unity.torvanixCreateMultiVideo("m1", "m2", null);
        unity.torvanixLoadMultiVideo("m1", "m2");
        // Events for the pair are reported under the first id, m1, with the full-screen video
        // texts.
        expect("OnMulti", "loadSuccess", "true", "m1", "全屏视频加载成功");
        unity.torvanixIsReadyMultiVideo("m1", "m2");
        expect("OnMulti", "isReady", "true", "m1", "");
        unity.torvanixShowMultiVideo("m1", "m2");
        expect("OnMulti", "show", "true", "m1", "全屏视频展示");
        expect("OnMulti", "playStart", "true", "m1", "全屏视频播放开始");
        expect("OnMulti", "playEnd", "true", "m1", "全屏视频播放结束");
        expect("OnMulti", "close", "true", "m1", "全屏视频关闭");
        expectNothingMore();
    }

    @Test
    public void gifSizesAndShowGoToGifCallback() throws Exception {
        CJMCommonSDKUnityPlatform unity = common();
        unity.cjmGetFloatWidth(0.5f);
        // The computed size comes back in the id field, here "130" for a factor of 0.5, with an
        // empty result; cjmGetFloatHeight(2f) likewise gives "300".
        expect("OnGif", "floatWidth", "true", "130", "");
        unity.cjmGetFloatHeight(2f);
        expect("OnGif", "floatHeight", "true", "300", "");
        unity.cjmShowGifAd(10, 20, 0, 0.5f, 1f, "#80000000", "#ffffff", "g1");
        expect("OnGif", "showGifAd", "true", "g1", "gif广告显示成功");
        // The ad is dismissed first and the server is then made to fail, so the next show, for g2,
        // must report state "false".
        unity.cjmDismissAd();
        server.setFailing(true);
        unity.cjmShowGifAd(10, 20, 0, 0.5f, 1f, "#80000000", "#ffffff", "g2");
        expect("OnGif", "showGifAd", "false", "g2", null);
    }

    @Test
    public void unity3DGifResultsGoAsResultJson() throws Exception {
        // This activity reports through AppUtils.buildResultJson instead of getCallbackResult, and
        // it needs no init() call before sending.
        CJMUnity3DPlatform unity = Robolectric.buildActivity(CJMUnity3DPlatform.class).setup().get();
        unity.setUnityGameObjectName("Gif");
        unity.setUnityGetFloatWidthCallbackName("OnWidth");
        unity.setUnityGetFloatHeightCallbackName("OnHeight");
        unity.setUnityShowAdGifCallbackName("OnShow");
        unity.getFloatWidth(0.5f);
        assertEquals(msg("Gif", "OnWidth", AppUtils.buildResultJson(true, "130")), next());
        unity.getFloatHeight(0.1f);
        // getFloatHeight(0.1f) gives "60" here, while the common activity gave "300" for 2f.
        assertEquals(msg("Gif", "OnHeight", AppUtils.buildResultJson(true, "60")), next());
        unity.showGifAd(10, 20, 15, 0.8f, 0.9f, "#80000000", "#ffff00", "g1");
        assertEquals(msg("Gif", "OnShow", AppUtils.buildResultJson(true, "gif广告显示成功")), next());
        // A second show for the same id while the first is still up sends nothing, as
        // expectNothingMore confirms.
        unity.showGifAd(10, 20, 15, 0.8f, 0.9f, "#80000000", "#ffff00", "g1");
        expectNothingMore();
        unity.dismissAd();
        server.setFailing(true);
        unity.showGifAd(10, 20, 15, 0.8f, 0.9f, "#80000000", "#ffff00", "g2");
        // The failure text is read back from the message, so only the false flag and the message's
        // form are checked.
        String failed = next();
        assertEquals(msg("Gif", "OnShow", AppUtils.buildResultJson(false, result(failed))), failed);
    }

    @Test
    public void nothingIsSentBeforeTheNamesAndTheCodeLogsWhy() throws Exception {
        CJMCommonSDKUnityPlatform common = Robolectric.buildActivity(CJMCommonSDKUnityPlatform.class).setup().get();
        common.setDebugLog(true);
        // With no object name yet, the call is dropped and the reason is logged.
        common.cjmGetFloatWidth(0.5f);
        assertTrue(logged("unityGameObjectName is null ! ") > 0);
        common.setUnityGameObjectName("Game");
        // With the object name set but no init callback name, init() also sends nothing and logs
        // the missing method name.
        common.init();
        expectNothingMore();
        assertTrue(logged("methodName is null ! ") > 0);

        // Clears the log so that logged() counts only the second activity's lines; seen is still
        // 0, so the later expectNothingMore compares from an empty log.
        ShadowLog.reset();
        CJMUnity3DPlatform gif = Robolectric.buildActivity(CJMUnity3DPlatform.class).setup().get();
        gif.getFloatWidth(0.5f);
        assertTrue(logged("unityGameObjectName is null ! ") > 0);
        gif.setUnityGameObjectName("Gif");
        gif.getFloatHeight(0.5f);
        expectNothingMore();
        assertTrue(logged("methodName is null ! ") > 0);
    }
}
