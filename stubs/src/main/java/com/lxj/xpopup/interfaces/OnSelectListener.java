// Replacement for the XPopup library (no registry serves it): popups over the activity, written from the app's calls.
package com.lxj.xpopup.interfaces;

/** Row picked in XPopup.Builder.asCenterList. */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
