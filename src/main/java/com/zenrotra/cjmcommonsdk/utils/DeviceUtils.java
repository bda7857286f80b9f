package com.zenrotra.cjmcommonsdk.utils;

import com.zenrotra.cjmgamesdk.utils.AppUtils;
import com.zenrotra.cjmgamesdk.utils.Logger;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import java.util.UUID;

public class DeviceUtils {

    public static String getDeviceModel() {
        String model = Build.MODEL;
        if (model != null) {
            // The "\\s*" pattern removes all whitespace, so "Pixel 7" becomes "Pixel7". A null
            // model becomes "".
            model = model.trim().replaceAll("\\s*", "");
        } else {
            model = "";
        }
        return model;
    }

    /**
     * Tries sources in order: the stored id, then IMEI, then Android ID, then a random UUID. Only
     * a value passing AppUtils.isValidString is returned, and each new one is saved. Later
     * calls return the saved id until the preferences are cleared.
     */
    public static String getDeviceId(Context context) {
        String deviceId = ShareUtils.getDeviceId(context);
        if (AppUtils.isValidString(deviceId)) {
            return deviceId;
        }

        String imei = getImei(context);
        if (AppUtils.isValidString(imei)) {
            ShareUtils.setDeviceId(context, imei);
            return imei;
        }

        String androidId = getAndroidId(context);
        if (AppUtils.isValidString(androidId)) {
            ShareUtils.setDeviceId(context, androidId);
            return androidId;
        }

        // This gives 32 hex characters, since the dashes are stripped.
        String newDeviceId = UUID.randomUUID().toString().replace("-", "");
        ShareUtils.setDeviceId(context, newDeviceId);
        return newDeviceId;
    }

    // 需要读取设备状态权限
    private static String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = null;
        // From API 23 READ_PHONE_STATE is checked at run time. Without it, or from API 29 where an
        // ordinary app may not read the id even with it, the method returns null, skipping the
        // log, and the caller falls through to the Android ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                try {
                    return tm.getDeviceId();
                } catch (SecurityException e) {
                    return null;
                }
            }
        } else {
            deviceId = tm.getDeviceId();
        }

        Logger.getInstance().log("deviceId = " + deviceId);
        return deviceId;
    }

    private static String getAndroidId(Context mContext) {
        String androidID = Settings.Secure.getString(
                mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // this value is shared by many devices, so replace it with a random id
        if (AppUtils.isValidString(androidID) && androidID.equals("9774d56d682e549c")) {
            androidID = UUID.randomUUID().toString().replace("-", "");
        }

        return androidID;
    }

    public static String getDisplayInformation(Context context) {
        Point point = new Point();

        WindowManager mWm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealSize counts the full panel, including system bars. The result looks like
        // "1080*2400".
        mWm.getDefaultDisplay().getRealSize(point);

        return point.x + "*" + point.y;
    }

    public static int getAndroidVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getOS() {
        return "android";
    }

}
