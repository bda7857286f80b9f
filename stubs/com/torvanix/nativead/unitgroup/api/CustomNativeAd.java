// Stand-in for the ad SDK's native ad content (com.torvanix.nativead.unitgroup.api): the media
// view is a plain placeholder (coloured background, the words "AD VIDEO").
package com.torvanix.nativead.unitgroup.api;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CustomNativeAd {
    public View getAdMediaView(ViewGroup parent, int width) {
        TextView media = new TextView(parent.getContext());
        media.setText("AD VIDEO");
        media.setTextColor(Color.WHITE);
        media.setGravity(Gravity.CENTER);
        media.setBackgroundColor(Color.rgb(33, 150, 243));
        return media;
    }
}
