// Stand-in for the ad SDK's native load listener (com.torvanix.nativead.api): the result of a
// native ad request.
package com.torvanix.nativead.api;

import com.torvanix.api.AdError;

public interface TorvaNixNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
