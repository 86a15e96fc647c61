// Replacement for the AndroidPicker wheel-picker library (no registry serves it), written from the app's calls:
// a horizontal row of wheels, each followed by an optional label.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BaseWheelLayout extends LinearLayout {
    public BaseWheelLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    protected WheelView addWheel() {
        WheelView wheel = new WheelView(getContext());
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    protected TextView addLabel() {
        TextView label = new TextView(getContext());
        label.setVisibility(GONE);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return label;
    }

    protected static void setLabel(TextView label, WheelView wheel, CharSequence text) {
        label.setText(text);
        label.setVisibility(wheel.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(text) ? VISIBLE : GONE);
    }

    protected static void show(WheelView wheel, TextView label, boolean visible) {
        wheel.setVisibility(visible ? VISIBLE : GONE);
        setLabel(label, wheel, label.getText());
    }

    protected static List<Integer> numbers(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) list.add(i);
        return list;
    }

    protected static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }
}
