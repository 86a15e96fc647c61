package com.sytatec.app.monitor.huawei.holosens.utils;

import java.io.File;

/**
 * File helpers of the player.
 */
public final class FileUtil {
    private FileUtil() {
    }

    /** Creates the directory and its parents; true when it exists afterwards. */
    public static boolean createDirectory(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
