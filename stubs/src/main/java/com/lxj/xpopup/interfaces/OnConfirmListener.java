// Replacement for the XPopup library (no registry serves it): popups over the activity, written from the app's calls.
package com.lxj.xpopup.interfaces;

/** Confirm button of XPopup.Builder.asConfirm. */
public interface OnConfirmListener {
    void onConfirm();
}
