// Replacement for the ShapeView (com.hjq.shape) library (no registry serves it), written from the app's calls.
package com.hjq.shape.builder;

import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text colours of a Shape text view for the pressed/checked/selected/disabled states, from the XML
 * attributes shape_textPressedColor, shape_textCheckedColor, shape_textSelectedColor,
 * shape_textDisabledColor (color); the default colour stays android:textColor.
 */
public class TextColorBuilder {
    private static final String[] NAMES = {"shape_textPressedColor", "shape_textCheckedColor",
            "shape_textSelectedColor", "shape_textDisabledColor"};
    private static final int[] STATES = {android.R.attr.state_pressed, android.R.attr.state_checked,
            android.R.attr.state_selected, -android.R.attr.state_enabled};

    private final TextView view;
    private final Integer[] colors = new Integer[4];

    public TextColorBuilder(TextView view, AttributeSet attrs) {
        this.view = view;
        ShapeAttributes a = new ShapeAttributes(view.getContext(), attrs, NAMES);
        for (int i = 0; i < 4; i++) {
            colors[i] = a.color(i);
        }
        a.recycle();
    }

    /** Sets the state colours on the view, if the layout gave any. */
    public void intoTextColor() {
        int count = 0;
        for (Integer c : colors) {
            if (c != null) count++;
        }
        if (count == 0) {
            return;
        }
        int[][] states = new int[count + 1][];
        int[] values = new int[count + 1];
        int n = 0;
        for (int i : new int[]{3, 0, 1, 2}) {
            if (colors[i] != null) {
                states[n] = new int[]{STATES[i]};
                values[n++] = colors[i];
            }
        }
        states[n] = new int[]{};
        values[n] = view.getTextColors().getDefaultColor();
        view.setTextColor(new ColorStateList(states, values));
    }
}
