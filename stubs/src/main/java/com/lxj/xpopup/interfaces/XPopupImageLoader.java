// Replacement for the XPopup library (no registry serves it): popups over the activity, written from the app's calls.
package com.lxj.xpopup.interfaces;

import android.widget.ImageView;

/** Loads the picture of XPopup.Builder.asImageViewer into its ImageView. */
public interface XPopupImageLoader {
    void loadImage(int position, Object url, ImageView imageView);
}
