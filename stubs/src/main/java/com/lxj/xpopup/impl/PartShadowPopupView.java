// Replacement for the XPopup library (no registry serves it): popups over the activity, written from the app's calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;

/**
 * A drop-down: the popup covers the screen below its anchor (XPopup.Builder.atView), its content at
 * the top of that part, the part above the anchor left uncovered and touchable.
 */
public class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getContentGravity() {
        return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }

    @Override
    protected int getLayerTop(ViewGroup host) {
        if (popupInfo == null || popupInfo.atView == null) {
            return 0;
        }
        int[] anchor = new int[2];
        int[] hostLocation = new int[2];
        popupInfo.atView.getLocationInWindow(anchor);
        host.getLocationInWindow(hostLocation);
        return Math.max(0, anchor[1] + popupInfo.atView.getHeight() - hostLocation[1]);
    }
}
