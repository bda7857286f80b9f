// Stand-in for the ad SDK's interstitial listener (com.torvanix.interstitial.api): the events of a
// full-screen (interstitial) ad.
package com.torvanix.interstitial.api;

import com.torvanix.api.AdError;

public interface TorvaNixInterstitialListener {
    void onInterstitialAdLoaded();

    void onInterstitialAdLoadFail(AdError adError);

    void onInterstitialAdClicked();

    void onInterstitialAdShow();

    void onInterstitialAdClose();

    void onInterstitialAdVideoStart();

    void onInterstitialAdVideoEnd();

    void onInterstitialAdVideoError(AdError adError);
}
