// Replacement for the TitleBar (com.hjq.bar) library (no registry serves it), written from the app's calls.
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hjq.bar.style.TitleBarLightStyle;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * A bar with a left part (icon and text), a centred title and a right part (text and icon), built
 * from TextViews, with a line at the bottom. Clicks go to the OnTitleBarListener. XML attributes
 * (looked up by name, so no R is needed): title, leftTitle, rightTitle (string), leftIcon,
 * rightIcon (reference; leftIcon="@null" removes the default back arrow), titleColor,
 * leftTitleColor, rightTitleColor (color), titleSize, leftTitleSize, rightTitleSize (dimension),
 * lineVisible (boolean).
 */
public class TitleBar extends FrameLayout {
    private static ITitleBarStyle defaultStyle;
    private static final Map<String, Integer> ATTR_IDS = new HashMap<>();

    private static final String[] ATTRS = {"title", "leftTitle", "rightTitle", "leftIcon", "rightIcon",
            "titleColor", "leftTitleColor", "rightTitleColor", "titleSize", "leftTitleSize", "rightTitleSize", "lineVisible"};
    private static final int TITLE = 0, LEFT_TITLE = 1, RIGHT_TITLE = 2, LEFT_ICON = 3, RIGHT_ICON = 4,
            TITLE_COLOR = 5, LEFT_COLOR = 6, RIGHT_COLOR = 7, TITLE_SIZE = 8, LEFT_SIZE = 9, RIGHT_SIZE = 10, LINE_VISIBLE = 11;

    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private final View lineView;
    private OnTitleBarListener listener;

    public static void setDefaultStyle(ITitleBarStyle style) {
        defaultStyle = style;
    }

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (defaultStyle == null) {
            defaultStyle = new TitleBarLightStyle();
        }
        ITitleBarStyle style = defaultStyle;
        int padding = style.getChildHorizontalPadding(context);

