package demo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Full-screen splash shown before the engine exists: a word in the middle and, at the bottom, the
 * tips with the loading percent. Built in code; JSBridge drives it from the script.
 */
public class SplashDialog extends Dialog {
    private FrameLayout mLayout;
    private TextView mTitle;
    private TextView mInfo;
    private String[] mTips = new String[0];
    private int mPercent = 0;

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Back does not close the splash; only dismissSplash does.
        setCancelable(false);
        mLayout = new FrameLayout(context);
        mLayout.setBackgroundColor(Color.BLACK);
        mTitle = new TextView(context);
        mTitle.setText("Loading");
        mTitle.setTextColor(Color.WHITE);
        mLayout.addView(mTitle, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mInfo = new TextView(context);
        mInfo.setTextColor(Color.WHITE);
        mLayout.addView(mInfo, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(mLayout);
        // Shows "0%" before any tips or percent have been set.
        updateInfo();
    }

    public void showSplash() {
        show();
    }

    public void dismissSplash() {
        dismiss();
    }

    public void setBackgroundColor(int color) {
        mLayout.setBackgroundColor(color);
    }

    public void setFontColor(int color) {
        mTitle.setTextColor(color);
        mInfo.setTextColor(color);
    }

    public void setTips(String[] tips) {
        // A null array would make updateInfo throw, because it reads mTips.length.
        mTips = tips;
        updateInfo();
    }

    public void setPercent(int percent) {
        mPercent = percent;
        updateInfo();
    }

    public void showTextInfo(boolean show) {
        mInfo.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The bottom text: the tip for the current percent (tips spread over 0–100) and the percent.
     */
    private void updateInfo() {
        // The tips split 0–100 evenly. With 3 tips, 50% gives index 50*3/100 = 1, and 100% gives
        // 3, clamped to 2. A negative percent picks tip 0 but is still shown as negative.
        String tip = mTips.length == 0 ? "" : mTips[Math.min(mTips.length - 1, Math.max(0, mPercent) * mTips.length / 100)] + " ";
        mInfo.setText(tip + mPercent + "%");
    }
}
