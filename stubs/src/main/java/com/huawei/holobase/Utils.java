// Stand-in for the Huawei HoloSens SDK (camera device library; can't run here): a main-thread helper.
package com.huawei.holobase;

import android.os.Handler;
import android.os.Looper;

public class Utils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
