/*
 * Persists SDK state in one private SharedPreferences file: a device id string, a first-activation
 * flag, and flags keyed by permission name. Each setter opens the file, puts one value and
 * commits; each getter reads one key with a default. The permission flags use the caller's name
 * itself as the key, so the apply and remind pairs given the same name read and write one shared
 * value.
 */
package com.zenrotra.cjmcommonsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareUtils {

    /**
     * Name of the preferences file every method here opens, in private mode.
     */
    private static final String CjmCommonSdkInfo = "CjmCommonSdkInfo";

    private static final String CjmCommonSdkInfo_DeviceId = "CjmCommonSdkInfo_DeviceId";
    public static void setDeviceId(Context context, String deviceId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(CjmCommonSdkInfo, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(CjmCommonSdkInfo_DeviceId,deviceId);
        // commit writes to disk synchronously, so the value is stored before the method returns.
        editor.commit();
    }
    public static String getDeviceId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(CjmCommonSdkInfo, Context.MODE_PRIVATE);
        // Returns null when no id has been saved yet.
        return sharedPreferences.getString(CjmCommonSdkInfo_DeviceId, null);
    }


    public static void setIsFirstApplyPermission(Context context, String permissionName, boolean isFirst) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(CjmCommonSdkInfo, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The permission name is stored as the key unprefixed, alongside the fixed keys in this
        // file.
        editor.putBoolean(permissionName,isFirst);
        editor.commit();
    }
    public static boolean isFirstApplyPermission(Context context, String permissionName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(CjmCommonSdkInfo, Context.MODE_PRIVATE);
        // Defaults to true, so a permission never recorded counts as a first request.
        return sharedPreferences.getBoolean(permissionName,true);
    }

    /**
     * 是否第一次开通app
     */

    private static final String CjmCommonSdkInfo_IsFirstActivate = "CjmCommonSdkInfo_IsFirstActivate";
    public static void setIsFirstActivate(Context context, boolean isFirst) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(CjmCommonSdkInfo, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(CjmCommonSdkInfo_IsFirstActivate, isFirst);
        editor.commit();
    }
    public static boolean isFirstActivate(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(CjmCommonSdkInfo, Context.MODE_PRIVATE);
        // Defaults to true until setIsFirstActivate stores a value.
        return sharedPreferences.getBoolean(CjmCommonSdkInfo_IsFirstActivate,true);
    }


    /**
     * 提示相关开关
     */

    public static void setIsFirstRemind(Context context, String permissionName, boolean isFirst) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(CjmCommonSdkInfo, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(permissionName,isFirst);
        editor.commit();
    }
    public static boolean isFirstRemind(Context context, String permissionName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(CjmCommonSdkInfo, Context.MODE_PRIVATE);
        // Same key and default as isFirstApplyPermission for an equal name.
        return sharedPreferences.getBoolean(permissionName,true);
    }
}
