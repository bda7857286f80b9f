import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import demo.MainActivity;
import sdkserver.AdServerStub;

/**
 * The game start (not a test): the SDK's server stand-in up, demo.MainActivity started under
 * Robolectric with the manifest's CJMApplication, the permission prompt answered "allow" as a user
 * would, the main looper run. Prints what the app logs.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    private AdServerStub server;

    @Before
    public void setUp() throws Exception {
        // Routes android.util.Log output to stdout, so the app's own log lines appear in the run's
        // output.
        ShadowLog.stream = System.out;
        // Started before the activity is built, so the SDK's first requests already have a server
        // to answer them.
        server = new AdServerStub().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog splash = ShadowDialog.getLatestDialog();
        System.out.println("== splash " + splash.getClass().getName() + " showing=" + splash.isShowing());
        System.out.println("== content " + ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        System.out.println("== permission request " + request.requestCode + " " + Arrays.toString(request.requestedPermissions));
        // Granted in the shadow package manager first, so permission checks made inside the result
        // callback see them as granted.
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // One PERMISSION_GRANTED per requested permission, in the same order as the request.
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        // The SDK's server calls answer from background threads onto the main looper.
        for (int i = 0; i < 30; i++) {
            // Thirty rounds of 100 ms give the background threads about 3 s to post their answers.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        System.out.println("== server saw " + server.requests);
    }
}
