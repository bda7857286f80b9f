/*
 * A LinearLayout that paints its own background as a rounded rectangle filling its full bounds,
 * using a settable color and corner radius. Children are drawn on top of it. setBgColor and
 * setRadian repaint through postInvalidate, so they can be called from any thread.
 */
package com.zenrotra.cjmgamesdk.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BaseRoundView extends LinearLayout {

    private Paint paint;
    private int bgColor = GifAdView.defaultBgColor;
    /**
     * The radius is in pixels and is not converted from dp.
     */
    private int radius = 15;

    public BaseRoundView(Context context) {
        super(context);
        initPaint(context);
    }

    public BaseRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public BaseRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseRoundView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint(context);
    }

    private void initPaint(Context context) {
        // Setting a background, even a transparent one, lets this ViewGroup have its onDraw
        // called.
        this.setBackgroundColor(Color.TRANSPARENT);

        paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        paint.setColor(bgColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle is drawn before the children, so it sits behind them.
        canvas.drawRoundRect(new RectF(0,0,getWidth(),getHeight()),radius,radius,paint);
    }

    public void setBgColor(int color) {
        this.bgColor = color;
        paint.setColor(bgColor);
        postInvalidate();
    }

    public void setRadian(float scale) {
        // The current radius is scaled, so repeated calls multiply. For example, 15 with scale 2
        // becomes 30, and another call with 2 makes it 60. With scale 0.5 the cast truncates 15 to
        // 7.
        this.radius = (int)(radius * scale);
        postInvalidate();
    }
}
