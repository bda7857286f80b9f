/*
 * Contract for an ad SDK. The host forwards each Activity lifecycle, new-intent, activity-result
 * and permission-result event. It calls init with an AdCJMResultCallback that receives outcomes,
 * shows a GIF ad described by AdParams, dismisses it, and asks for the floating window width and
 * height at a given scale.
 */
package com.zenrotra.cjmgamesdk.callback;

import android.app.Activity;
import android.content.Intent;

import com.zenrotra.cjmgamesdk.entity.AdParams;

public interface AdSdkService {

    void onNewIntent(Activity context, Intent intent);

    void onCreate(Activity context);

    void onStart(Activity context);

    void onPause(Activity context);

    void onResume(Activity context);

    void onStop(Activity context);

    void onDestroy(Activity context);

    void onRestart(Activity context);

    void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults);

    void init(Activity context, AdCJMResultCallback callback);

    void showGifAd(final AdParams adParams);

    void dismissAd();

    int getFloatWidth(Activity context, float scale);

    int getFloatHeight(Activity context, float scale);
}
