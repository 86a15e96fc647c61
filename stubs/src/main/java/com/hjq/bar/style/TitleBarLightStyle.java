// Replacement for the TitleBar (com.hjq.bar) library (no registry serves it), written from the app's calls.
package com.hjq.bar.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.hjq.bar.ITitleBarStyle;

/** Light look: white bar, dark texts, a dark back arrow, a grey bottom line. Open for overriding. */
public class TitleBarLightStyle implements ITitleBarStyle {
    protected static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    protected static float sp(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.getResources().getDisplayMetrics());
    }

    @Override
    public Drawable getTitleBarBackground(Context context) {
        return new ColorDrawable(Color.WHITE);
    }

    @Override
    public Drawable getLeftIcon(Context context) {
        return new ArrowDrawable(0xFF222222, dp(context, 24));
    }

    @Override
    public int getTitleColor(Context context) {
        return 0xFF222222;
    }

    @Override
    public int getLeftTitleColor(Context context) {
        return 0xFF666666;
    }

    @Override
    public int getRightTitleColor(Context context) {
        return 0xFF666666;
    }

    @Override
    public float getTitleSize(Context context) {
        return sp(context, 17);
    }

    @Override
    public float getLeftTitleSize(Context context) {
        return sp(context, 15);
    }

    @Override
    public float getRightTitleSize(Context context) {
        return sp(context, 15);
    }

    @Override
    public int getTitleBarHeight(Context context) {
        return dp(context, 48);
    }

    @Override
    public int getChildHorizontalPadding(Context context) {
        return dp(context, 12);
    }

    @Override
    public boolean isLineVisible(Context context) {
        return true;
    }

    @Override
    public int getLineColor(Context context) {
        return 0xFFECECEC;
    }

    @Override
    public int getLineSize(Context context) {
        return Math.max(1, dp(context, 0.5f));
    }
}
