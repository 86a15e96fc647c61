/*
 * String tags that tell a HOLO stream source apart from a GB28181 one.
 */
package com.sytatec.app.monitor.huawei.holosens.bean;

public class ChannelType {
    public static final String HOLO = "HOLO";    //华为流媒体源
    public static final String GB28181 = "GB28181";   //国标源
}
