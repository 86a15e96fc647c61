// Replacement for the XPopup library (no registry serves it): popups over the activity, written from the app's calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

/** Built by XPopup.Builder.asImageViewer: one picture, fitted on a full-screen background; a tap closes it. */
public class ImageViewerPopupView extends BasePopupView {
    private final Object url;
    private final int bgColor;
    private final XPopupImageLoader imageLoader;
    private final OnSrcViewUpdateListener srcViewUpdateListener;

    public ImageViewerPopupView(@NonNull Context context, Object url, int bgColor,
                                XPopupImageLoader imageLoader, OnSrcViewUpdateListener srcViewUpdateListener) {
        super(context);
        this.url = url;
        this.bgColor = bgColor;
        this.imageLoader = imageLoader;
        this.srcViewUpdateListener = srcViewUpdateListener;
    }

    @Override
    protected View onCreateImplView() {
        // A plain ImageView with no pinch zoom or drag to close, unlike XPopup's image viewer,
        // where the picture can be zoomed and dragged away.
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setBackgroundColor(bgColor);
        image.setOnClickListener(v -> dismiss());
        image.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return image;
    }

    @Override
    protected void onCreate() {
        ImageView image = (ImageView) getChildAt(0);
        if (imageLoader != null && url != null) {
            imageLoader.loadImage(0, url, image);
        }
    }

    @Override
    protected void onShow() {
        if (srcViewUpdateListener != null) {
            srcViewUpdateListener.onSrcViewUpdate(this, 0);
        }
    }
}
