// Replacement for the XPopup library (no registry serves it): popups over the activity, written from the app's calls.
package com.lxj.xpopup.interfaces;

/** Cancel button of XPopup.Builder.asConfirm. */
public interface OnCancelListener {
    void onCancel();
}
