/*
 * Drives the CJMCommonSDKPlatform singleton through its banner, reward, full-screen, native and
 * multi-video calls and its statistics calls, inside a Robolectric activity and against an
 * AdServerStub started per test. Each test creates an ad for an id, loads it and idles the main
 * looper so results are delivered. It then shows the ad and checks the ready flags, the views
 * added to the activity's content frame and the exact order of callback events. The shared
 * callback stores each event and its result string at the same index of two lists, so
 * results.get(i) belongs to events.get(i).
 */
package com.zenrotra.channel;

import static android.os.Looper.getMainLooper;
import static com.zenrotra.cjmcommonsdk.itf.OnCjmResultCallback.CJMCallbackEnum.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torvanix.ad.core.SDKContext;
import com.torvanix.banner.api.TorvaNixBannerView;
import com.zenrotra.channel_torvanix.R;
import com.zenrotra.cjmcommonsdk.CJMCommonSDKPlatform;
import com.zenrotra.cjmcommonsdk.itf.OnCjmResultCallback;
import com.zenrotra.cjmcommonsdk.itf.OnCjmResultCallback.CJMCallbackEnum;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import sdkserver.AdServerStub;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    private final CJMCommonSDKPlatform sdk = CJMCommonSDKPlatform.getInstance();
    /**
     * Thread-safe lists, because awaitEvents reads them while callbacks may still be adding to
     * them.
     */
    private final List<CJMCallbackEnum> events = new CopyOnWriteArrayList<>();
    private final List<String> results = new CopyOnWriteArrayList<>();
    private final OnCjmResultCallback callback = (e, r) -> {
        events.add(e);
        results.add(r);
    };
    private AdServerStub server;
    private Activity activity;
    private ViewGroup content;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test, stopped in tearDown; tests change its ad type or make it fail.
        server = new AdServerStub().start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // The init result is ignored; idling afterwards lets the work init queued on the main
        // looper finish before the test body starts.
        sdk.init(activity, (e, r) -> { });
        idle();
        // Banners and native layouts are attached to this frame, so child counts before and after
        // a call show how many views it added or removed.
        content = activity.findViewById(android.R.id.content);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main looper until the ad-type answer has come back and its load reported. */
    private void awaitEvents(int count) throws InterruptedException {
        // Polls at most 500 times, sleeping 10 ms and idling each time (about five seconds), and
        // returns early once count events have arrived. It never fails itself, so the assertions
        // that follow catch a timeout.
        for (int i = 0; i < 500 && events.size() < count; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    private List<String> logs(String tag) {
        List<String> msgs = new ArrayList<>();
        // Collects the message of each log entry under one tag, in logging order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            msgs.add(item.msg);
        }
        return msgs;
    }

    @Test
    public void bannerLoadsShowsAtBottomAndCloses() {
        sdk.torvanixCreateBanner(activity, "banner1", callback);
        assertFalse(sdk.torvanixIsBannerReady(activity, "banner1"));
        sdk.torvanixLoadBanner(activity, "banner1");
        idle();
        // The banner is ready only after load and an idle, and it is no longer ready once closed.
        assertTrue(sdk.torvanixIsBannerReady(activity, "banner1"));
        sdk.torvanixShowBanner(activity, "banner1", 0);
        idle();
        // The banner shown at position 0 is the last child added to the content frame and is laid
        // out at the bottom.
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertTrue(banner instanceof TorvaNixBannerView);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        banner.performClick();
        sdk.torvanixCloseBanner(activity, "banner1");
        idle();
        // Closing detaches the view, and the click before it is reported between SHOW and CLOSE.
        assertNull(banner.getParent());
        assertFalse(sdk.torvanixIsBannerReady(activity, "banner1"));
        assertEquals(List.of(CJM_TORVANIX_BANNER_SUCCESS, CJM_TORVANIX_BANNER_SHOW, CJM_TORVANIX_BANNER_CLICK, CJM_TORVANIX_BANNER_CLOSE), events);
    }

    @Test
    public void secondBannerShowWhileOneIsShownIsIgnored() {
        sdk.torvanixCreateBanner(activity, "banner1", callback);
        sdk.torvanixCreateBanner(activity, "banner2", callback);
        sdk.torvanixShowBanner(activity, "banner1", 0);
        int children = content.getChildCount();
        // banner2 is ignored while banner1 is on screen, so the child count does not change;
        // closing banner1 then removes its view.
        sdk.torvanixShowBanner(activity, "banner2", 0);
        assertEquals(children, content.getChildCount());
        sdk.torvanixCloseBanner(activity, "banner1");
        assertEquals(children - 1, content.getChildCount());
    }

    @Test
    public void idsNeverCreatedAreIgnoredWhileOthersExist() {
        sdk.torvanixCreateRewardVideo(activity, "reward1", callback);
        sdk.torvanixCreateFullScreenVideo(activity, "screen1", callback);
        sdk.torvanixCreateBanner(activity, "banner1", callback);
        sdk.torvanixCreateNativeVideo(activity, "native1", callback);
        int children = content.getChildCount();
        // Each call uses an id never created while ids of every kind exist; none may add a view,
        // report an event or become ready.
        sdk.torvanixLoadRewardVideo(activity, "other");
        sdk.torvanixShowRewardVideo(activity, "other");
        sdk.torvanixLoadFullScreenVideo(activity, "other");
        sdk.torvanixShowFullScreenVideo(activity, "other");
        sdk.torvanixLoadBanner(activity, "other");
        sdk.torvanixShowBanner(activity, "other", 0);
        sdk.torvanixLoadNativeVideo(activity, "other");
        sdk.torvanixShowNativeVideo(activity, "other");
        idle();
        assertFalse(sdk.torvanixIsRewardReady(activity, "other"));
        assertFalse(sdk.torvanixIsFullScreenReady(activity, "other"));
        assertFalse(sdk.torvanixIsBannerReady(activity, "other"));
        assertFalse(sdk.torvanixIsNativeReady(activity, "other"));
        assertEquals(children, content.getChildCount());
        assertEquals(List.of(), events);
    }

    @Test
    public void bannerShownWhenTheActivityIsDestroyedShowsAgainInTheNextOne() {
        sdk.torvanixCreateBanner(activity, "banner1", callback);
        sdk.torvanixLoadBanner(activity, "banner1");
        idle();
        sdk.torvanixShowBanner(activity, "banner1", 0);
        // onDestroy runs while banner1 is shown; the same id must then load and show again in the
        // next activity after init with it.
        sdk.onDestroy(activity);
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.init(next, (e, r) -> { });
        idle();
        sdk.torvanixCreateBanner(next, "banner1", callback);
        sdk.torvanixLoadBanner(next, "banner1");
        idle();
        sdk.torvanixShowBanner(next, "banner1", 0);
        ViewGroup nextContent = next.findViewById(android.R.id.content);
        assertTrue(nextContent.getChildAt(nextContent.getChildCount() - 1) instanceof TorvaNixBannerView);
        sdk.torvanixCloseBanner(next, "banner1");
    }

    @Test
    public void fullScreenVideoPlaysThroughToClose() {
        sdk.torvanixCreateFullScreenVideo(activity, "screen1", callback);
        sdk.torvanixLoadFullScreenVideo(activity, "screen1");
        idle();
        assertTrue(sdk.torvanixIsFullScreenReady(activity, "screen1"));
        sdk.torvanixShowFullScreenVideo(activity, "screen1");
        idle();
        // Showing consumes the loaded ad. Unlike the reward video below, the full-screen sequence
        // includes SHOW.
        assertFalse(sdk.torvanixIsFullScreenReady(activity, "screen1"));
        assertEquals(List.of(CJM_TORVANIX_VIDEO_LOAD_SUCCESS, CJM_TORVANIX_VIDEO_SHOW, CJM_TORVANIX_VIDEO_PLAY_START,
                CJM_TORVANIX_VIDEO_PLAY_END, CJM_TORVANIX_VIDEO_CLOSE), events);
    }

    @Test
    public void rewardVideoPlaysToEndThenClosesWithReward() {
        sdk.torvanixCreateRewardVideo(activity, "reward1", callback);
        assertFalse(sdk.torvanixIsRewardReady(activity, "reward1"));
        sdk.torvanixLoadRewardVideo(activity, "reward1");
        idle();
        assertTrue(sdk.torvanixIsRewardReady(activity, "reward1"));
        sdk.torvanixShowRewardVideo(activity, "reward1");
        idle();
        assertEquals(List.of(CJM_TORVANIX_VIDEO_LOAD_SUCCESS, CJM_TORVANIX_VIDEO_PLAY_START, CJM_TORVANIX_VIDEO_PLAY_END,
                CJM_TORVANIX_VIDEO_CLOSE), events);
        // Index 3 pairs with the CLOSE event, and its result string "true" reports the reward.
        assertEquals("true", results.get(3));
    }

    @Test
    public void nativeVideoShowsLayoutAndSkipAfterFiveSecondsCloses() {
        sdk.torvanixCreateNativeVideo(activity, "native1", callback);
        sdk.torvanixLoadNativeVideo(activity, "native1");
        idle();
        assertTrue(sdk.torvanixIsNativeReady(activity, "native1"));
        sdk.torvanixShowNativeVideo(activity, "native1");
        idle();
        View skip = activity.findViewById(R.id.native_ad_tvSkip);
        // The skip control stays hidden when the native layout appears and becomes visible once
        // the looper clock advances five seconds.
        assertEquals(View.GONE, skip.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        idle();
        // Clicking skip removes the native layout, and the ad is no longer ready.
        assertNull(activity.findViewById(R.id.native_ad_tvSkip));
        assertFalse(sdk.torvanixIsNativeReady(activity, "native1"));
        assertEquals(List.of(CJM_TORVANIX_VIDEO_LOAD_SUCCESS, CJM_TORVANIX_VIDEO_SHOW, CJM_TORVANIX_VIDEO_PLAY_START,
                CJM_TORVANIX_VIDEO_PLAY_END, CJM_TORVANIX_VIDEO_CLOSE), events);
    }

    @Test
    public void nativeShownTwiceIsRemovedBySkip() {
        sdk.torvanixCreateNativeVideo(activity, "native1", callback);
        sdk.torvanixLoadNativeVideo(activity, "native1");
        idle();
        int children = content.getChildCount();
        sdk.torvanixShowNativeVideo(activity, "native1");
        // A second load and show while the first native layout is still shown adds only one child
        // in all, and a single skip restores the earlier count.
        sdk.torvanixLoadNativeVideo(activity, "native1");
        idle();
        sdk.torvanixShowNativeVideo(activity, "native1");
        idle();
        assertEquals(children + 1, content.getChildCount());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        activity.findViewById(R.id.native_ad_tvSkip).performClick();
        idle();
        assertEquals(children, content.getChildCount());
    }

    @Test
    public void nativeShowBeforeLoadReportsLoadFailAndAttachesNothing() {
        sdk.torvanixCreateNativeVideo(activity, "native1", callback);
        int children = content.getChildCount();
        // Showing without a load attaches nothing and reports LOAD_FAIL.
        sdk.torvanixShowNativeVideo(activity, "native1");
        idle();
        assertEquals(children, content.getChildCount());
        assertEquals(List.of(CJM_TORVANIX_VIDEO_LOAD_FAIL), events);
    }

    @Test
    public void multiVideoLoadsTheKindTheServerNames() throws Exception {
        sdk.torvanixCreateMultiVideo(activity, "screen1", "native1", callback);
        // Ad type "2" makes the multi load fetch only the native ad, yet the pair counts as ready.
        server.setAdType("2");
        sdk.torvanixLoadMultiVideo(activity, "screen1", "native1");
        awaitEvents(1);
        assertTrue(sdk.torvanixIsNativeReady(activity, "native1"));
        assertFalse(sdk.torvanixIsFullScreenReady(activity, "screen1"));
        assertTrue(sdk.torvanixIsReadyMultiVideo(activity, "screen1", "native1"));
        sdk.torvanixShowMultiVideo(activity, "screen1", "native1");
        idle();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        activity.findViewById(R.id.native_ad_tvSkip).performClick();
        idle();
        server.setAdType("1");
        // With ad type "1" the full-screen ad is loaded. The six events are LOAD_SUCCESS for the
        // native ad, then SHOW, PLAY_START, PLAY_END and CLOSE from its show, then LOAD_SUCCESS
        // for the full-screen ad, whose result is at index 5.
        sdk.torvanixLoadMultiVideo(activity, "screen1", "native1");
        awaitEvents(6);
        assertTrue(sdk.torvanixIsFullScreenReady(activity, "screen1"));
        assertEquals("全屏视频加载成功", results.get(5));
    }

    @Test
    public void multiVideoFallsBackToFullScreenWhenTheRequestFails() throws Exception {
        sdk.torvanixCreateMultiVideo(activity, "screen1", "native1", callback);
        server.setAdType("2");
        // With the server failing, the pair still becomes ready while the native ad does not, and
        // the show's second event is SHOW.
        server.setFailing(true);
        sdk.torvanixLoadMultiVideo(activity, "screen1", "native1");
        awaitEvents(1);
        assertTrue(sdk.torvanixIsReadyMultiVideo(activity, "screen1", "native1"));
        assertFalse(sdk.torvanixIsNativeReady(activity, "native1"));
        sdk.torvanixShowMultiVideo(activity, "screen1", "native1");
        idle();
        assertEquals(CJM_TORVANIX_VIDEO_SHOW, events.get(1));
        server.start();
    }

    @Test
    public void clearVideoDropsLoadedAdsSoShowFails() {
        sdk.torvanixCreateRewardVideo(activity, "reward1", callback);
        sdk.torvanixCreateFullScreenVideo(activity, "screen1", callback);
        sdk.torvanixLoadRewardVideo(activity, "reward1");
        sdk.torvanixLoadFullScreenVideo(activity, "screen1");
        idle();
        // Both loads have reported at indexes 0 and 1. Clearing drops the ads, so the reward show
        // reports PLAY_FAIL as the third event.
        sdk.torvanixClearVideo(activity);
        assertFalse(sdk.torvanixIsRewardReady(activity, "reward1"));
        assertFalse(sdk.torvanixIsFullScreenReady(activity, "screen1"));
        sdk.torvanixShowRewardVideo(activity, "reward1");
        idle();
        assertEquals(CJM_TORVANIX_VIDEO_PLAY_FAIL, events.get(2));
    }

    @Test
    public void emptyPlacementIdFailsThroughTheCallback() {
        sdk.torvanixCreateRewardVideo(activity, "", callback);
        sdk.torvanixCreateBanner(activity, "", callback);
        // Empty ids fail through the callback in call order, reward then banner, and the reward's
        // result text carries 3002.
        sdk.torvanixLoadRewardVideo(activity, "");
        sdk.torvanixLoadBanner(activity, "");
        idle();
        assertEquals(List.of(CJM_TORVANIX_VIDEO_LOAD_FAIL, CJM_TORVANIX_BANNER_FAIL), events);
        assertTrue(results.get(0).contains("3002"));
        assertFalse(sdk.torvanixIsBannerReady(activity, ""));
    }

    @Test
    public void destroyWithOnlyFullScreenAdsReleasesThem() {
        sdk.torvanixCreateFullScreenVideo(activity, "screen1", callback);
        sdk.torvanixLoadFullScreenVideo(activity, "screen1");
        idle();
        // With only a full-screen ad loaded, onDestroy releases it so it is no longer ready.
        sdk.onDestroy(activity);
        assertFalse(sdk.torvanixIsFullScreenReady(activity, "screen1"));
    }

    @Test
    public void statisticsCallsReachTheStatisticsService() {
        sdk.umStartLevel(activity, "3");
        sdk.umFinishLevel(activity, "3");
        sdk.umFailLevel(activity, "4");
        sdk.umJumpLevel(activity, "5");
        sdk.umSkinUnlock(activity, "red");
        sdk.umOnEvent(activity, "shop_open");
        // Level calls log under one tag and events under another. The latter's first entry is the
        // page-collection mode set at application start, so subList(1, 4) skips it and takes the
        // three events in call order.
        assertTrue(logs("UMGameAgent").containsAll(List.of("startLevel(3)", "finishLevel(3)", "failLevel(4)")));
        assertEquals(List.of("onEvent(Activity, jumpLevel, {level=5})", "onEvent(Activity, skinUnlock, {skinId=red})",
                "onEvent(Activity, shop_open)"), logs("MobclickAgent").subList(1, 4));
    }

    @Test
    public void applicationInitReachesStatisticsAndAdSdkWithManifestIds() {
        // These come from application startup before the test runs: the statistics init log, and
        // the application, app id and key that SDKContext holds.
        assertEquals(List.of("init(CJMApplication, 1, null)"), logs("UMConfigure"));
        assertEquals("setPageCollectionMode(AUTO)", logs("MobclickAgent").get(0));
        assertSame(RuntimeEnvironment.getApplication(), SDKContext.getInstance().getContext());
        assertEquals("app001", SDKContext.getInstance().getAppId());
        assertEquals("key001", SDKContext.getInstance().getAppKey());
    }
}
