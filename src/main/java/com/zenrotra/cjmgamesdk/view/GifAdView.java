/*
 * Builds a floating ad widget from the cjm_ad_gif layout and styles it from AdParams. The styles
 * are background color, alpha, name text color and corner radius, and every size is multiplied by
 * the scale. On each layout pass the content block is moved to the params position and the whole
 * view is rotated. Callers load the GIF through getIvGifAd and set the name from an AdEntity. The
 * computed frame width is also written to the static frameWidth, which every instance shares.
 */
package com.zenrotra.cjmgamesdk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrotra.cjmgamesdk.R;
import com.zenrotra.cjmgamesdk.entity.AdEntity;
import com.zenrotra.cjmgamesdk.entity.AdParams;
import com.zenrotra.cjmgamesdk.utils.AppUtils;

import pl.droidsonroids.gif.GifImageView;

public class GifAdView extends FrameLayout {

    /**
     * BaseRoundView uses this as its default fill color.
     */
    public static final int defaultBgColor = Color.parseColor("#ff33b5e5");

    private GifImageView gifView;
    private TextView gameNameView;
    private ImageView gameIconView;
    private FrameLayout frameLayout;
    private LinearLayout parentLayout;
    private FrameLayout contentLayout;
    private BaseRoundView bgView;

    private LayoutInflater inflater;

    private AdParams params;

    /**
     * This is static, so each new instance's applyStyle overwrites it. It holds the value of the
     * instance built last.
     */
    public static int frameWidth = 0;

    public GifAdView(Activity context, AdParams params) {
        super(context);
        initViews(context, params);
    }

    /**
     * The content keeps its laid-out size and is moved to (x, y). This runs after super.onLayout,
     * so it replaces the position FrameLayout gave it.
     */
    private void positionContent(int x, int y) {
        int width = contentLayout.getWidth();
        int height = contentLayout.getHeight();
        contentLayout.layout(x, y, width + x, height + y);
    }

    private void initViews(Activity context, AdParams params) {

        this.params = params;
        inflater = LayoutInflater.from(getContext());
        // With a null parent, the layout_ attributes on the inflated root are not applied. addView
        // gives the root FrameLayout default params.
        View view = inflater.inflate(R.layout.cjm_ad_gif, null);

        contentLayout = view.findViewById(R.id.adGifView_content);
        frameLayout = view.findViewById(R.id.adGifView_frameGiflayout);
        bgView = view.findViewById(R.id.adGifView_bg);

        gameNameView = view.findViewById(R.id.adGifView_tvGameName);
        gifView = view.findViewById(R.id.adGifView_ivGifAd);
        gameIconView = view.findViewById(R.id.adGifView_ivGameIcon);

        this.parentLayout = view.findViewById(R.id.adGifParentLayout);

        applyStyle(context);
        addView(view);
    }

    private void applyStyle(Context context) {
        setBg(params.getFloatColor());
        setTransparency(params.getAlpha());
        setTvGameNameColor(params.getGameNameTextColor());

        // applyRadian multiplies the background's current radius, so each extra call scales the
        // corners again.
        applyRadian();

        // Example: scale 1.5 gives a content size of 390 by 450 dp.
        int cw = (int) (260 * params.getScale());
        int ch = (int) (300 * params.getScale());
        if (null != contentLayout) {
            // The cast requires contentLayout to sit inside a LinearLayout in the XML.
            LinearLayout.LayoutParams cp = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            cp.width = AppUtils.dpToPx(context, cw);
            cp.height = AppUtils.dpToPx(context, ch);
            contentLayout.setLayoutParams(cp);
        }

        int padding = 0;
        if (null != parentLayout) {
            parentLayout.setOrientation(LinearLayout.VERTICAL);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) parentLayout.getLayoutParams();
            // Example: scale 1 gives 1 + 4 = 5 dp, and scale 0.5 gives 1 + 2 = 3 dp. There is
            // always at least 1 dp.
            padding = 1 + (int) (4 * params.getScale());
            // The bottom padding is zero. Only the top and the sides are padded.
            parentLayout.setPadding(AppUtils.dpToPx(context, padding), AppUtils.dpToPx(context, padding), AppUtils.dpToPx(context, padding), 0);

            parentLayout.setLayoutParams(layoutParams);
        }

        if (null != frameLayout) {

            LinearLayout.LayoutParams fp = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();

            // Frame width is the content width minus the padding on both sides, so it must run
            // after padding is set above.
            frameWidth = AppUtils.dpToPx(context, cw - padding * 2);
            fp.width = frameWidth;
            // Example: scale 1 gives 250 dp, and scale 0.5 gives half of 250 dp converted to
            // pixels.
            fp.height = (int) (AppUtils.dpToPx(context, 250) * params.getScale());
            fp.gravity = Gravity.CENTER;
            frameLayout.setLayoutParams(fp);
        }

        if (null != gameNameView) {
            // setTextSize(float) takes sp, so at scale 1 the name is 22sp.
            gameNameView.setTextSize(22 * params.getScale());
        }

        if (null != gameIconView) {
            LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) gameIconView.getLayoutParams();
            iconParams.width = (int) (AppUtils.dpToPx(context, 30) * params.getScale());
            iconParams.height = (int)(AppUtils.dpToPx(context, 30) * params.getScale());
            iconParams.gravity = Gravity.CENTER_VERTICAL;

            gameIconView.setLayoutParams(iconParams);
        }
    }

    /**
     * 设置广告背景颜色
     * @param color
     */
    private void setBg(String color) {

        // Unless the color string passes isValidString, the background keeps its default color.
        if (AppUtils.isValidString(color)) {
            bgView.setBgColor(Color.parseColor(color));
        }
    }

    /**
     * 广告旋转
     * @param degree
     */
    private void setRotate(int degree) {
        setRotation(degree);
    }

    /**
     * 设置广告透明度
     * @param alpha
     */
    private void setTransparency(float alpha) {
        bgView.setAlpha(alpha);
    }

    /**
     * 设置游戏名称字体颜色
     * @param color
     */
    private void setTvGameNameColor(String color) {
        if(AppUtils.isValidString(color)){
            gameNameView.setTextColor(Color.parseColor(color));
        }
    }

    public void applyRadian() {

        bgView.setRadian(params.getScale());
    }

    public GifImageView getIvGifAd() {
        return gifView;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);

        // Position and rotation are applied again on every layout pass, so the params stay in
        // force.
        positionContent(params.getX(), params.getY());
        setRotate(params.getRotate());
    }

    public void setTvGameName(AdEntity adEntity) {
        gameNameView.setText(adEntity.getName());
    }
}
