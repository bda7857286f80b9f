/*
 * Draws a horizontal progress bar as two lines across the vertical middle. The first line is in
 * the progress color, from 0 to the progress percentage of the width. The second is in the
 * background color, over the rest of the width. The width comes from the measure spec and the
 * height from barHeight.
 */
package com.zenrotra.cjmgamesdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class ProgressBarView extends View {

    private float totalWidth;
    private float barHeight;
    private int progressColor;
    private int backgroundColor;
    private int progress;

    public ProgressBarView(Context context) {
        super(context);
        paint = new Paint();
    }

    private void drawProgress(Canvas canvas){

        //progress
        paint.setColor(progressColor);
        float progressLength = progress * totalWidth / 100;
        canvas.drawLine(0, barHeight / 2, progressLength, barHeight / 2, paint);

        //bg
        paint.setColor(backgroundColor);
        canvas.drawLine(progressLength, barHeight / 2, totalWidth, barHeight / 2, paint);
    }

    private Paint paint;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec size is used whatever the spec mode is.
        totalWidth = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) barHeight);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate lets progress updates come from any thread.
        postInvalidate();
    }
}
