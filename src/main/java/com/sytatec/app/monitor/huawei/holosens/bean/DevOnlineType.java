/*
 * Integer codes for a device's online state, where 0 is offline and 1 is online.
 */
package com.sytatec.app.monitor.huawei.holosens.bean;

public class DevOnlineType {
    public static final int OFFLINE = 0;
    public static final int ONLINE = 1;
}
