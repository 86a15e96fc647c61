package com.sytatec.app.monitor.base;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytatec.app.R;

/**
 * Title bar of the monitor screens: a left button (id left_btn), a centred title and a right button
 * (id right_btn). Both buttons report to the one listener given to setTopBar.
 */
public class TopBarView extends FrameLayout {
    private final ImageView leftBtn;
    private final ImageView rightBtn;
    private final TextView titleView;
    /** The word over the right button, which shows only a picture: 添加 on the add button. */
    private final TextView rightWord;

    public TopBarView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        int size = dp(48);
        int padding = dp(12);

        leftBtn = new ImageView(context);
        leftBtn.setId(R.id.left_btn);
        leftBtn.setPadding(padding, padding, padding, padding);
        addView(leftBtn, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));

        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        rightBtn = new ImageView(context);
        rightBtn.setId(R.id.right_btn);
        rightBtn.setPadding(padding, padding, padding, padding);
        addView(rightBtn, new LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL));

        rightWord = new TextView(context);
        rightWord.setTextColor(Color.BLACK);
        rightWord.setGravity(Gravity.CENTER);
        addView(rightWord, new LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /** A resource id of -1 hides that button. */
    public void setTopBar(int leftRes, int rightRes, String title, OnClickListener listener) {
        setButton(leftBtn, leftRes, listener);
        setButton(rightBtn, rightRes, listener);
        titleView.setText(title);
        rightWord.setText(rightRes == R.mipmap.icon_add ? "添加" : "");
    }

    private static void setButton(ImageView button, int res, OnClickListener listener) {
        if (res == -1) {
            button.setVisibility(View.GONE);
            button.setOnClickListener(null);
        } else {
            button.setVisibility(View.VISIBLE);
            button.setImageResource(res);
            button.setOnClickListener(listener);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
