// Stand-in for the ad SDK's banner listener (com.torvanix.banner.api): the events of a banner ad.
package com.torvanix.banner.api;

import com.torvanix.api.AdError;

public interface TorvaNixBannerListener {
    void onBannerLoaded();

    void onBannerFailed(AdError adError);

    void onBannerClicked();

    void onBannerShow();

    void onBannerClose();

    void onBannerAutoRefreshed();

    void onBannerAutoRefreshFail(AdError adError);
}
