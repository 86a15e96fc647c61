// Replacement for the AndroidPicker wheel-picker library (no registry serves it), written from the app's calls: callback/formatter interface.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnLinkageSelectedListener {
    void onLinkageSelected(Object first, Object second, Object third);
}
