package com.hjq.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The WebView the app's pages are shown in, placed inside scrolling layouts. */
public class NestedScrollWebView extends WebView {

    public NestedScrollWebView(Context context) {
        super(context);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
