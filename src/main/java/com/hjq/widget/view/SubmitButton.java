package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A submit button that shows the state of its request in its text: showProgress() disables it
 * while the request runs, showSucceed() marks it done, showError(delay) shows the failure and
 * resets it after the delay, reset() gives back the first text and enables it.
 */
public class SubmitButton extends AppCompatButton {

    private CharSequence mRecordText;

    public SubmitButton(Context context) {
        this(context, null);
    }

    public SubmitButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public SubmitButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private final Runnable mResetRunnable = this::reset;

    private void record() {
        removeCallbacks(mResetRunnable);
        if (mRecordText == null) {
            mRecordText = getText();
        }
    }

    public void showProgress() {
        record();
        setEnabled(false);
        setText("…");
    }

    public void showSucceed() {
        record();
        setEnabled(false);
        setText("✓");
    }

    public void showError(long delayMillis) {
        record();
        setEnabled(false);
        setText("✕");
        postDelayed(mResetRunnable, delayMillis);
    }

    public void reset() {
        removeCallbacks(mResetRunnable);
        if (mRecordText != null) {
            setText(mRecordText);
            mRecordText = null;
        }
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mResetRunnable);
        super.onDetachedFromWindow();
    }
}
