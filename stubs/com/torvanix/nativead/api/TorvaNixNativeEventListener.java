// Stand-in for the ad SDK's native event listener (com.torvanix.nativead.api): the events of a
// shown native ad.
package com.torvanix.nativead.api;

public interface TorvaNixNativeEventListener {
    void onAdImpressed(TorvaNixNativeAdView view);

    void onAdClicked(TorvaNixNativeAdView view);

    void onAdVideoStart(TorvaNixNativeAdView view);

    void onAdVideoEnd(TorvaNixNativeAdView view);

    void onAdVideoProgress(TorvaNixNativeAdView view, int progress);
}
