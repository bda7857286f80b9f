// Stand-in for the ad SDK's reward video listener (com.torvanix.rewardvideo.api): the events of a
// reward video ad.
package com.torvanix.rewardvideo.api;

import com.torvanix.api.AdError;

public interface TorvaNixRewardVideoListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailed(AdError adError);

    void onRewardedVideoAdPlayStart();

    void onRewardedVideoAdPlayEnd();

    void onRewardedVideoAdPlayFailed(AdError adError);

    void onRewardedVideoAdClosed(boolean isReward);

    void onRewardedVideoAdPlayClicked();
}
