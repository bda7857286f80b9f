/*
 * Handles one runtime permission request at a time for one activity. requestPermission stores the
 * permission, request code and callback in fields. It then reports success at once, asks the
 * system, posts a rationale dialog, or reports failure. The host activity must pass its
 * onRequestPermissionsResult and onActivityResult calls here so the stored request code can be
 * matched. A system denial leads to a settings dialog, and coming back from the settings screen
 * re-checks the permission. A per-permission flag in AppPreferences decides whether the system is
 * asked directly. A new call replaces the stored fields.
 */
package com.zenrotra.cjmgamesdk.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;

import com.zenrotra.cjmgamesdk.callback.OnPermissionResultCallback;

public class PermissionHelper {
    private Activity activity;
    private String permission;
    private int requestCode;

    /**
     * These are the msg.what codes the main-thread handler turns into the rationale and settings
     * dialogs.
     */
    private final int showRationaleMsg = 1;
    private final int showSettingsMsg = 2;

    private OnPermissionResultCallback callback;


    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    //动态申请权限
    private void requestSystemPermission() {
        // Below API 23 the callback receives failure. requestPermission does not get here below
        // 23, because hasPermission returns true there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(new String[]{permission}, requestCode);
        } else {
            callback.onPermissionReault("获取权限失败", false);
        }
    }

    /*
        检测是否拥有指定的权限
     */
    private boolean hasPermission(String permission) {
        int check;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检测权限
            check = activity.checkSelfPermission(permission);
            return check == PackageManager.PERMISSION_GRANTED;
        }
        // Below API 23 permissions are granted at install time, so they count as held.
        return true;
    }

    /*
        是否该显示一个额外的理论，在完全禁用权限之前说服用户认可该权限
     */
    private boolean shouldShowRationale(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
        return false;
    }

    /*
        引导用户到设置页，手动开启权限
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("温馨提示");
        // The dialog cannot be dismissed without a button, so the user either goes to settings or
        // the callback receives failure.
        builder.setCancelable(false);
        builder.setMessage("获取权限失败，是否去设置页开启权限？");
        builder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // No callback is made here. The result comes later through onActivityResult, with
                // the stored request code.
                openAppSettings();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                if (callback != null) {
                    callback.onPermissionReault("获取权限失败", false);
                }
            }
        });
        builder.show();
    }

    /**
     * 弹出一个额外的理论，在完全禁用权限之前说服用户认可该权限
     */
    private void showRationaleDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setTitle("温馨提示");
        builder.setMessage("运行游戏需要获取您的设备权限，请在接下来的授权申请中选择允许授权！");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.M)
            public void onClick(DialogInterface dialogInterface, int i) {
                requestSystemPermission();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                if (callback != null) {
                    callback.onPermissionReault("获取权限失败", false);
                }
            }
        });
        builder.show();
    }

    /*
        引导用户到设置页面手动开启权限
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        // The stored request code is passed so onActivityResult can tell that the user came back
        // from this screen.
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * 获取权限
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        Logger.getInstance().log("requestCodes2 = " +this.requestCode + ", requestCode = "+requestCode);

        // Results with other request codes are ignored. resultCode is not read, and the permission
        // state itself is checked again.
        if (requestCode == this.requestCode) {
            if (hasPermission(permission)) {
                if(callback == null)
                    return;

                callback.onPermissionReault("权限获取成功", true);
            } else {
                if(callback == null)
                    return;

                callback.onPermissionReault("获取权限失败", false);
            }
            return;
        }
    }

    public void onRequestPermissionsResult(int requestCodes, String[] permissions, int[] grantResults) {
        // An interrupted request comes back with empty arrays and counts as a denial.
        if (requestCodes == requestCode && grantResults.length == 0 && callback != null) {
            callback.onPermissionReault("获取权限失败", false);
            return;
        }
        for (String permission : permissions) {
            if (requestCodes == requestCode) {
                if (permission.equals(this.permission)) {
                    // After the first system answer the flag becomes false. Later
                    // requestPermission calls for this permission then skip the direct system
                    // request.
                    AppPreferences.saveBoolean(activity, this.permission, false);
                    // Each grant result produces one callback or one settings dialog. A single
                    // permission is requested, so there is normally one entry.
                    for (int grantResult : grantResults) {
                        if (grantResult == PackageManager.PERMISSION_GRANTED) {
                            callback.onPermissionReault("权限获取成功", true);
                        } else {
                            // A denial is sent through the main-thread handler to show the
                            // settings dialog.
                            handler.sendEmptyMessage(showSettingsMsg);
                        }
                    }
                }
            }
        }
    }

    public void requestPermission(String permissions, int requestCode, OnPermissionResultCallback callback) {
        this.callback = callback;
        this.permission = permissions;
        this.requestCode = requestCode;

        Logger.getInstance().log("permissions = "+permissions+",  check = "+hasPermission(permissions)+",  IsSelectNotRemind = "+shouldShowRationale(permissions));

        if(permissions == null)
            return;

        if (hasPermission(permissions)) {
            callback.onPermissionReault("权限获取成功", true);
        } else {
            // Example: the first request for a permission finds no saved flag, reads true, and
            // asks the system. After an answer the flag is false. If the system then says a
            // rationale should be shown, the rationale dialog appears. Otherwise the callback
            // receives failure.
            if (AppPreferences.getBoolean(activity, permissions)) {

                requestSystemPermission();
            } else {
                if (shouldShowRationale(permissions)) {
                    handler.sendEmptyMessage(showRationaleMsg);
                } else {
                    callback.onPermissionReault("获取权限失败", false);
                }
            }
        }
    }

    /**
     * The handler is bound to the main looper, so both dialogs are built on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case showRationaleMsg:
                    showRationaleDialog();

                    break;
                case showSettingsMsg:
                    showSettingsDialog();
                    break;
            }
        }
    };
}
