// Stand-in for the ad SDK's native ad loader (com.torvanix.nativead.api): makeAdRequest answers on
// the main thread (an empty placement id fails with 3002); getNativeAd hands out the loaded ad
// once (null until the next load).
package com.torvanix.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torvanix.api.ErrorCode;

public class TorvaNixNative {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final TorvaNixNativeNetworkListener listener;
    private NativeAd nativeAd;

    public TorvaNixNative(Context context, String placementId, TorvaNixNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void makeAdRequest() {
        handler.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onNativeAdLoadFail(ErrorCode.getErrorCode("3002", "", ""));
                return;
            }
            nativeAd = new NativeAd();
            listener.onNativeAdLoaded();
        });
    }

    public NativeAd getNativeAd() {
        NativeAd ad = nativeAd;
        nativeAd = null;
        return ad;
    }
}
