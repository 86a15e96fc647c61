// Replacement for the AndroidPicker wheel-picker library (no registry serves it), written from the app's calls: callback/formatter interface.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatimePickedListener {
    void onDatimePicked(int year, int month, int day, int hour, int minute, int second);
}
