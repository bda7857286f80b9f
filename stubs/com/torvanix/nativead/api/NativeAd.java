// Stand-in for the ad SDK's loaded native ad (com.torvanix.nativead.api): renders through the
// given renderer into the ad view; once the prepared view is on screen it reports impression,
// video start, progress and end on the main thread; a click on it then reports a click.
package com.torvanix.nativead.api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.torvanix.nativead.unitgroup.api.CustomNativeAd;

public class NativeAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CustomNativeAd customNativeAd = new CustomNativeAd();
    private TorvaNixNativeEventListener listener;
    private boolean impressed;

    public void renderAdView(TorvaNixNativeAdView adView, TorvaNixNativeAdRenderer<CustomNativeAd> renderer) {
        View view = renderer.createView(adView.getContext(), 0);
        adView.removeAllViews();
        adView.addView(view);
        renderer.renderAdView(view, customNativeAd);
    }

    public void prepare(final TorvaNixNativeAdView adView) {
        adView.setOnClickListener(v -> {
            if (impressed && listener != null) {
                listener.onAdClicked(adView);
            }
        });
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (impressed) {
                    return;
                }
                impressed = true;
                handler.post(() -> {
                    if (listener == null) {
                        return;
                    }
                    listener.onAdImpressed(adView);
                    listener.onAdVideoStart(adView);
                    listener.onAdVideoProgress(adView, 100);
                    listener.onAdVideoEnd(adView);
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setNativeEventListener(TorvaNixNativeEventListener listener) {
        this.listener = listener;
    }
}
