// Replacement for the XPopup library (no registry serves it): popups over the activity, written from the app's calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

/** The options an XPopup.Builder collects for one popup. */
public class PopupInfo {
    public Context context;
    public View atView;
    public boolean isDestroyOnDismiss;
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public boolean hasShadowBg = true;
    public boolean isViewMode;
    public boolean isLightStatusBar;
    public boolean isRequestFocus = true;
    public boolean isTouchThrough;
    public boolean autoOpenSoftInput;
    public int maxHeight;
    public int popupHeight;
    public int offsetX;
    public XPopupCallback xPopupCallback;
}
