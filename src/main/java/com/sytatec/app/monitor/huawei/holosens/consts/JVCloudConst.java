/*
 * Holds a minimum recording length of 5 * 1000 (5000) and a default YT speed of 120.
 */
package com.sytatec.app.monitor.huawei.holosens.consts;

public class JVCloudConst {
    public static int RECORD_VIDEO_MIN_LENGTH = 5 * 1000;
    public static final int YT_DEFAULT_SPEED = 120;
}
