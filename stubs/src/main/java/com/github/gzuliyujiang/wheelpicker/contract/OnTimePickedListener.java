// Replacement for the AndroidPicker wheel-picker library (no registry serves it), written from the app's calls: callback/formatter interface.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnTimePickedListener {
    void onTimePicked(int hour, int minute, int second);
}
