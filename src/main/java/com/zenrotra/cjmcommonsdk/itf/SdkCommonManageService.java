/*
 * Lifecycle hooks extended by the per-network ad and analytics service interfaces, mirroring
 * Activity callbacks. A host Activity forwards each of its lifecycle, intent, result and
 * permission events, and setDebugLog switches logging.
 */
package com.zenrotra.cjmcommonsdk.itf;

import android.app.Activity;
import android.content.Intent;

/**
 * 描述：生命周期
 */
public interface SdkCommonManageService {

    void setDebugLog(boolean isLog);

    void onCreate(Activity context);

    void onStart(Activity context);

    void onRestart(Activity context);

    void onResume(Activity context);

    void onPause(Activity context);

    void onStop(Activity context);

    void onDestroy(Activity context);

    void onNewIntent(Activity context, Intent intent);

    void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults);
}
