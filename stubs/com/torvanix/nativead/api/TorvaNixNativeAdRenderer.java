// Stand-in for the ad SDK's native renderer interface (com.torvanix.nativead.api): the app builds
// the ad's layout and fills it from the ad.
package com.torvanix.nativead.api;

import android.content.Context;
import android.view.View;

import com.torvanix.nativead.unitgroup.api.CustomNativeAd;

public interface TorvaNixNativeAdRenderer<T extends CustomNativeAd> {
    View createView(Context context, int networkType);

    void renderAdView(View view, T ad);
}
