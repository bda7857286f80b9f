package unityexample;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.zenrotra.channel_torvanix.R;
import com.zenrotra.cjmcommonsdk.CJMCommonSDKUnityPlatform;
import com.zenrotra.cjmgamesdk.CJMUnity3DPlatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;

import sdkserver.AdServerStub;

/**
 * The Unity example (not a test): Unity's part only. Each Unity host activity is built under
 * Robolectric and its public methods are called as the game's C# would; the lines tagged
 * "UnityPlayer" are what is sent to Unity.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    private AdServerStub server;

    @Before
    public void setUp() throws Exception {
        ShadowLog.stream = System.out;
        server = new AdServerStub().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void commonSdkUnityPlatform() throws Exception {
        CJMCommonSDKUnityPlatform unity = Robolectric.buildActivity(CJMCommonSDKUnityPlatform.class).setup().get();
        // All names are set before init, so every message sent to Unity, including init's own
        // result, has a target object and method.
        unity.setDebugLog(true);
        unity.setUnityGameObjectName("CJMSDK");
        unity.setUnityCommonInitCallbackName("OnInit");
        unity.setUnityCjmAdGifCallbackName("OnGif");
        unity.setUnityTorvanixRewardVideoCallbackName("OnReward");
        unity.setUnityTorvanixFullscreenVideoCallbackName("OnFullScreen");
        unity.setUnityTorvanixBannerCallbackName("OnBanner");
        unity.setUnityTorvanixNativeVideoCallbackName("OnNative");
        unity.setUnityTorvanixMultiVideoCallbackName("OnMulti");

        step("init");
        unity.init();
        // The prompt raised by init is answered before run(), so the SDK's permission result is
        // handled before the server calls are awaited.
        allowPermissions(unity);
        run();
        // Shows the requests made during init, before any ad call.
        System.out.println("== server saw " + server.requests);

        step("torvanix reward video");
        unity.torvanixCreateRewardVideo("reward_1");
        unity.torvanixLoadRewardVideo("reward_1");
        run();
        // The result is not printed here, unlike torvanixIsNativeReady below, so only the log
        // shows it.
        unity.torvanixIsRewardReady("reward_1");
        unity.torvanixShowRewardVideo("reward_1");
        run();

        step("torvanix full-screen video");
        unity.torvanixCreateFullScreenVideo("full_1");
        unity.torvanixLoadFullScreenVideo("full_1");
        run();
        unity.torvanixIsFullScreenReady("full_1");
        unity.torvanixShowFullScreenVideo("full_1");
        run();
        // The clear comes after the show has been run, so it acts on the full-screen ad just
        // displayed.
        unity.torvanixClearVideo();

        step("torvanix banner");
        unity.torvanixCreateBanner("banner_1");
        unity.torvanixLoadBanner("banner_1");
        run();
        unity.torvanixIsBannerReady("banner_1");
        unity.torvanixShowBanner("banner_1", 0);
        run();
        unity.torvanixCloseBanner("banner_1");
        run();

        step("torvanix native video");
        unity.torvanixCreateNativeVideo("native_1");
        unity.torvanixLoadNativeVideo("native_1");
        run();
        System.out.println("== torvanixIsNativeReady -> " + unity.torvanixIsNativeReady("native_1"));
        unity.torvanixShowNativeVideo("native_1");
        run();
        // Advances the clock by 5 seconds so work the native ad scheduled with a delay runs before
        // the skip control is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        View skip = unity.findViewById(R.id.native_ad_tvSkip);
        System.out.println("== skip visible after 5 s: " + (skip.getVisibility() == View.VISIBLE));
        // If the layout was not attached, skip is null here. The click's handler runs in the run()
        // that follows.
        skip.performClick();
        run();

        step("torvanix multi video (the server's ad type 2 picks the native ad)");
        // The ad type is set before create and load, so the multi load's ad-type request is
        // answered with "2".
        server.setAdType("2");
        unity.torvanixCreateMultiVideo("multi_full", "multi_native", null);
        unity.torvanixLoadMultiVideo("multi_full", "multi_native");
        run();
        unity.torvanixIsReadyMultiVideo("multi_full", "multi_native");
        unity.torvanixShowMultiVideo("multi_full", "multi_native");
        run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        unity.findViewById(R.id.native_ad_tvSkip).performClick();
        run();

        step("gif ad");
        // The same scale of 0.5 is used as for the gif shown below.
        unity.cjmGetFloatWidth(0.5f);
        unity.cjmGetFloatHeight(0.5f);
        // Values in the order the gif SDK takes them: x, y, rotation, scale, alpha, colours, ad id.
        unity.cjmShowGifAd(40, 300, 0, 0.5f, 1.0f, "#80000000", "#ffffff", "unity_gif");
        run();
        unity.cjmDismissAd();
        run();

        step("statistics");
        // All statistics calls are made first, and a single run() then delivers whatever they
        // posted.
        unity.umStartLevel("level_1");
        unity.umFinishLevel("level_1");
        unity.umFailLevel("level_2");
        unity.umJumpLevel("level_3");
        unity.umSkinUnlock("skin_red");
        unity.umOnEvent("shop_open");
        run();
    }

    @Test
    public void gifUnity3DPlatform() throws Exception {
        // onCreate runs init(this) with the activity itself.
        CJMUnity3DPlatform unity = Robolectric.buildActivity(CJMUnity3DPlatform.class).setup().get();
        // init has already run in onCreate, so its permission prompt is answered only after these
        // names are set.
        unity.setLogModel(true);
        unity.setUnityGameObjectName("CJMGif");
        unity.setUnityGetFloatWidthCallbackName("OnFloatWidth");
        unity.setUnityGetFloatHeightCallbackName("OnFloatHeight");
        unity.setUnityShowAdGifCallbackName("OnShowGif");
        allowPermissions(unity);
        run();
        System.out.println("== server saw " + server.requests);

        step("float size");
        unity.getFloatWidth(0.5f);
        unity.getFloatHeight(0.1f);

        step("gif ad");
        unity.showGifAd(40, 300, 15, 0.8f, 0.9f, "#80000000", "#ffff00", "unity_gif");
        run();
        // The identical call is repeated so the log shows what a second show does while the first
        // gif may still be up.
        unity.showGifAd(40, 300, 15, 0.8f, 0.9f, "#80000000", "#ffff00", "unity_gif");
        run();
        unity.dismissAd();
        run();
    }

    /**
     * Prints a section header so each group of log lines can be told apart.
     */
    private static void step(String name) {
        System.out.println("==== " + name);
    }

    /** Answers the SDK's permission prompt "allow", as the player would. */
    private static void allowPermissions(Activity activity) {
        // Idles first, so a prompt that was posted to the main looper has been raised before the
        // last request is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // null when the activity has requested no permissions, for example when all were already
        // held, so there is nothing to answer.
        if (request == null) {
            return;
        }
        System.out.println("== permission request " + request.requestCode + " " + Arrays.toString(request.requestedPermissions));
        // Grants in the shadow application before the result callback, so later
        // checkSelfPermission calls agree with the granted results passed in.
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // One PERMISSION_GRANTED per requested permission, so both arrays have the same length.
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    /** Runs the main looper while the SDK's server calls answer from their threads. */
    private static void run() throws InterruptedException {
        // Ten rounds of idling plus a 100 ms sleep, about one second in all. Unlike awaitEvent it
        // never stops early, and answers that arrive later stay queued until the next idle.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }
}
