// Replacement for the TitleBar (com.hjq.bar) library (no registry serves it), written from the app's calls.
package com.hjq.bar;

/** Clicks on the parts of a TitleBar; each defaults to doing nothing. */
public interface OnTitleBarListener {
    default void onLeftClick(TitleBar titleBar) {
    }

    default void onTitleClick(TitleBar titleBar) {
    }

    default void onRightClick(TitleBar titleBar) {
    }
}
