// Replacement for the Toaster (com.hjq.toast) library (no registry serves it), written from the app's calls.
package com.hjq.toast;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/** Shows texts as android.widget.Toast, through an optional interceptor and style. */
public final class ToastUtils {
    private static Application application;
    private static IToastStyle style;
    private static IToastInterceptor interceptor;
    private static boolean debugMode;
    private static Toast current;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void init(Application app) {
        init(app, null);
    }

    public static void init(Application app, IToastStyle toastStyle) {
        application = app;
        style = toastStyle;
    }

    public static void setStyle(IToastStyle toastStyle) {
        style = toastStyle;
    }

    public static void setInterceptor(IToastInterceptor toastInterceptor) {
        interceptor = toastInterceptor;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void show(int id) {
        if (application == null) {
            return;
        }
        try {
            show(application.getResources().getText(id));
        } catch (Resources.NotFoundException e) {
            show(String.valueOf(id));
        }
    }

    public static void show(Object object) {
        show(object != null ? object.toString() : "null");
    }

    public static void show(CharSequence text) {
        // Before init is called, this stub silently drops the text, whereas the Toaster library
        // throws an IllegalStateException saying it has not been initialized.
        if (application == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (interceptor != null && interceptor.intercept(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            MAIN.post(() -> showNow(text));
        }
    }

    /** Replaces the toast on screen; long texts stay longer. */
    private static void showNow(CharSequence text) {
        if (current != null) {
            current.cancel();
        }
        Context context = application;
        int duration = text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(context, text, duration);
        if (style != null) {
            View view = style.createView(context);
            if (view != null) {
                TextView textView = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.message);
                if (textView != null) {
                    textView.setText(text);
                }
                toast.setView(view);
            }
            if (style.getGravity() != 0) {
                toast.setGravity(style.getGravity(), style.getXOffset(), style.getYOffset());
            }
        }
        current = toast;
        toast.show();
    }
}
