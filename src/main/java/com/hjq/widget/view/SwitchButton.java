/*
 * Draws an on/off switch from padding-bounded geometry and a checked flag. setChecked is the only
 * place the flag changes, redrawing and notifying the listener, and performClick routes clicks
 * through it unless clicks are blocked or the view is disabled.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.sytatec.app.R;

/**
 * An on/off switch: a rounded track with a round thumb. A click toggles it (unless
 * setRequestClick(false)); every change of the state, by click or by setChecked, is reported to
 * the OnCheckedChangeListener before the click listeners run.
 */
public class SwitchButton extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mChecked;
    private boolean mRequestClick = true;
    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setFocusable(true);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        // Repeated values return early, so the listener fires only on a real change.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        invalidate();
        if (mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    /** false: clicks no longer toggle the switch nor reach the click listeners. */
    public void setRequestClick(boolean requestClick) {
        mRequestClick = requestClick;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        if (!mRequestClick || !isEnabled()) {
            // Returning before super also skips the OnClickListener, not just the toggle.
            return false;
        }
        // Toggled before super.performClick, which is why the checked-change listener runs ahead
        // of the click listeners.
        setChecked(!mChecked);
        return super.performClick();
    }

    private int dp(float value) {
        // Truncates toward zero; for example, 48dp at density 1.5 gives 72px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wants 48 by 28dp plus padding; resolveSize keeps an exact parent size and caps the
        // wanted size at an AT_MOST limit.
        setMeasuredDimension(resolveSize(dp(48) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(dp(28) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // The track's ends are half circles: a 28dp-high track gets a 14dp radius.
        float radius = (bottom - top) / 2f;
        mRect.set(left, top, right, bottom);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mChecked ? ContextCompat.getColor(getContext(), R.color.common_accent_color) : 0xFFDDDDDD);
        if (!isEnabled()) {
            // Halves the track's opacity when disabled; the setColor below resets alpha, so the
            // thumb stays opaque.
            mPaint.setAlpha(128);
        }
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        float inset = dp(2);
        // The thumb sits at the track's end when checked and at its start otherwise, 2dp inside
        // the track's edge, so a 14dp track radius gives a 12dp thumb radius.
        float cx = mChecked ? right - radius : left + radius;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, radius - inset, mPaint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton button, boolean checked);
    }
}
