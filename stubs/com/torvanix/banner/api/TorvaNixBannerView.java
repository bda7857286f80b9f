// Stand-in for the ad SDK's banner view (com.torvanix.banner.api): a plain placeholder (coloured
// background, the word "AD"). loadAd answers on the main thread (an empty unit id fails with
// 3002); a loaded banner on screen reports show; a click on it while shown reports a click.
package com.torvanix.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torvanix.api.ErrorCode;

public class TorvaNixBannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String unitId;
    private TorvaNixBannerListener listener;
    private boolean loaded;
    private boolean shown;

    public TorvaNixBannerView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(255, 152, 0));
        TextView label = new TextView(context);
        label.setText("AD");
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> {
            if (shown) {
                listener.onBannerClicked();
            }
        });
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setBannerAdListener(TorvaNixBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                listener.onBannerFailed(ErrorCode.getErrorCode("3002", "", ""));
                return;
            }
            loaded = true;
            listener.onBannerLoaded();
            reportShow();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportShow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        shown = false;
    }

    private void reportShow() {
        if (loaded && !shown && isAttachedToWindow()) {
            shown = true;
            listener.onBannerShow();
        }
    }
}
