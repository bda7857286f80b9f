package sdkexample;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.zenrotra.channel_torvanix.R;
import com.zenrotra.cjmcommonsdk.CJMCommonSDKPlatform;
import com.zenrotra.cjmcommonsdk.itf.OnCjmResultCallback;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import sdkserver.AdServerStub;

/**
 * Example (not a test): the common SDK's native video (job 9), multi video (job 10) and
 * torvanixClearVideo (job 12), each once, on a plain started activity after the SDK's init.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsExample {
    private final CJMCommonSDKPlatform sdk = CJMCommonSDKPlatform.getInstance();
    /**
     * CopyOnWriteArrayList lets the callback append from any thread while awaitEvent reads the
     * size.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final OnCjmResultCallback print = (callbackEnum, result) -> {
        System.out.println(">> callback " + callbackEnum + " : " + result);
        events.add(callbackEnum.name());
    };

    /** Runs the main looper until the server's answer has come back (an event arrived). */
    private void awaitEvent() throws InterruptedException {
        int before = events.size();
        // Allows at most 500 rounds of 10 ms, about 5 seconds, and returns as soon as the event
        // count grows. On timeout it returns quietly, so the caller goes on regardless.
        for (int i = 0; i < 500 && events.size() == before; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void nativeMultiAndClear() throws Exception {
        ShadowLog.stream = System.out;
        AdServerStub server = new AdServerStub().start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both permissions are granted in the shadow application before init, so the SDK finds
        // them already held when it checks.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        sdk.init(activity, print);
        // Delivers what init posted to the main looper before the first native call is made.
        shadowOf(getMainLooper()).idle();

        System.out.println("== native video");
        sdk.torvanixCreateNativeVideo(activity, "native1", print);
        sdk.torvanixLoadNativeVideo(activity, "native1");
        shadowOf(getMainLooper()).idle();
        System.out.println(">> native ready: " + sdk.torvanixIsNativeReady(activity, "native1"));
        sdk.torvanixShowNativeVideo(activity, "native1");
        shadowOf(getMainLooper()).idle();
        View skip = activity.findViewById(R.id.native_ad_tvSkip);
        System.out.println(">> native layout attached: " + (skip != null) + ", skip visible: " + (skip.getVisibility() == View.VISIBLE));
        // Advances the looper clock by 5 seconds, so any work the native ad scheduled with a delay
        // of up to that long runs before visibility is checked again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        System.out.println(">> after 5 s, skip visible: " + (skip.getVisibility() == View.VISIBLE));
        // The click handler runs on the idle below, and the next line then reports whether the
        // layout is still attached.
        skip.performClick();
        shadowOf(getMainLooper()).idle();
        System.out.println(">> native layout attached after skip: " + (activity.findViewById(R.id.native_ad_tvSkip) != null));

        System.out.println("== multi video, server ad type 2 (native)");
        sdk.torvanixCreateMultiVideo(activity, "screen1", "native2", print);
        // The ad type is set after create and before load, so the load's ad-type request is
        // answered with "2".
        server.setAdType("2");
        sdk.torvanixLoadMultiVideo(activity, "screen1", "native2");
        // A fixed idle is not used here, because the server's answer arrives from another thread;
        // the loop waits for the resulting callback.
        awaitEvent();
        System.out.println(">> multi ready: " + sdk.torvanixIsReadyMultiVideo(activity, "screen1", "native2"));
        sdk.torvanixShowMultiVideo(activity, "screen1", "native2");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        activity.findViewById(R.id.native_ad_tvSkip).performClick();
        shadowOf(getMainLooper()).idle();

        System.out.println("== multi video, server ad type 1 (full-screen)");
        server.setAdType("1");
        sdk.torvanixLoadMultiVideo(activity, "screen1", "native2");
        awaitEvent();
        System.out.println(">> multi ready: " + sdk.torvanixIsReadyMultiVideo(activity, "screen1", "native2"));
        sdk.torvanixShowMultiVideo(activity, "screen1", "native2");
        shadowOf(getMainLooper()).idle();

        System.out.println("== multi video, ad-type request fails (server answers 503): full-screen");
        server.setAdType("2");
        // While failing is on, the server answers with 503. The heading above gives full-screen as
        // the expected outcome.
        server.setFailing(true);
        sdk.torvanixLoadMultiVideo(activity, "screen1", "native2");
        awaitEvent();
        System.out.println(">> multi ready: " + sdk.torvanixIsReadyMultiVideo(activity, "screen1", "native2"));

        System.out.println("== torvanixClearVideo");
        sdk.torvanixClearVideo(activity);
        shadowOf(getMainLooper()).idle();
        // Checks the full-screen placement "screen1" that the multi video used, after the clear
        // has run on the looper.
        System.out.println(">> full-screen ready after clear: " + sdk.torvanixIsFullScreenReady(activity, "screen1"));
    }
}
