package com.sytatec.app.monitor.huawei.holosens.middleware.callback;

import android.os.Handler;
import android.os.Looper;

import com.huawei.holobasic.play.IHandlerLikeNotify;

/**
 * Passes a player event, which may arrive on any thread, to the notifier on the main thread.
 */
public final class NativeCbTs {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NativeCbTs() {
    }

    public static void transmit(IHandlerLikeNotify notifier, int eventType, int window, int eventState, String json) {
        if (notifier == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifier.onNotify(eventType, window, eventState, json);
        } else {
            MAIN.post(() -> notifier.onNotify(eventType, window, eventState, json));
        }
    }
}
