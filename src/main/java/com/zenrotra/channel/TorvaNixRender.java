/*
 * Renders a native ad into a fixed layout. createView inflates the layout, and renderAdView fills
 * its content area with the ad's media view and schedules the skip view to appear after five
 * seconds. setOnSkipClickListener acts on the skip view found by the last render, so render state
 * is shared through one field.
 */
package com.zenrotra.channel;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenrotra.cjmgamesdk.utils.Logger;
import com.torvanix.nativead.api.TorvaNixNativeAdRenderer;
import com.torvanix.nativead.unitgroup.api.CustomNativeAd;

public class TorvaNixRender implements TorvaNixNativeAdRenderer<CustomNativeAd> {
    /**
     * Written by each renderAdView and read by both the delayed runnable and
     * setOnSkipClickListener.
     */
    private TextView native_ad_tvSkip;
    int mNetworkType;
    Context mContext;
    public TorvaNixRender(Context context){
        this.mContext=context;
    }
    @Override
    public View createView(Context context, int networkType) {



        mNetworkType = networkType;

        // Inflated with no parent, so the view comes back unattached for the caller to place.
        return LayoutInflater.from(context).inflate(com.zenrotra.channel_torvanix.R.layout.uparpy_native_ad_item, null);
    }

    @Override
    public void renderAdView(View view, CustomNativeAd customNativeAd) {

        FrameLayout contentImageArea = view.findViewById(com.zenrotra.channel_torvanix.R.id.native_ad_content_image_area);
        // The skip view is captured per render; setOnSkipClickListener fails if called before
        // renderAdView.
        native_ad_tvSkip=view.findViewById(com.zenrotra.channel_torvanix.R.id.native_ad_tvSkip);
        // Clears the previous media so that rendering again into the same view does not stack
        // children.
        contentImageArea.removeAllViews();

        // The second argument is the width times 4/3, e.g. 300 px wide gives 400; an area not yet
        // laid out has width 0, which gives 0.
        View mediaView = customNativeAd.getAdMediaView(contentImageArea,contentImageArea.getWidth()*4/3);
        Logger.getInstance().log("mediaView："+mediaView);
        // When the ad has no media view, the content area is left empty.
        if (mediaView != null) {

            contentImageArea.addView(mediaView, new
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        }


        delaySkip();


    }
    // 5秒后显示跳过按钮
    private void delaySkip() {
        // Handler() binds to the calling thread's Looper, so renderAdView must run on a Looper
        // thread. The runnable reads the field when it fires, so a re-render within five seconds
        // makes the newer skip view visible.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                native_ad_tvSkip.setVisibility(View.VISIBLE);
            }},5000);
    }

    public void setOnSkipClickListener(View.OnClickListener onClickListener){
        native_ad_tvSkip.setOnClickListener(onClickListener);
    }
}
