// Replacement for the EasyHttp library (no registry serves it): request logging to logcat when EasyConfig's log switch is on, written from the app's calls.
package com.hjq.http;

import android.util.Log;

import com.hjq.http.request.HttpRequest;

public final class EasyLog {

    private static final String TAG = "EasyHttp";

    public static void printLog(HttpRequest<?> request, String log) {
        EasyConfig config = EasyConfig.getInstance();
        if (config != null && config.isLogEnabled()) {
            Log.i(TAG, log);
        }
    }

    public static void printJson(HttpRequest<?> request, String json) {
        printLog(request, json);
    }
}
