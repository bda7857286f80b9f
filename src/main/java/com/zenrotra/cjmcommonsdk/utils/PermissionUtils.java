/*
 * Runs one multi-permission request through a chain: a grant check, then a first-time system
 * prompt, an explanation dialog or a settings page, with every path ending in answer().
 * getPermission stores the permissions, request code and callback in fields that the later result
 * methods read, so one request is in progress per instance and the host must forward its results
 * with the same code. Per-permission flags kept through ShareUtils record whether the system
 * prompt or the settings reminder has already been shown. The dialogs are raised through a
 * main-looper handler.
 */
package com.zenrotra.cjmcommonsdk.utils;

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

import com.zenrotra.cjmcommonsdk.itf.OnPermissionResultCallback;
import com.zenrotra.cjmgamesdk.utils.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks for several runtime permissions at once and answers one map of permission -> granted; the
 * host activity must forward onRequestPermissionsResult and onActivityResult here.
 */
public class PermissionUtils {
    private Activity activity;
    private String[] permissions;
    /**
     * The permissions not granted at the last getPermission call; only these are put to the system
     * prompt.
     */
    private String[] missing;
    private int requestCode;

    /**
     * Message codes for the handler below, one for each dialog.
     */
    private final int showRationaleMsg = 1;
    private final int showSettingsMsg = 2;

    private OnPermissionResultCallback callback;

    public PermissionUtils(Activity activity) {
        this.activity = activity;
    }

    //动态申请权限
    private void requestSystemPermission() {
        // Below API 23 there is no runtime prompt, so it answers at once from the install-time
        // state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(missing, requestCode);
        } else {
            answer(null, null);
        }
    }

    //检测是否拥有指定的权限，API 23以下安装时即已授予
    private boolean hasPermission(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    private boolean shouldShowRationale(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
        return false;
    }

    /**
     * Answers every requested permission; a system result overrides the current check for the
     * permissions it names.
     */
    private void answer(String[] resultPermissions, int[] grantResults) {
        // A LinkedHashMap keeps the requested order and merges duplicates. For example, with
        // requested [A, B], A already held and a system result of [B] denied, the map is {A=true,
        // B=false}.
        Map<String, Boolean> maps = new LinkedHashMap<>();
        for (String permission : permissions) {
            maps.put(permission, hasPermission(permission));
        }
        // Bounded by both arrays, so result arrays of different lengths cannot index out of range.
        // Names not in the original request are added at the end.
        for (int i = 0; resultPermissions != null && i < resultPermissions.length && i < grantResults.length; i++) {
            maps.put(resultPermissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        Logger.getInstance().log("permissions = " + maps);
        // Without a callback the result is only logged.
        if (callback != null) {
            callback.onPermissionReault(maps);
        }
    }

    //引导用户到设置页，手动开启权限
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("温馨提示");
        builder.setCancelable(false);
        builder.setMessage("获取权限失败，是否去设置页开启权限？");
        builder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Opens this app's details page. Returning from it arrives in onActivityResult
                // under the same request code, which checks the permissions again.
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivityForResult(intent, requestCode);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancelling answers from the current state, which still holds the denials.
                answer(null, null);
            }
        });
        builder.show();
    }

    //在完全禁用权限之前说服用户认可该权限
    private void showRationaleDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setTitle("温馨提示");
        builder.setMessage("运行游戏需要获取您的设备权限，请在接下来的授权申请中选择允许授权！");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // Confirming raises the system prompt for the missing permissions only.
                requestSystemPermission();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                answer(null, null);
            }
        });
        builder.show();
    }

    //从设置页返回后重新检测
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the stored code triggers the recheck. Before any getPermission call, permissions is
        // null and nothing happens.
        if (requestCode == this.requestCode && permissions != null) {
            answer(null, null);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other codes, or results that arrive before getPermission, are ignored.
        if (requestCode != this.requestCode || this.permissions == null) {
            return;
        }
        // After the first system prompt later calls go through the rationale or remind path.
        for (String permission : permissions) {
            ShareUtils.setIsFirstApplyPermission(activity, permission, false);
        }
        answer(permissions, grantResults);
    }

    public void getPermission(String[] permissions, int requestCode, OnPermissionResultCallback callback) {
        // The fields are set first because every path below, including the immediate answer, reads
        // them.
        this.permissions = permissions;
        this.requestCode = requestCode;
        this.callback = callback;

        List<String> list = new ArrayList<>();
        boolean first = false, rationale = false, remind = false;
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                list.add(permission);
                // The flags are ORed over the missing permissions, so one permission never
                // prompted before is enough to send all missing ones to the system prompt.
                first |= ShareUtils.isFirstApplyPermission(activity, permission);
                rationale |= shouldShowRationale(permission);
                // The remind flag gets its own key, since ShareUtils stores both flags under the
                // name it is given.
                remind |= ShareUtils.isFirstRemind(activity, "remind_" + permission);
            }
        }
        missing = list.toArray(new String[0]);

        // The branches are checked in order: nothing missing, first prompt, explanation, one-time
        // reminder, then a plain answer. For example, with A missing, already prompted once and
        // the rationale true, the explanation dialog is shown.
        if (missing.length == 0) {
            answer(null, null);
        } else if (first) {
            requestSystemPermission();
        } else if (rationale) {
            handler.sendEmptyMessage(showRationaleMsg);
        } else if (remind) {
            // Denied for good: offer the settings page once, then answer at once on later calls.
            for (String permission : missing) {
                // The flags are cleared before the dialog shows, so even if it is cancelled, later
                // calls fall through to the plain answer.
                ShareUtils.setIsFirstRemind(activity, "remind_" + permission, false);
            }
            handler.sendEmptyMessage(showSettingsMsg);
        } else {
            // Already prompted, with no rationale and the reminder used up, so it answers the
            // denied state without any UI.
            answer(null, null);
        }
    }

    /**
     * Bound to the main looper, so the dialogs are built on the UI thread whichever thread called
     * getPermission.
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
