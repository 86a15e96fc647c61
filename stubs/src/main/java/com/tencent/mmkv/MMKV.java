// Replacement for MMKV (served, but its native library can't load here): initialize() only prepares
// the storage folder under the app's files dir, which is all the app calls.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {
    private static String rootDir;

    /** Returns the storage folder, as the real library does. */
    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        rootDir = dir.getAbsolutePath();
        return rootDir;
    }
}
