// Replacement for the AndroidPicker wheel-picker library (no registry serves it), written from the app's calls: picker of one item from a list.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.WheelFormatter;
import com.github.gzuliyujiang.wheelpicker.widget.WheelView;

import java.util.Arrays;
import java.util.List;

public class OptionPicker extends BasePicker {
    protected final WheelView wheelView;
    private OnOptionPickedListener listener;

    public OptionPicker(Activity activity) {
        super(activity);
        wheelView = new WheelView(activity);
        setBody(wheelView);
    }

    public void setData(Object... items) {
        setData(Arrays.asList(items));
    }

    public void setData(List<?> items) {
        wheelView.setData(items, 0);
    }

    /** Selects the first item equal to {@code value}. */
    public void setDefaultValue(Object value) {
        wheelView.setSelectedPosition(Math.max(0, wheelView.getData().indexOf(value)));
    }

    public void setFormatter(WheelFormatter formatter) {
        wheelView.setItemFormatter(formatter);
    }

    public void setOnOptionPickedListener(OnOptionPickedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onOk() {
        if (listener != null && wheelView.getCurrentItem() != null) {
            listener.onOptionPicked(wheelView.getCurrentPosition(), wheelView.getCurrentItem());
        }
    }
}
