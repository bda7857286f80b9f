/*
 * Stores a device id and boolean flags in one private "ApplicationInfo" preferences file, so a
 * value written by one method is read back by the others. Every write uses commit, which writes to
 * disk before returning. A boolean that was never saved reads as true, and a device id that was
 * never saved reads as null.
 */
package com.zenrotra.cjmgamesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    public static void saveDeviceId(final Context context, String deviceId) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("ApplicationInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("ApplicationInfo_deviceId", deviceId);
        // commit blocks the calling thread until the value is on disk, so a read made right after
        // sees the new value.
        editor.commit();
    }

    public static void saveBoolean(Context context, String key, boolean booleanValue) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("ApplicationInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, booleanValue);
        editor.commit();
    }

    public static void saveFirstActivate(final Context context, boolean firstActivate) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("ApplicationInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("ApplicationInfo_IsFirstActivate", firstActivate);
        editor.commit();
    }

    public static boolean isFirstActivate(final Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("ApplicationInfo", Context.MODE_PRIVATE);
        // The default is true, so the app counts as first activated until
        // saveFirstActivate(context, false) runs.
        return sharedPreferences.getBoolean("ApplicationInfo_IsFirstActivate", true);
    }

    public static String getDeviceId(final Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("ApplicationInfo", Context.MODE_PRIVATE);
        return sharedPreferences.getString("ApplicationInfo_deviceId", null);
    }

    public static  boolean getBoolean(final Context context,String key) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("ApplicationInfo", Context.MODE_PRIVATE);
        // The default is true. PermissionHelper relies on this: a permission name that was never
        // saved here still counts as allowed to go straight to the system request.
        return sharedPreferences.getBoolean(key, true);
    }
}
