// Stand-in for the Huawei HoloSens SDK utilities (device library; not served): string settings kept
// in the app's SharedPreferences.
package com.huawei.holobasic.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPreference {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("holosens", Context.MODE_PRIVATE);
    }

    /** The stored value, or "" when there is none. */
    public static String getString(String key) {
        return preferences == null ? "" : preferences.getString(key, "");
    }
}
