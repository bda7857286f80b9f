// Stand-in for the ad SDK's reward video ad (com.torvanix.rewardvideo.api): load answers on the
// main thread (an empty placement id fails with 3002); ready from a load until shown or cleaned;
// show plays to the end, then closes with the reward (not ready: play failed). Lifecycle calls do
// nothing here.
package com.torvanix.rewardvideo.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torvanix.api.ErrorCode;

public class TorvaNixRewardVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private TorvaNixRewardVideoListener listener;
    private boolean ready;

    public TorvaNixRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(TorvaNixRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onRewardedVideoAdFailed(ErrorCode.getErrorCode("3002", "", ""));
                return;
            }
            ready = true;
            listener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            handler.post(() -> listener.onRewardedVideoAdPlayFailed(ErrorCode.getErrorCode("4004", "", "no ad loaded")));
            return;
        }
        ready = false;
        handler.post(() -> listener.onRewardedVideoAdPlayStart());
        handler.post(() -> listener.onRewardedVideoAdPlayEnd());
        handler.post(() -> listener.onRewardedVideoAdClosed(true));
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
