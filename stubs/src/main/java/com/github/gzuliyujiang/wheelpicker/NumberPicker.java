// Replacement for the AndroidPicker wheel-picker library (no registry serves it), written from the app's calls: picker of one number from a stepped range.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

import com.github.gzuliyujiang.wheelpicker.contract.OnNumberPickedListener;

import java.util.ArrayList;
import java.util.List;

public class NumberPicker extends OptionPicker {
    private OnNumberPickedListener listener;

    public NumberPicker(Activity activity) {
        super(activity);
    }

    /** Numbers from {@code start} to {@code end} (inclusive) by {@code step}. */
    public void setRange(int start, int end, int step) {
        List<Integer> numbers = new ArrayList<>();
        int s = Math.max(1, Math.abs(step));
        if (start <= end) for (int i = start; i <= end; i += s) numbers.add(i);
        else for (int i = start; i >= end; i -= s) numbers.add(i);
        setData(numbers);
    }

    public void setOnNumberPickedListener(OnNumberPickedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onOk() {
        Object item = wheelView.getCurrentItem();
        if (listener != null && item != null) listener.onNumberPicked(wheelView.getCurrentPosition(), (Number) item);
    }
}
