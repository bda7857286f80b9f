/*
 * Robolectric tests of the game SDK's CJMPlatform singleton and its helpers, each run against a
 * fresh AdServerStub. They cover init (stored crash upload, the phone-state prompt, activation,
 * update dialogs), gif ad show, dismiss and click, the two image downloaders, the activation
 * request and float sizing. The platform, the default uncaught-exception handler and
 * FileProvider's cache live for the whole process, so setUp and tearDown reset them around each
 * test. Results arrive asynchronously, so tests wait with waitFor, which idles the main looper
 * between polls so that work posted back to it can run.
 */
package com.zenrotra.cjmgamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrotra.cjmcommonsdk.img.ImgDisplayUtils;
import com.zenrotra.cjmcommonsdk.itf.OnDisplayImgListener;
import com.zenrotra.cjmcommonsdk.itf.OnHttpResponseListener;
import com.zenrotra.cjmcommonsdk.request.ActivationRequest;
import com.zenrotra.cjmcommonsdk.utils.ShareUtils;
import com.zenrotra.cjmgamesdk.callback.AdCJMResultCallback.CJMCallbackEnum;
import com.zenrotra.cjmgamesdk.download.ImageDisplayer;
import com.zenrotra.cjmgamesdk.entity.AdParams;
import com.zenrotra.cjmgamesdk.utils.AppUtils;
import com.zenrotra.cjmgamesdk.utils.DeviceUtils;
import com.zenrotra.cjmgamesdk.view.ProgressBarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import pl.droidsonroids.gif.GifImageView;
import sdkserver.AdServerStub;

@RunWith(RobolectricTestRunner.class)
public class CJMPlatformTest {
    /**
     * One instance serves every test, which is why tearDown calls onDestroy on each test's
     * activity.
     */
    private final CJMPlatform platform = CJMPlatform.getInstance();
    /**
     * A concurrent list, because callbacks append to it while waitFor lambdas read it.
     */
    private final List<CJMCallbackEnum> results = new CopyOnWriteArrayList<>();
    private AdServerStub server;
    private ActivityController<Activity> controller;
    private Activity activity;
    private Application app;
    /**
     * Init installs its own crash handler, as the crash tests show, so the original is kept here
     * and restored in tearDown.
     */
    private Thread.UncaughtExceptionHandler savedHandler;

