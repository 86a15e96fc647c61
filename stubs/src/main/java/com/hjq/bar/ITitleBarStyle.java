// Replacement for the TitleBar (com.hjq.bar) library (no registry serves it), written from the app's calls.
package com.hjq.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** The default look of every TitleBar (TitleBar.setDefaultStyle); sizes are in px. */
public interface ITitleBarStyle {
    Drawable getTitleBarBackground(Context context);

    /** Icon shown left when the layout sets no leftIcon; null for none. */
    Drawable getLeftIcon(Context context);

    int getTitleColor(Context context);

    int getLeftTitleColor(Context context);

    int getRightTitleColor(Context context);

    float getTitleSize(Context context);

    float getLeftTitleSize(Context context);

    float getRightTitleSize(Context context);

    /** Smallest height of the bar. */
    int getTitleBarHeight(Context context);

    /** Padding left of the left part and right of the right part. */
    int getChildHorizontalPadding(Context context);

    boolean isLineVisible(Context context);

    int getLineColor(Context context);

    int getLineSize(Context context);
}
