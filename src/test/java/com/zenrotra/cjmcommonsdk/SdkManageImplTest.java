/*
 * Robolectric test of CJMCommonSDKPlatform.init against a local AdServerStub. It checks that
 * exactly one init callback follows the permission answer. It then reads the private manager
 * fields of the platform's sdkManageService by reflection to see which channels were loaded. It
 * also checks that a loaded channel's network activation and ad sizing work.
 */
package com.zenrotra.cjmcommonsdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zenrotra.channel.CJMManager;
import com.zenrotra.channel.TorvanixManager;
import com.zenrotra.channel.UMManager;
import com.zenrotra.cjmcommonsdk.itf.OnCjmResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import sdkserver.AdServerStub;

@RunWith(RobolectricTestRunner.class)
public class SdkManageImplTest {

    /**
     * Reads a field declared on the owner's own class, private ones included; getDeclaredField
     * does not search superclasses.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void initStartsChannelsLoadedByNameAndLeavesAbsentOnesNull() throws Exception {
        AdServerStub server = new AdServerStub().start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            List<Object> got = new CopyOnWriteArrayList<>();
            // A concurrent list, since callbacks may be appended from another thread while the
            // test reads.
            CJMCommonSDKPlatform.getInstance().init(activity, (callbackEnum, result) -> got.add(callbackEnum));
            shadowOf(getMainLooper()).idle();
            // init waits for the permission prompt, then starts the channels and reports init
            assertTrue(got.isEmpty());
            String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
            // Grants whatever init asked for so later checks see it held; the zeros passed next
            // equal PERMISSION_GRANTED.
            shadowOf(activity.getApplication()).grantPermissions(asked);
            CJMCommonSDKPlatform.getInstance().onRequestPermissionsResult(activity, 1000, asked, new int[]{0, 0});
            assertEquals(List.of(OnCjmResultCallback.CJMCallbackEnum.CJM_COMMONSDK_INIT), got);

            Object impl = field(CJMCommonSDKPlatform.getInstance(), "sdkManageService");
            assertTrue(field(impl, "cjmManage") instanceof CJMManager);
            assertTrue(field(impl, "umengManage") instanceof UMManager);
            assertTrue(field(impl, "torvanixManage") instanceof TorvanixManager);
            // A manager for a channel that is not loaded stays null.
            assertNull(field(impl, "reyunManage"));
            // the gif channel really started: its activation reached the server, and it sizes the ad
            for (int i = 0; i < 1000 && server.requests("/advertisement/sdk/init").isEmpty(); i++) {
                Thread.sleep(10);
            }
            assertEquals(1, server.requests("/advertisement/sdk/init").size());
            assertTrue(CJMCommonSDKPlatform.getInstance().cjmGetFloatWidth(activity, 1f) > 0);
            // Drains work posted during the checks before the server stops.
            shadowOf(getMainLooper()).idle();
        } finally {
            // Stops the server even when an assertion fails, so it is not left running for later
            // tests.
            server.stop();
        }
    }
}
