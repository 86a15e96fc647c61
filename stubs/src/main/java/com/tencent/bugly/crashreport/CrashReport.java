// Stand-in for Bugly crash reporting (reporting service; can't be reached here): reports go to the log.
package com.tencent.bugly.crashreport;

import android.util.Log;

public class CrashReport {
    public static void postCatchedException(Throwable throwable) {
        Log.w("BuglyStandIn", "caught exception reported", throwable);
    }
}
