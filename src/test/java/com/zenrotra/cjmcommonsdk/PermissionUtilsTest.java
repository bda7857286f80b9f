/*
 * Robolectric tests for PermissionUtils, which answers a permission request through a callback
 * with one map from permission to granted flag. Each test drives the flow by hand. ask() requests
 * two permissions under code 1000. The test then feeds onRequestPermissionsResult, clicks dialog
 * buttons or feeds onActivityResult, and checks what reached answers. One utils instance keeps
 * state between asks, so later tests build on an earlier denial made by firstPromptDenied.
 */
package com.zenrotra.cjmcommonsdk;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.Settings;

import com.zenrotra.cjmcommonsdk.utils.PermissionUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {
    private static final String A = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String B = Manifest.permission.READ_PHONE_STATE;
    /**
     * Each callback appends one map, so comparing with a one-element list also proves the callback
     * fired exactly once.
     */
    private final List<Map<String, Boolean>> answers = new ArrayList<>();
    private Activity activity;
    private PermissionUtils utils;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        utils = new PermissionUtils(activity);
    }

    /**
     * Idling the main looper lets dialogs and work posted by getPermission run before the test
     * inspects them.
     */
    private void ask() {
        utils.getPermission(new String[]{A, B}, 1000, answers::add);
        shadowOf(getMainLooper()).idle();
    }

    private static Map<String, Boolean> map(boolean a, boolean b) {
        Map<String, Boolean> map = new LinkedHashMap<>();
        map.put(A, a);
        map.put(B, b);
        return map;
    }

    /** First ask: the system prompt for both, answered with one map; then the flag is spent. */
    private void firstPromptDenied() {
        ask();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{A, B}, request.requestedPermissions);
        assertEquals(1000, request.requestCode);
        assertTrue(answers.isEmpty());
        // A is granted and B denied, so the single answer is map(true, false); the code matches
        // the 1000 passed in ask().
        utils.onRequestPermissionsResult(1000, new String[]{A, B}, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        assertEquals(List.of(map(true, false)), answers);
        answers.clear();
    }

    /**
     * Fails if no dialog is showing; idles after the click so the button's follow-up (a new
     * prompt, a settings screen or an answer) runs.
     */
    private void click(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(which).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void allHeldAnswersAtOnce() {
        // With both held, the callback runs inside getPermission itself, with no idling, and no
        // system prompt is made.
        shadowOf(activity.getApplication()).grantPermissions(A, B);
        utils.getPermission(new String[]{A, B}, 1000, answers::add);
        assertEquals(List.of(map(true, true)), answers);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void promptAsksOnlyMissingAndAnswersGrantAndDeny() {
        shadowOf(activity.getApplication()).grantPermissions(A);
        ask();
        // A is already held, so only B reaches the system prompt.
        assertArrayEquals(new String[]{B}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // A result under another request code is ignored and answers nothing.
        utils.onRequestPermissionsResult(999, new String[]{B}, new int[]{PERMISSION_GRANTED});
        assertTrue(answers.isEmpty());
        utils.onRequestPermissionsResult(1000, new String[]{B}, new int[]{PERMISSION_DENIED});
        // The held A comes back true beside the denied B in the same map.
        assertEquals(List.of(map(true, false)), answers);
    }

    @Test
    public void rationaleDialogLeadsToPromptOrAnswers() {
        firstPromptDenied();
        // With a rationale wanted for B, the next ask shows an explaining dialog instead of going
        // straight to the prompt.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(B, true);
        ask();
        ShadowActivity.PermissionsRequest before = shadowOf(activity).getLastRequestedPermission();
        click(DialogInterface.BUTTON_POSITIVE);
        // The positive button issues a fresh system request, a different object from the first
        // prompt's.
        assertNotSame(before, shadowOf(activity).getLastRequestedPermission());
        utils.onRequestPermissionsResult(1000, new String[]{A, B}, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals(List.of(map(true, true)), answers);
        answers.clear();
        ask();
        // Declining the rationale answers at once with every permission false and no new prompt.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of(map(false, false)), answers);
    }

    @Test
    public void deniedForGoodRemindsOnceWithSettingsThenAnswersAtOnce() {
        firstPromptDenied();
        // No rationale is set, so after the spent first prompt the denial counts as permanent and
        // ask shows a dialog pointing to settings.
        ask();
        click(DialogInterface.BUTTON_POSITIVE);
        // The positive button opens the app's details screen for a result under the same code
        // 1000; nothing is answered yet.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(1000, settings.requestCode);
        assertTrue(answers.isEmpty());
        shadowOf(activity.getApplication()).grantPermissions(A, B);
        // Returning from settings re-checks the real grants, so even a cancelled result answers
        // true for both once they are granted.
        utils.onActivityResult(1000, Activity.RESULT_CANCELED, null);
        assertEquals(List.of(map(true, true)), answers);

        answers.clear();
        shadowOf(activity.getApplication()).denyPermissions(A, B);
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        // Denied again, the reminder is not repeated: ask answers false for both at once and shows
        // no new dialog.
        ask();
        assertEquals(List.of(map(false, false)), answers);
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
    }
}
