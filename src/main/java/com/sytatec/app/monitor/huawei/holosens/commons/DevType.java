/*
 * Integer codes for NVR (0), IPC (1) and channel (2) devices.
 */
package com.sytatec.app.monitor.huawei.holosens.commons;

public class DevType {
    public static final int NVR = 0;
    public static final int IPC = 1;
    public static final int CHANNEL = 2;
}
