// Replacement for the Toaster (com.hjq.toast) library (no registry serves it), written from the app's calls.
package com.hjq.toast;

/** Sees every text before ToastUtils shows it; returning true drops the toast. */
public interface IToastInterceptor {
    boolean intercept(CharSequence text);
}
