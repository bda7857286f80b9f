// Stand-in for the ad SDK's device info (com.torvanix.ad.util): the Android id and an install id
// made once per process.
package com.torvanix.ad.util;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class DeviceInfoUtil {
    private static final String INSTALL_ID = UUID.randomUUID().toString();

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getInstallId() {
        return INSTALL_ID;
    }
}
