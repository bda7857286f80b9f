// Stand-in for the ad SDK's interstitial ad (com.torvanix.interstitial.api): load answers on the
// main thread (an empty placement id fails with 3002); ready from a load until shown or cleaned;
// show gives show, video start, video end, then close (not ready: video error). Lifecycle calls
// do nothing here.
package com.torvanix.interstitial.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torvanix.api.ErrorCode;

public class TorvaNixInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private TorvaNixInterstitialListener listener;
    private boolean ready;

    public TorvaNixInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(TorvaNixInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onInterstitialAdLoadFail(ErrorCode.getErrorCode("3002", "", ""));
                return;
            }
            ready = true;
            listener.onInterstitialAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            handler.post(() -> listener.onInterstitialAdVideoError(ErrorCode.getErrorCode("4004", "", "no ad loaded")));
            return;
        }
        ready = false;
        handler.post(() -> listener.onInterstitialAdShow());
        handler.post(() -> listener.onInterstitialAdVideoStart());
        handler.post(() -> listener.onInterstitialAdVideoEnd());
        handler.post(() -> listener.onInterstitialAdClose());
    }

    public void clean() {
        ready = false;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestory() {
    }
}
