// Replacement for the ShapeView (com.hjq.shape) library (no registry serves it), written from the app's calls.
package com.hjq.shape.builder;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * The background of a Shape view: a GradientDrawable from solid colour, stroke and corner radius,
 * with other colours for the pressed/checked/selected/disabled states when set. XML attributes:
 * shape_type (enum rectangle=0, oval=1), shape_solidColor, shape_solidPressedColor,
 * shape_solidCheckedColor, shape_solidSelectedColor, shape_solidDisabledColor, shape_strokeColor,
 * shape_strokePressedColor, shape_strokeCheckedColor, shape_strokeSelectedColor,
 * shape_strokeDisabledColor (color), shape_strokeWidth, shape_radius, shape_topLeftRadius,
 * shape_topRightRadius, shape_bottomLeftRadius, shape_bottomRightRadius (dimension).
 */
public class ShapeDrawableBuilder {
    private static final String[] NAMES = {"shape_type",
            "shape_solidColor", "shape_solidPressedColor", "shape_solidCheckedColor", "shape_solidSelectedColor", "shape_solidDisabledColor",
            "shape_strokeColor", "shape_strokePressedColor", "shape_strokeCheckedColor", "shape_strokeSelectedColor", "shape_strokeDisabledColor",
            "shape_strokeWidth", "shape_radius", "shape_topLeftRadius", "shape_topRightRadius", "shape_bottomLeftRadius", "shape_bottomRightRadius"};
    private static final int TYPE = 0, SOLID = 1, STROKE = 6, STROKE_WIDTH = 11, RADIUS = 12, TOP_LEFT = 13;
    /** Order of the state slots: default, pressed, checked, selected, disabled. */
    private static final int[][] STATES = {
            {},
            {android.R.attr.state_pressed},
            {android.R.attr.state_checked},
            {android.R.attr.state_selected},
            {-android.R.attr.state_enabled}};

    private final View view;
    private final boolean fromXml;
    private int shape;
    private final Integer[] solid = new Integer[5];
    private final Integer[] stroke = new Integer[5];
    private int strokeWidth;
    private final float[] radii = new float[4];

    public ShapeDrawableBuilder(View view, AttributeSet attrs) {
        this.view = view;
        ShapeAttributes a = new ShapeAttributes(view.getContext(), attrs, NAMES);
        boolean any = false;
        for (int i = 0; i < NAMES.length; i++) {
            any |= a.has(i);
        }
        fromXml = any;
        shape = a.integer(TYPE, 0);
        for (int i = 0; i < 5; i++) {
            solid[i] = a.color(SOLID + i);
            stroke[i] = a.color(STROKE + i);
        }
        strokeWidth = a.dimension(STROKE_WIDTH, 0);
        int radius = a.dimension(RADIUS, 0);
        for (int i = 0; i < 4; i++) {
            radii[i] = a.dimension(TOP_LEFT + i, radius);
        }
        a.recycle();
    }

    /** Whether the layout set any shape attribute (the view then takes this background at once). */
    public boolean isSetFromXml() {
        return fromXml;
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        solid[0] = color;
        return this;
    }

    public ShapeDrawableBuilder setStrokeColor(int color) {
        stroke[0] = color;
        return this;
    }

    public ShapeDrawableBuilder setStrokeWidth(int px) {
        strokeWidth = px;
        return this;
    }

    public ShapeDrawableBuilder setRadius(float px) {
        for (int i = 0; i < 4; i++) {
            radii[i] = px;
        }
        return this;
    }

    /** Builds the drawable and sets it as the view's background. */
    public void intoBackground() {
        view.setBackground(build());
    }

    public Drawable build() {
        boolean stateful = false;
        for (int i = 1; i < 5; i++) {
            stateful |= solid[i] != null || stroke[i] != null;
        }
        if (!stateful) {
            return drawable(0);
        }
        StateListDrawable list = new StateListDrawable();
        for (int i : new int[]{4, 1, 2, 3}) {
            if (solid[i] != null || stroke[i] != null) {
                list.addState(STATES[i], drawable(i));
            }
        }
        list.addState(STATES[0], drawable(0));
        return list;
    }

    private GradientDrawable drawable(int state) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(shape == 1 ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        Integer fill = solid[state] != null ? solid[state] : solid[0];
        if (fill != null) {
            d.setColor(fill);
        }
        Integer line = stroke[state] != null ? stroke[state] : stroke[0];
        if (line != null && strokeWidth > 0) {
            d.setStroke(strokeWidth, line);
        }
        if (radii[0] == radii[1] && radii[1] == radii[2] && radii[2] == radii[3]) {
            d.setCornerRadius(radii[0]);
        } else {
            // Order: top-left, top-right, bottom-left, bottom-right as read; GradientDrawable wants
            // x/y pairs clockwise from top-left.
            d.setCornerRadii(new float[]{radii[0], radii[0], radii[1], radii[1], radii[3], radii[3], radii[2], radii[2]});
        }
        return d;
    }
}
