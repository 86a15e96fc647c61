// Replacement for the Toaster (com.hjq.toast) library (no registry serves it), written from the app's calls.
package com.hjq.toast;

import android.content.Context;
import android.view.View;

/**
 * Look of the toasts shown by ToastUtils. createView may return a view for the toast, which must be
 * a TextView or hold one with id android.R.id.message (the text goes there); null keeps the
 * system's toast view. A gravity of 0 keeps the system's position.
 */
public interface IToastStyle {
    default View createView(Context context) {
        return null;
    }

    default int getGravity() {
        return 0;
    }

    default int getXOffset() {
        return 0;
    }

    default int getYOffset() {
        return 0;
    }
}
