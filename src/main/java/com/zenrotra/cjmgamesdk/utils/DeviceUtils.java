/*
 * Gathers device facts: model, platform, OS version, screen size and a persistent id. getUniqueId
 * tries sources in turn: the id stored through AppPreferences, then the IMEI, then the Android ID,
 * then a random UUID. It saves the first valid one, so later calls return the same value.
 */
package com.zenrotra.cjmgamesdk.utils;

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
    
    /**
     * 获得设备型号
     */
    public static String getModel() {
        String model = Build.MODEL;
        if (model != null) {
            // \s* strips every whitespace character: "Model A 1" becomes "ModelA1".
            model = model.trim().replaceAll("\\s*", "");
        } else {
            model = "";
        }
        return model;
    }

    public static String getUniqueId(Context context) {
        String deviceId = AppPreferences.getDeviceId(context);
        if (AppUtils.isValidString(deviceId))
            return deviceId;
        deviceId = getImei(context);
        if (AppUtils.isValidString(deviceId)){
            AppPreferences.saveDeviceId(context, deviceId);
            return deviceId;
        }
        deviceId = getAndroidId(context);
        if (AppUtils.isValidString(deviceId)) {
            AppPreferences.saveDeviceId(context, deviceId);
            return deviceId;
        }
        //生成唯一的UUID
        deviceId = UUID.randomUUID().toString().replace("-", "");
        // Saving the random 32-hex-character UUID keeps it stable, since a new one differs on
        // every call.
        AppPreferences.saveDeviceId(context, deviceId);
        return deviceId;
    }

    public static String getPlatform() {
        return "android";
    }
    
    /**
     * 屏幕分辩率
     */
    public static String getScreenResolution(Context context) {
        Point point = new Point();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // getRealSize includes system bar areas and follows the current rotation, so a portrait
        // phone gives, for example, "1080*2340".
        wm.getDefaultDisplay().getRealSize(point);
        return point.x + "*" + point.y;
    }

    /**
     * 获得操作系统版本
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获得imei串号，需要相应权限
     */
    private static String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imei = "";
        // From M the permission is checked first, and a missing one returns null, so getUniqueId
        // moves on to the Android ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if (result == PackageManager.PERMISSION_GRANTED) {
                try {
                    imei = tm.getDeviceId();
                } catch (SecurityException e) {
                    // From API 29 an ordinary app may not read the id even with the permission.
                    return null;
                }
            } else {
                return null;
            }
        } else {
            // 系统版本低于M，还是按照以前来
            imei = tm.getDeviceId();
        }
        // Below M the value from getDeviceId, possibly null or empty, is returned as is.
        return imei;
    }

    /**
     * 获得设备AndroidId，可替代imei
     */
    private static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // When the Android ID equals the fixed value checked here, a fresh random UUID is returned
        // on each call; getUniqueId saves the first, keeping later calls stable.
        if (AppUtils.isValidString(androidId)
                && androidId.equals("9774d56d682e549c")) {
            return UUID.randomUUID().toString().replace("-", "");
        }
        return androidId;
    }
}
