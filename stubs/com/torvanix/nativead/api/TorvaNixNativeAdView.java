// Stand-in for the ad SDK's native ad container view (com.torvanix.nativead.api): a plain
// FrameLayout that holds the rendered layout.
package com.torvanix.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

public class TorvaNixNativeAdView extends FrameLayout {
    public TorvaNixNativeAdView(Context context) {
        super(context);
    }
}
