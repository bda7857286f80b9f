/*
 * Exercises the demo MainActivity and the static JSBridge calls under Robolectric: splash and
 * engine on create, the offline dialog, SDK start after the permission prompt, ads, statistics,
 * vibration and lifecycle forwarding. Results are read from the view tree and from ShadowLog under
 * the SDK tag, "UMGameAgent", "MobclickAgent", "ConchJNI" and "GameEngine". One AdServerStub
 * serves the whole class. Most tests use start(), which creates the activity and then answers its
 * permission request, because the SDK starts only after that answer. The controller field keeps
 * the built activity so a test can drive its later lifecycle.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvanix.banner.api.TorvaNixBannerView;

import org.json.JSONArray;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import layaair.game.config.config;
import sdkserver.AdServerStub;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Log tag that the SDK's messages are read from.
     */
    private static final String SDK = "示例内推SDK";
    /**
     * Static and shared: it is started once in startServer and stopped once in stopServer, so any
     * state a test sets on it carries into later tests.
     */
    private static AdServerStub server;
    private ActivityController<MainActivity> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AdServerStub().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void idle() {
        // Runs the tasks already due on the main looper; tests call it after JSBridge calls and
        // clicks so that work those calls posted has run before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String log(String tag) {
        StringBuilder b = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Each message ends with '\n', so tests can match a run of calls in order, as
            // "startLevel(l1)\nfinishLevel(l1)", or compare a whole tag's log exactly.
            b.append(item.msg).append('\n');
        }
        return b.toString();
    }

    private MainActivity create() {
        // setup() runs create, start and resume; the controller is kept for later pause, resume
        // and destroy calls.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** Answers the SDK's permission prompt "allow", as a user would. */
    private static void allow(MainActivity activity) {
        // Answers only the most recent request: it grants the permissions to the application
        // first, then reports the result with two grant values of 0, which is
        // PackageManager.PERMISSION_GRANTED, so the request is taken to name two permissions.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        // Runs what the permission answer posted, so SDK init has logged before the caller
        // continues.
        idle();
    }

    private MainActivity start() {
        MainActivity activity = create();
        allow(activity);
        return activity;
    }

    private static ViewGroup content(MainActivity activity) {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void startShowsSplashAndEngineThenInitsSdkAfterPermissions() {
        MainActivity activity = create();
        // Right after create, the splash is up, the network check flag is on, the first content
        // child is the "Game" text and permissions are requested with code 1000, yet the SDK has
        // not started.
        assertTrue(MainActivity.mSplashDialog.isShowing());
        assertTrue(config.GetInstance().m_bCheckNetwork);
        assertEquals("Game", ((TextView) content(activity).getChildAt(0)).getText().toString());
        assertEquals(1000, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(log(SDK).contains("SDK初始化成功"));

        allow(activity);
        assertTrue(log("UMGameAgent").contains("init(MainActivity)"));
        assertTrue(log(SDK).contains("Uparpu聚合SDK初始化"));
        assertTrue(log(SDK).contains("SDK初始化成功"));
    }

    @Test
    public void offlineShowsSettingsDialogAndNoFinishes() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the activity shows the connection-failure dialog instead of
        // adding any content.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = create();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("连接失败，请检查网络或与开发商联系", shadowOf(dialog).getTitle().toString());
        assertEquals(0, content(activity).getChildCount());

        // The negative button finishes the activity once the work the click posted has run.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scriptControlsSplash() throws Exception {
        create();
        Dialog splash = MainActivity.mSplashDialog;
        JSBridge.bgColor("#112233");
        JSBridge.setFontColor("#445566");
        JSBridge.setTips(new JSONArray("[\"first\",\"second\"]"));
        // 60.7 is shown as 60%, so the fraction is cut off, and the last tip, "second", is the one
        // displayed.
        JSBridge.loading(60.7);
        // false leaves the text INVISIBLE rather than GONE.
        JSBridge.showTextInfo(false);
        idle();
        // The splash's own content root holds one layout, whose second child is the info text.
        ViewGroup layout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        TextView info = (TextView) layout.getChildAt(1);
        // "#112233" becomes the opaque ARGB value 0xFF112233.
        assertEquals(0xFF112233, ((ColorDrawable) layout.getBackground()).getColor());
        assertEquals(0xFF445566, info.getCurrentTextColor());
        assertEquals("second 60%", info.getText().toString());
        assertEquals(View.INVISIBLE, info.getVisibility());

        JSBridge.hideSplash();
        idle();
        assertFalse(splash.isShowing());
    }

    @Test
    public void bannerLoadsShowsAndCloses() {
        MainActivity activity = start();
        JSBridge.initBanner("b1");
        JSBridge.loadingBanner("b1");
        idle();
        JSBridge.showBanner("b1");
        idle();
        // The banner is added after the "Game" text, at index 1, and closing removes it, leaving
        // one child.
        assertTrue(content(activity).getChildAt(1) instanceof TorvaNixBannerView);
        assertTrue(log(SDK).contains("banner广告展示"));

        JSBridge.closeBanner("b1");
        idle();
        assertEquals(1, content(activity).getChildCount());
    }

    @Test
    public void fullScreenVideoLoadsAndShows() {
        start();
        JSBridge.initFullScreenVideo("f1");
        JSBridge.loadingFullScreenVideo("f1");
        idle();
        JSBridge.showFullScreenVideo("f1");
        idle();
        // Show and close are both logged within one idle, so this video closes without any further
        // input.
        assertTrue(log(SDK).contains("全屏视频展示"));
        assertTrue(log(SDK).contains("全屏视频关闭"));
    }

    @Test
    public void rewardVideoPlayEndReachesScript() {
        start();
        JSBridge.initRewardVideo("r1");
        JSBridge.loadingRewardVideo("r1");
        idle();
        JSBridge.showRewardVideo("r1");
        idle();
        // A finished reward video reaches the script as a call to
        // window.JSBridge.watchRewardVideoSuccess(), logged under "ConchJNI".
        assertTrue(log("ConchJNI").contains("window.JSBridge.watchRewardVideoSuccess();"));
    }

    @Test
    public void showBeforeReadyLoadsInstead() {
        MainActivity activity = start();
        JSBridge.initBanner("b2");
        JSBridge.initFullScreenVideo("f2");
        JSBridge.initRewardVideo("r2");
        // These shows come before any load: each show starts a load instead, so all three load
        // messages appear, nothing is added to content and no show or reward reaches the script.
        JSBridge.showBanner("b2");
        JSBridge.showFullScreenVideo("f2");
        JSBridge.showRewardVideo("r2");
        idle();
        String sdk = log(SDK);
        assertTrue(sdk.contains("banner广告加载成功"));
        assertTrue(sdk.contains("全屏视频加载成功"));
        assertTrue(sdk.contains("激励视频加载成功"));
        assertEquals(1, content(activity).getChildCount());
        assertFalse(sdk.contains("全屏视频展示"));
        assertFalse(log("ConchJNI").contains("watchRewardVideoSuccess"));
    }

    @Test
    public void statisticsReachTheService() {
        start();
        JSBridge.startLevel("l1");
        JSBridge.finishLevel("l1");
        JSBridge.failLevel("l2");
        JSBridge.jumpLevel("l3");
        JSBridge.skinUnlock("red");
        JSBridge.customEvent("shop");
        idle();
        // The three level calls go to UMGameAgent in call order, while jumpLevel, skinUnlock and
        // customEvent go to MobclickAgent as events.
        assertTrue(log("UMGameAgent").contains("startLevel(l1)\nfinishLevel(l1)\nfailLevel(l2)"));
        String events = log("MobclickAgent");
        assertTrue(events.contains("jumpLevel, {level=l3}"));
        assertTrue(events.contains("skinUnlock, "));
        assertTrue(events.contains("onEvent(MainActivity, shop)"));
    }

    @Test
    public void vibrateShort() {
        MainActivity activity = create();
        // Needs no permission answer, so create() is enough; the short vibration lasts 15 ms.
        JSBridge.vibrateShort();
        idle();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(15, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void lifecycleReachesEngineSdkAndScript() {
        MainActivity activity = start();
        // Cleared before each phase so each tag's log can be compared exactly with what pause or
        // resume alone produced.
        ShadowLog.clear();
        // pause reaches the engine, the statistics agent and the script's onHide; the following
        // resume mirrors it with onShow.
        controller.pause();
        idle();
        assertEquals("onPause\n", log("GameEngine"));
        assertEquals("onPause(MainActivity)\n", log("UMGameAgent"));
        assertEquals("window.JSBridge.onHide();\n", log("ConchJNI"));

        ShadowLog.clear();
        controller.resume();
        idle();
        assertEquals("onResume\n", log("GameEngine"));
        assertEquals("onResume(MainActivity)\n", log("UMGameAgent"));
        assertEquals("window.JSBridge.onShow();\n", log("ConchJNI"));

        // Back from the settings page: the SDK's permission helper answers again.
        ShadowLog.clear();
        activity.onActivityResult(1000, 0, null);
        assertTrue(log(SDK).contains("SDK初始化成功"));

        // After destroy, the engine logs "onDestory", and a later loadingBanner logs
        // "bannerMap=null".
        controller.pause().stop().destroy();
        idle();
        assertTrue(log("GameEngine").contains("onDestory"));
        JSBridge.loadingBanner("b1");
        idle();
        assertTrue(log(SDK).contains("bannerMap=null"));
    }
}
