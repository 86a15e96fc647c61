package com.sytatec.app.monitor.huawei.holosens.utils;

import android.app.Application;

import com.sytatec.app.app.AppApplication;

/**
 * The running application, for code without a Context (AppConsts).
 */
public final class AppUtils {
    private AppUtils() {
    }

    public static Application getApp() {
        return AppApplication.getInstance();
    }
}