    @Before
    public void setUp() throws Exception {
        server = new AdServerStub().start();
        savedHandler = Thread.getDefaultUncaughtExceptionHandler();
        app = RuntimeEnvironment.getApplication();
        // setup() drives the activity to resumed, so it has a content frame for ads and a fragment
        // manager for dialogs.
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        // FileProvider keeps the roots of the first test's data dirs in a static cache.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void tearDown() {
        platform.onDestroy(activity);
        // Restored after onDestroy so no handler set during this test reaches later tests.
        Thread.setDefaultUncaughtExceptionHandler(savedHandler);
        server.stop();
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // Ten-second deadline; past it the loop fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each pass runs the main-thread work posted so far, then sleeps 10 ms so background
            // threads can progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** init, the user granting the phone-state prompt, and the activation answer. */
    private void initGranted() throws InterruptedException {
        platform.init(activity, (type, msg) -> results.add(type));
        // Runs init's posted work so the phone-state prompt is requested.
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow grant makes later permission checks see the permission held, not only the
        // result callback.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        platform.onRequestPermissionsResult(activity, 0, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> results.contains(CJMCallbackEnum.CJM_INIT_SUCCESS));
        // Drops activities started during init so waitForStarted sees only those the test
        // triggers.
        shadowOf(app).clearNextStartedActivities();
    }

    /**
     * x 10 and y 20 become the ad box's left and top, rotate 15 the view's rotation, alpha 0.8 the
     * background's alpha and the red game-name color the text color; the show test checks each.
     */
    private AdParams params(String adId) {
        return new AdParams.Builder().setX(10).setY(20).setRotate(15).setScale(0.5f).setAlpha(0.8f)
                .setFloatColor("#112233").setGameNameTextColor("#FF0000").setAdId(adId).build();
    }

    /**
     * The activity's content frame, where a shown ad view is expected as the last child.
     */
    private FrameLayout content() {
        return activity.findViewById(android.R.id.content);
    }

    private Intent waitForStarted() throws InterruptedException {
        // A one-element array lets the lambda hand the intent out; getNextStartedActivity also
        // removes it from the queue.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    private void assertInstallerStarted() throws InterruptedException {
        Intent install = waitForStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over as a content URI under the app's FileProvider authority, with a
        // read grant so the installer can open it.
        assertEquals("com.zenrotra.game.provider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith(".apk"));
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /**
     * Crash files live here, one per crash, named by the crash time with a .cr extension.
     */
    private File logDir() {
        return new File(app.getCacheDir(), "logCache");
    }

    @Test
    public void initUploadsStoredCrashAsksPhoneStateAndActivates() throws Exception {
        logDir().mkdirs();
        File crash = new File(logDir(), "2024-01-02 03:04:05.cr");
        // The text before the @-@ separator is the summary and the rest the detail; the upload
        // below splits them that way.
        Files.write(crash.toPath(), "NullPointerException@-@at Game.run".getBytes(StandardCharsets.UTF_8));

        platform.init(activity, (type, msg) -> results.add(type));
        shadowOf(Looper.getMainLooper()).idle();
        // The prompt requested by init lists the phone state first.
        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Activation waits until the prompt is answered.
        assertTrue(server.requests("/sdk/init").isEmpty());
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        platform.onRequestPermissionsResult(activity, 0, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The wait also covers the crash upload, which deletes the file once it is sent.
        waitFor(() -> results.contains(CJMCallbackEnum.CJM_INIT_SUCCESS) && !crash.exists());

        Map<String, String> log = server.requests("/sdk/appErrorLog").get(0).params;
        assertEquals("NullPointerException", log.get("errorExplains"));
        assertEquals("at Game.run", log.get("errorContent"));
        // crashTime is the file name without the .cr extension.
        assertEquals("2024-01-02 03:04:05", log.get("crashTime"));
        Map<String, String> init = server.requests("/sdk/init").get(0).params;
        assertEquals("game001", init.get("bid"));
        // first is "1" on the first activation; the second-init test sees "0" after it.
        assertEquals("1", init.get("first"));
        // With the server's default answers, no update or settings dialog appears.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void forcedUpdateHidesCancelAndConfirmInstallsTheApk() throws Exception {
        // The server now offers an update marked as forced, so the dialog has no cancel.
        server.setUpdate(true, true);
        initGranted();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(AdServerStub.EXPLAIN,
                ((TextView) dialog.findViewById(R.id.cjm_update_tvContent)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.cjm_update_tvCancel).getVisibility());
        dialog.findViewById(R.id.cjm_update_tvConfirm).performClick();
        assertInstallerStarted();
        // A forced update keeps its dialog open after confirm.
        assertTrue(dialog.isShowing());
        // Confirm downloaded the APK once before the installer started.
        assertEquals(1, server.requests("/files/starjump.apk").size());
    }

    @Test
    public void updateDialogRecreatedWithItsActivityStillDownloadsOnConfirm() throws Exception {
        server.setUpdate(true, true);
        initGranted();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating destroys the activity and restores the dialog as a DialogFragment tagged
        // "UpdateDialog" on the new one.
        controller.recreate();
        activity = controller.get();
        android.app.DialogFragment restored =
                (android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("UpdateDialog");
        // The restored dialog's confirm must still download and install after its first activity
        // is gone.
        restored.getDialog().findViewById(R.id.cjm_update_tvConfirm).performClick();
        assertInstallerStarted();
        assertEquals(1, server.requests("/files/starjump.apk").size());
    }

    @Test
    public void optionalUpdateCancelClosesWithoutDownload() throws Exception {
        // An optional update, so cancel is visible.
        server.setUpdate(true, false);
        initGranted();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View cancel = dialog.findViewById(R.id.cjm_update_tvCancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // No request was made under the server's /files/ path, so nothing was downloaded.
        assertTrue(server.requests("/files/").isEmpty());
    }

    @Test
    public void deniedPhoneStateStillActivatesAfterSettingsDialogIsDeclined() throws Exception {
        platform.init(activity, (type, msg) -> results.add(type));
        shadowOf(Looper.getMainLooper()).idle();
        // Denying the phone state brings up a settings dialog instead of failing init.
        platform.onRequestPermissionsResult(activity, 0, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog settings = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Declining that dialog still lets activation go ahead and report success.
        settings.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> results.contains(CJMCallbackEnum.CJM_INIT_SUCCESS));
    }

    @Test
    public void showGifAdPlacesTheViewAndSecondShowUsesTheCache() throws Exception {
        initGranted();
        platform.showGifAd(params("pos1"));
        waitFor(() -> results.contains(CJMCallbackEnum.CJM_SHOWGIF_SUCCESS));
        // Advances the main clock 100 ms so delayed layout posts run before the placement checks.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));

        // The ad is fetched as type gif for the position given in params.
        Map<String, String> give = server.requests("/sdk/give").get(0).params;
        assertEquals("gif", give.get("type"));
        assertEquals("pos1", give.get("position"));
        View ad = content().getChildAt(content().getChildCount() - 1);
        assertTrue(ad instanceof com.zenrotra.cjmgamesdk.view.GifAdView);
        View box = ad.findViewById(R.id.adGifView_content);
        // The box is 130 dp wide, converted with the activity's density.
        assertEquals(AppUtils.dpToPx(activity, 130), box.getLayoutParams().width);
        // x and y from params become the box's left and top inside the ad view.
        assertEquals(10, box.getLeft());
        assertEquals(20, box.getTop());
        assertEquals(15f, ad.getRotation(), 0f);
        assertEquals(0.8f, ad.findViewById(R.id.adGifView_bg).getAlpha(), 0f);
        TextView name = ad.findViewById(R.id.adGifView_tvGameName);
        assertEquals(AdServerStub.AD_NAME, name.getText().toString());
        // "#FF0000" parses to opaque red, 0xFFFF0000.
        assertEquals(0xFFFF0000, name.getCurrentTextColor());
        ImageView image = ad.findViewById(R.id.adGifView_ivGifAd);
        assertNotNull(image.getDrawable());
        // The 40x30 ad image: the view takes the frame's width and keeps the image's shape.
        assertEquals(com.zenrotra.cjmgamesdk.view.GifAdView.frameWidth, image.getLayoutParams().width);
        // For example, a frame 120 px wide gives an image 120 * 30 / 40 = 90 px high.
        assertEquals(com.zenrotra.cjmgamesdk.view.GifAdView.frameWidth * 30 / 40, image.getLayoutParams().height);

        platform.dismissAd();
        // dismissAd removes the view from the content frame.
        assertEquals(-1, content().indexOfChild(ad));
        platform.showGifAd(params("pos1"));
        // Waits for a second success: lastIndexOf and indexOf differ only once two are in the
        // list.
        waitFor(() -> results.lastIndexOf(CJMCallbackEnum.CJM_SHOWGIF_SUCCESS) != results.indexOf(CJMCallbackEnum.CJM_SHOWGIF_SUCCESS));
        assertEquals(2, server.requests("/sdk/give").size());
        // Each show asks the server for an ad, but the gif file is downloaded once and then served
        // from the cache.
        assertEquals(1, server.requests("/files/starjump.gif").size());
    }

    @Test
    public void secondShowWhileShownIsIgnored() throws Exception {
        initGranted();
        platform.showGifAd(params("pos1"));
        waitFor(() -> results.contains(CJMCallbackEnum.CJM_SHOWGIF_SUCCESS));
        int children = content().getChildCount();
        // A show while an ad is already shown is ignored, with no callback at all.
        platform.showGifAd(params("pos2"));
        // Gives any stray background work 200 ms to happen before the checks.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.requests("/sdk/give").size());
        assertEquals(children, content().getChildCount());
        // Only INIT_SUCCESS and the first SHOWGIF_SUCCESS are recorded.
        assertEquals(2, results.size());
    }

    @Test
    public void clickReportsThenDownloadsAndInstallsAnAppNotInstalled() throws Exception {
        initGranted();
        platform.showGifAd(params("pos1"));
        waitFor(() -> results.contains(CJMCallbackEnum.CJM_SHOWGIF_SUCCESS));
        content().findViewById(R.id.adGifView_ivGifAd).performClick();
        // The ad's app is not installed, so a click downloads it and starts the installer.
        assertInstallerStarted();
        Map<String, String> click = server.requests("/sdk/click").get(0).params;
        // adid comes from the server's ad, position from params, and bid is the game id that
        // activation also sends.
        assertEquals("7", click.get("adid"));
        assertEquals("pos1", click.get("position"));
        assertEquals("game001", click.get("bid"));
    }

    @Test
    public void clickLaunchesTheInstalledApp() throws Exception {
        ComponentName main = new ComponentName(AdServerStub.AD_PACKAGE, AdServerStub.AD_PACKAGE + ".Main");
        PackageInfo info = new PackageInfo();
        info.packageName = AdServerStub.AD_PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(info);
        // A MAIN/LAUNCHER filter gives the package a launch intent the click can resolve.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        initGranted();
        platform.showGifAd(params("pos1"));
        waitFor(() -> results.contains(CJMCallbackEnum.CJM_SHOWGIF_SUCCESS));
        content().findViewById(R.id.adGifView_ivGifAd).performClick();
        Intent launch = waitForStarted();
        assertEquals(main, launch.getComponent());
        // The launch carries FLAG_ACTIVITY_NEW_TASK so the app opens in its own task.
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The click is reported even when the app is opened, and nothing is downloaded.
        waitFor(() -> server.requests("/sdk/click").size() == 1);
        assertTrue(server.requests("/files/").isEmpty());
    }

    @Test
    public void clickOnAnInstalledAppWithoutLauncherStartsNothing() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = AdServerStub.AD_PACKAGE;
        // The package is installed without a launcher activity, so no launch intent exists.
        shadowOf(app.getPackageManager()).installPackage(info);
        initGranted();
        platform.showGifAd(params("pos1"));
        waitFor(() -> results.contains(CJMCallbackEnum.CJM_SHOWGIF_SUCCESS));
        content().findViewById(R.id.adGifView_ivGifAd).performClick();
        waitFor(() -> server.requests("/sdk/click").size() == 1);
        // The click is still reported, yet nothing starts and nothing downloads.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(server.requests("/files/").isEmpty());
    }

    @Test
    public void dismissWhileTheAdLoadsFailsTheShowAndAddsNothing() throws Exception {
        initGranted();
        int children = content().getChildCount();
        platform.showGifAd(params("pos1"));
        // Dismiss comes before the ad has loaded, so the show fails and no view is added.
        platform.dismissAd();
        waitFor(() -> results.contains(CJMCallbackEnum.CJM_SHOWGIF_FAIL));
        assertEquals(children, content().getChildCount());
    }

    @Test
    public void failingServerFailsInitAndShowAndAllowsTheNextShow() throws Exception {
        // Every server answer now fails; failedActivationKeepsTheFirstFlag shows these failures as
        // 503.
        server.setFailing(true);
        platform.init(activity, (type, msg) -> results.add(type));
        // Granted before the answer and with no idling, so init goes straight to the failing
        // activation.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        platform.onRequestPermissionsResult(activity, 0, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> results.contains(CJMCallbackEnum.CJM_INIT_FAIL));
        // A failed init does not block showGifAd: it still asks the server, then fails.
        platform.showGifAd(params("pos1"));
        waitFor(() -> results.contains(CJMCallbackEnum.CJM_SHOWGIF_FAIL));
        // A failed show does not leave the platform marked as showing, so the next show asks the
        // server again. The three results are the init failure and two show failures.
        platform.showGifAd(params("pos1"));
        waitFor(() -> results.size() == 3);
        assertEquals(CJMCallbackEnum.CJM_SHOWGIF_FAIL, results.get(2));
        assertEquals(2, server.requests("/sdk/give").size());
    }

    @Test
    public void uncaughtExceptionLeavesACrashFileThatIsUploaded() throws Exception {
        initGranted();
        // checkExit throws, so any System.exit during the crash becomes a SecurityException
        // instead of ending the test JVM; the empty checkPermission lets every other check pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Thread game = new Thread(() -> {
                throw new IllegalStateException("level data missing");
            });
            // join makes sure the crash handling on that thread has finished before the file is
            // read.
            game.start();
            game.join();
        } finally {
            // Removed in finally so later tests run without it.
            System.setSecurityManager(null);
        }
        File[] crashes = logDir().listFiles();
        assertEquals(1, crashes.length);
        // The crash file holds the message followed by the separator.
        assertTrue(new String(Files.readAllBytes(crashes[0].toPath())).contains("level data missing@-@"));
        // The running platform uploads the new file and then deletes it.
        waitFor(() -> !crashes[0].exists());
        Map<String, String> log = server.requests("/sdk/appErrorLog").get(0).params;
        // The summary arrives with a leading newline before the message.
        assertEquals("\nlevel data missing", log.get("errorExplains"));
        assertTrue(log.get("errorContent").contains("IllegalStateException"));
        // crashTime is the file's name minus .cr.
        assertEquals(crashes[0].getName().replace(".cr", ""), log.get("crashTime"));
    }

    @Test
    public void crashFileWithoutSeparatorIsSentWholeAndEmptyOneIsKept() throws Exception {
        logDir().mkdirs();
        File plain = new File(logDir(), "2024-01-01 00:00:00.cr");
        Files.write(plain.toPath(), "plain text".getBytes(StandardCharsets.UTF_8));
        File empty = new File(logDir(), "2024-01-01 00:00:01.cr");
        empty.createNewFile();
        // Both files exist before init, which uploads stored crashes.
        initGranted();
        waitFor(() -> !plain.exists());
        Map<String, String> log = server.requests("/sdk/appErrorLog").get(0).params;
        // With no separator, the summary is a fixed placeholder text and the whole file becomes
        // the content.
        assertEquals("无错误摘要信息", log.get("errorExplains"));
        assertEquals("plain text", log.get("errorContent"));
        assertEquals(1, server.requests("/sdk/appErrorLog").size());
        // The empty file is not uploaded and is kept.
        assertTrue(empty.exists());
    }

    @Test
    public void secondInitActivatesAsNotFirstAndKeepsThePreviousCrashHandler() throws Exception {
        List<Throwable> previous = new CopyOnWriteArrayList<>();
        // Set before init to check that the SDK's handler passes crashes on to the one it found.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> previous.add(e));
        initGranted();
        results.clear();
        // A second init on the same activity; the phone state is already granted, so no prompt
        // answer is fed.
        platform.init(activity, (type, msg) -> results.add(type));
        waitFor(() -> results.contains(CJMCallbackEnum.CJM_INIT_SUCCESS));
        assertEquals("1", server.requests("/sdk/init").get(0).params.get("first"));
        // The second activation reports first as "0".
        assertEquals("0", server.requests("/sdk/init").get(1).params.get("first"));

        Thread worker = new Thread(() -> {
            throw new RuntimeException();
        });
        worker.start();
        worker.join();
        // After two inits, the original handler receives the worker's exception exactly once.
        assertEquals(1, previous.size());
    }

    @Test
    public void imgDisplayUtilsDownloadsCachesAndDisplays() throws Exception {
        String url = "http://adserver.example:9000/files/starjump.gif";
        List<String> shown = new CopyOnWriteArrayList<>();
        OnDisplayImgListener listener = new OnDisplayImgListener() {
            @Override
            public void onDisplaySuccess() {
                shown.add("ok");
            }

            @Override
            public void onDisplayFail(String error) {
                shown.add(error);
            }
        };
        ImageView first = new ImageView(activity);
        // The 1 px height is replaced: width 80 on the 40x30 image gives 80 * 30 / 40 = 60.
        first.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
        ImgDisplayUtils.getInstance().displayUrlImage(url, first, 80, listener);
        waitFor(() -> shown.size() == 1);
        assertEquals("ok", shown.get(0));
        assertNotNull(first.getDrawable());
        assertEquals(60, first.getLayoutParams().height);

        ImageView second = new ImageView(activity);
        // The same URL again is answered at once from the cache, with no waiting.
        ImgDisplayUtils.getInstance().displayUrlImage(url, second, 0, listener);
        assertEquals(2, shown.size());
        assertNotNull(second.getDrawable());
        // One download served both displays.
        assertEquals(1, server.requests("/files/starjump.gif").size());
    }

    @Test
    public void imgDisplayUtilsReportsAFailedDownload() throws Exception {
        List<String> failed = new CopyOnWriteArrayList<>();
        ImageView view = new ImageView(activity);
        ImgDisplayUtils.getInstance().displayUrlImage("http://adserver.example:9000/files/none.gif", view, 0,
                new OnDisplayImgListener() {
                    @Override
                    public void onDisplaySuccess() {
                    }

                    @Override
                    public void onDisplayFail(String error) {
                        failed.add(error);
                    }
                });
        waitFor(() -> failed.size() == 1);
        // The failure message carries the HTTP status.
        assertTrue(failed.get(0).contains("404"));
        // Nothing is set on the view after a failed download.
        assertNull(view.getDrawable());
    }

    /** Records "ok" or the error; serves both SDKs' display listener interfaces. */
    private static class Collector implements OnDisplayImgListener,
            com.zenrotra.cjmgamesdk.callback.OnDisplayImgListener {
        private final List<String> into;

        Collector(List<String> into) {
            this.into = into;
        }

        @Override
        public void onDisplaySuccess() {
            into.add("ok");
        }

        @Override
        public void onDisplayFail(String error) {
            into.add(error);
        }
    }

    @Test
    public void imgDisplayUtilsTellsEachCallerItsOwnResult() throws Exception {
        List<String> missing = new CopyOnWriteArrayList<>();
        List<String> found = new CopyOnWriteArrayList<>();
        // Two downloads run at once, one missing and one present; each listener must get its own
        // result, not the other's.
        ImgDisplayUtils.getInstance().displayUrlImage("http://adserver.example:9000/files/none.gif",
                new ImageView(activity), 0, new Collector(missing));
        ImgDisplayUtils.getInstance().displayUrlImage("http://adserver.example:9000/files/starjump.gif",
                new ImageView(activity), 0, new Collector(found));
        waitFor(() -> missing.size() == 1 && found.size() == 1);
        assertTrue(missing.get(0).contains("404"));
        assertEquals("ok", found.get(0));
    }

    @Test
    public void imgDisplayUtilsReportsADownloadBrokenMidwayOnTheMainThread() throws Exception {
        // Port 0 picks a free loopback port; a backlog of 1 is enough for the single connection.
        try (ServerSocket listening = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread peer = new Thread(() -> {
                try (Socket socket = listening.accept()) {
                    InputStream in = socket.getInputStream();
                    // Reads the request byte by byte, keeping the last four bytes in an int, until
                    // they equal CR LF CR LF, the blank line that ends HTTP headers.
                    for (int last = 0, c; (c = in.read()) != -1; ) {
                        last = last << 8 | c;
                        if (last == 0x0D0A0D0A) {
                            break;
                        }
                    }
                    OutputStream out = socket.getOutputStream();
                    // A chunk announced as hex 40, that is 64 bytes, carries only six bytes before
                    // the socket closes, so the body of a 200 response breaks midway.
                    out.write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n40\r\nGIF89a".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                } catch (Exception ignored) {
                }
            });
            peer.start();
            List<Thread> threads = new CopyOnWriteArrayList<>();
            List<String> failed = new CopyOnWriteArrayList<>();
            ImgDisplayUtils.getInstance().displayUrlImage("http://127.0.0.1:" + listening.getLocalPort() + "/broken.gif",
                    new ImageView(activity), 0, new OnDisplayImgListener() {
                        @Override
                        public void onDisplaySuccess() {
                        }

                        @Override
                        public void onDisplayFail(String error) {
                            // Records the thread so the test can check that the failure is
                            // delivered on the main thread.
                            threads.add(Thread.currentThread());
                            failed.add(error);
                        }
                    });
            waitFor(() -> failed.size() == 1);
            assertEquals(Looper.getMainLooper().getThread(), threads.get(0));
            // Lets the peer finish before the listening socket closes.
            peer.join();
        }
    }

    @Test
    public void imageDisplayerTellsEveryWaitingCallerItsOwnResult() throws Exception {
        List<String> first = new CopyOnWriteArrayList<>();
        List<String> second = new CopyOnWriteArrayList<>();
        List<String> other = new CopyOnWriteArrayList<>();
        ProgressBarView firstBar = new ProgressBarView(activity);
        ProgressBarView secondBar = new ProgressBarView(activity);
        String missing = "http://adserver.example:9000/files/none.gif";
        // Two callers wait on the same missing URL, each with its own progress bar; a third loads
        // a good URL with no bar.
        ImageDisplayer.getInstance().display(missing, new GifImageView(activity), firstBar, 0, new Collector(first));
        ImageDisplayer.getInstance().display(missing, new GifImageView(activity), secondBar, 0, new Collector(second));
        ImageDisplayer.getInstance().display("http://adserver.example:9000/files/starjump.gif",
                new GifImageView(activity), null, 0, new Collector(other));
        waitFor(() -> first.size() == 1 && second.size() == 1 && other.size() == 1);
        // Runs posted work so the bars' visibility changes land.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.get(0).contains("404"));
        assertTrue(second.get(0).contains("404"));
        assertEquals("ok", other.get(0));
        assertEquals(View.GONE, firstBar.getVisibility());
        // A failed load hides the progress bars of both waiting callers.
        assertEquals(View.GONE, secondBar.getVisibility());
    }

    @Test
    public void phoneIdRefusedDespiteThePermissionFallsBackToAnotherId() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        org.robolectric.shadows.ShadowTelephonyManager telephony = shadowOf(app.getSystemService(TelephonyManager.class));
        // The permission is granted, but the telephony shadow refuses phone-state reads anyway.
        telephony.setReadPhoneStatePermission(false);
        try {
            assertEquals("ok", activate());
            // Activation still sends a marker, so the id comes from another source.
            assertTrue(AppUtils.isValidString(server.requests("/commonsdk/init").get(0).params.get("marker")));
            assertTrue(AppUtils.isValidString(DeviceUtils.getUniqueId(app)));
        } finally {
            // Restored so later tests in the process can read the phone id again.
            telephony.setReadPhoneStatePermission(true);
        }
    }

    private String activate() throws InterruptedException {
        String[] answer = new String[1];
        new ActivationRequest(app).requestMethod(null, new OnHttpResponseListener() {
            @Override
            public void onSuccess(Object object) {
                answer[0] = "ok";
            }

            @Override
            public void onFail(String error) {
                answer[0] = error;
            }
        });
        // Either callback ends the wait.
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void activationRequestPostsTheDeviceAndClearsTheFirstFlag() throws Exception {
        assertEquals("ok", activate());
        Map<String, String> sent = server.requests("/commonsdk/init").get(0).params;
        assertEquals("1", sent.get("first"));
        assertEquals("game001", sent.get("bid"));
        assertEquals("v1.09.17", sent.get("sdk_version"));
        // A successful activation clears the first-activate flag, so the next one sends "0".
        assertFalse(ShareUtils.isFirstActivate(app));
    }

    @Test
    public void failedActivationKeepsTheFirstFlag() throws Exception {
        server.setFailing(true);
        // The server's failure shows up as a 503 in the error text.
        assertTrue(activate().contains("503"));
        // The flag stays set, so the next activation still counts as the first.
        assertTrue(ShareUtils.isFirstActivate(app));
    }

    @Test
    public void floatSizeFollowsTheClampedScale() {
        // Scale 0.5 halves the 260 dp base width and the 300 dp base height.
        assertEquals(AppUtils.dpToPx(activity, 260) / 2, platform.getFloatWidth(activity, 0.5f));
        assertEquals(AppUtils.dpToPx(activity, 300) / 2, platform.getFloatHeight(activity, 0.5f));
        // 0.05 falls below the lower bound and gives the same width as 0.2.
        assertEquals(platform.getFloatWidth(activity, 0.2f), platform.getFloatWidth(activity, 0.05f));
        // 3 falls above the upper bound and gives the same height as 1.
        assertEquals(platform.getFloatHeight(activity, 1f), platform.getFloatHeight(activity, 3f));
    }
}
