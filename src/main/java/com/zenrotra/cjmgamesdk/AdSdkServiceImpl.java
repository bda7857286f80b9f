/*
 * Implements AdSdkService by delegating each call to one AdGifManager created on first use.
 * dismissAd maps to hideGifAd, and the Activity argument of onActivityResult and
 * onRequestPermissionsResult is dropped before forwarding, because the manager uses the activity
 * it stored in init.
 */
package com.zenrotra.cjmgamesdk;

import android.app.Activity;
import android.content.Intent;

import com.zenrotra.cjmgamesdk.callback.AdCJMResultCallback;
import com.zenrotra.cjmgamesdk.callback.AdSdkService;
import com.zenrotra.cjmgamesdk.entity.AdParams;

public class AdSdkServiceImpl implements AdSdkService {
    /**
     * Reused for every call, so the activity and callback given to init are the ones that later
     * show and hide calls use.
     */
    private AdGifManager adGifManager;

    /**
     * Created lazily; every delegating method goes through here, so no call ever sees a null
     * manager.
     */
    private AdGifManager getGifManager() {
        if (adGifManager == null) {
            adGifManager = new AdGifManager( );
        }
        return adGifManager;
    }

    @Override
    public void init(Activity activity, AdCJMResultCallback callback) {
        getGifManager( ).init(activity,callback);
    }

    @Override
    public void showGifAd(AdParams adParams) {
        getGifManager( ).showGifAd(adParams);
    }

    @Override
    public void dismissAd() {
        // Naming differs only: the service exposes dismissAd, and the manager exposes hideGifAd.
        getGifManager( ).hideGifAd();
    }

    @Override
    public int getFloatWidth(Activity activity, float scale) {
        return getGifManager( ).getFloatWidth(activity,scale);
    }

    @Override
    public int getFloatHeight(Activity activity, float scale) {
        return getGifManager( ).getFloatHeight(activity,scale);
    }



    @Override
    public void onCreate(Activity activity) {
        getGifManager( ).onCreate(activity);
    }

    @Override
    public void onStart(Activity activity) {
        getGifManager( ).onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        getGifManager( ).onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        getGifManager( ).onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        getGifManager( ).onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        getGifManager( ).onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {

        getGifManager( ).onDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The activity parameter is not passed on; the manager's permission helper already holds
        // the activity from init.
        getGifManager( ).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        getGifManager( ).onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

        getGifManager( ).onNewIntent(activity,intent);
    }
}
