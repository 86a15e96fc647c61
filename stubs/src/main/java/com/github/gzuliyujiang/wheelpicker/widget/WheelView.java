// Replacement for the AndroidPicker wheel-picker library (no registry serves it), written from the app's calls:
// one wheel of items, drawn by Android's own NumberPicker (the value is the item position).
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;

import com.github.gzuliyujiang.wheelpicker.contract.WheelFormatter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends android.widget.NumberPicker {
    /** Called when the user scrolls the wheel to another item. */
    public interface OnItemSelectedListener {
        void onItemSelected(WheelView view, int position);
    }

    private List<?> items = new ArrayList<>();
    private WheelFormatter itemFormatter;
    private OnItemSelectedListener listener;

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        super.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (listener != null && !items.isEmpty()) listener.onItemSelected(this, newVal);
        });
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setItemFormatter(WheelFormatter formatter) {
        this.itemFormatter = formatter;
        setData(items, getCurrentPosition());
    }

    /** Replaces the items and selects {@code position} (clamped). */
    public void setData(List<?> data, int position) {
        items = data == null ? new ArrayList<>() : data;
        String[] shown = new String[Math.max(1, items.size())];
        shown[0] = "";
        for (int i = 0; i < items.size(); i++) shown[i] = formatItem(items.get(i));
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(shown.length - 1);
        setDisplayedValues(shown);
        setWrapSelectorWheel(false);
        setValue(Math.max(0, Math.min(position, shown.length - 1)));
    }

    public List<?> getData() {
        return items;
    }

    public String formatItem(Object item) {
        if (item == null) return "";
        if (itemFormatter != null) return itemFormatter.formatItem(item);
        return item.toString();
    }

    /** Position of the selected item, -1 when the wheel is empty. */
    public int getCurrentPosition() {
        return items.isEmpty() ? -1 : getValue();
    }

    /** The selected item, null when the wheel is empty. */
    public Object getCurrentItem() {
        return items.isEmpty() ? null : items.get(getValue());
    }

    public void setSelectedPosition(int position) {
        if (!items.isEmpty()) setValue(Math.max(0, Math.min(position, items.size() - 1)));
    }
}