        leftView = part(context, Gravity.START | Gravity.CENTER_VERTICAL, padding);
        titleView = part(context, Gravity.CENTER, 0);
        rightView = part(context, Gravity.END | Gravity.CENTER_VERTICAL, padding);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        leftView.setCompoundDrawablePadding(padding / 2);
        rightView.setCompoundDrawablePadding(padding / 2);
        lineView = new View(context);
        lineView.setBackgroundColor(style.getLineColor(context));
        addView(lineView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, style.getLineSize(context), Gravity.BOTTOM));

        if (getBackground() == null) {
            setBackground(style.getTitleBarBackground(context));
        }
        setMinimumHeight(style.getTitleBarHeight(context));

        titleView.setTextColor(style.getTitleColor(context));
        leftView.setTextColor(style.getLeftTitleColor(context));
        rightView.setTextColor(style.getRightTitleColor(context));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTitleSize(context));
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getLeftTitleSize(context));
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getRightTitleSize(context));
        Drawable leftIcon = style.getLeftIcon(context);
        boolean lineVisible = style.isLineVisible(context);

        int[] ids = new int[ATTRS.length];
        int[] index = new int[ATTRS.length];
        TypedArray a = obtainByName(context, attrs, ids, index);
        if (a != null) {
            if (has(a, index, TITLE)) titleView.setText(a.getText(index[TITLE]));
            if (has(a, index, LEFT_TITLE)) leftView.setText(a.getText(index[LEFT_TITLE]));
            if (has(a, index, RIGHT_TITLE)) rightView.setText(a.getText(index[RIGHT_TITLE]));
            if (has(a, index, LEFT_ICON)) {
                leftIcon = a.getDrawable(index[LEFT_ICON]);
            } else if (index[LEFT_ICON] >= 0 && isSet(attrs, ids[LEFT_ICON])) {
                // leftIcon="@null" removes the default icon.
                leftIcon = null;
            }
            if (has(a, index, RIGHT_ICON)) setRightIcon(a.getDrawable(index[RIGHT_ICON]));
            if (has(a, index, TITLE_COLOR)) titleView.setTextColor(a.getColorStateList(index[TITLE_COLOR]));
            if (has(a, index, LEFT_COLOR)) leftView.setTextColor(a.getColorStateList(index[LEFT_COLOR]));
            if (has(a, index, RIGHT_COLOR)) rightView.setTextColor(a.getColorStateList(index[RIGHT_COLOR]));
            if (has(a, index, TITLE_SIZE)) titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(index[TITLE_SIZE], 0));
            if (has(a, index, LEFT_SIZE)) leftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(index[LEFT_SIZE], 0));
            if (has(a, index, RIGHT_SIZE)) rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(index[RIGHT_SIZE], 0));
            if (has(a, index, LINE_VISIBLE)) lineVisible = a.getBoolean(index[LINE_VISIBLE], lineVisible);
            a.recycle();
        }
        setLeftIcon(leftIcon);
        setLineVisible(lineVisible);

        leftView.setOnClickListener(v -> {
            if (listener != null) listener.onLeftClick(this);
        });
        titleView.setOnClickListener(v -> {
            if (listener != null) listener.onTitleClick(this);
        });
        rightView.setOnClickListener(v -> {
            if (listener != null) listener.onRightClick(this);
        });
    }

    private TextView part(Context context, int gravity, int padding) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setSingleLine(true);
        view.setPadding(padding, 0, padding, 0);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    /** Reads the named attributes of the app's package, whichever ids its resources gave them. */
    private static TypedArray obtainByName(Context context, AttributeSet attrs, int[] ids, int[] index) {
        Arrays.fill(index, -1);
        if (attrs == null) {
            return null;
        }
        int count = 0;
        for (int i = 0; i < ATTRS.length; i++) {
            String key = context.getPackageName() + ":" + ATTRS[i];
            Integer id = ATTR_IDS.get(key);
            if (id == null) {
                id = context.getResources().getIdentifier(ATTRS[i], "attr", context.getPackageName());
                ATTR_IDS.put(key, id);
            }
            ids[i] = id;
            if (ids[i] != 0) count++;
        }
        int[] sorted = new int[count];
        int n = 0;
        for (int id : ids) {
            if (id != 0) sorted[n++] = id;
        }
        Arrays.sort(sorted);
        for (int i = 0; i < ATTRS.length; i++) {
            index[i] = ids[i] == 0 ? -1 : Arrays.binarySearch(sorted, ids[i]);
        }
        return count == 0 ? null : context.obtainStyledAttributes(attrs, sorted);
    }

    private static boolean isSet(AttributeSet attrs, int id) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (attrs.getAttributeNameResource(i) == id) {
                return true;
            }
        }
        return false;
    }

    private static boolean has(TypedArray a, int[] index, int which) {
        return index[which] >= 0 && a.hasValue(index[which]);
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public TextView getLeftView() {
        return leftView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getRightView() {
        return rightView;
    }

    public View getLineView() {
        return lineView;
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int id) {
        titleView.setText(id);
    }

    public CharSequence getLeftTitle() {
        return leftView.getText();
    }

    public void setLeftTitle(CharSequence title) {
        leftView.setText(title);
    }

    public void setLeftTitle(int id) {
        leftView.setText(id);
    }

    public CharSequence getRightTitle() {
        return rightView.getText();
    }

    public void setRightTitle(CharSequence title) {
        rightView.setText(title);
    }

    public void setRightTitle(int id) {
        rightView.setText(id);
    }

    public void setLeftIcon(int id) {
        setLeftIcon(id == 0 ? null : ContextCompat.getDrawable(getContext(), id));
    }

    public void setLeftIcon(Drawable drawable) {
        leftView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
    }

    public Drawable getLeftIcon() {
        return leftView.getCompoundDrawablesRelative()[0];
    }

    public void setRightIcon(int id) {
        setRightIcon(id == 0 ? null : ContextCompat.getDrawable(getContext(), id));
    }

    public void setRightIcon(Drawable drawable) {
        rightView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
    }

    public Drawable getRightIcon() {
        return rightView.getCompoundDrawablesRelative()[2];
    }

    public void setLineVisible(boolean visible) {
        lineView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }
}
