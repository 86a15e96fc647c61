/*
 * Stream quality codes, where 0 selects HD and 1 selects SD.
 */
package com.sytatec.app.monitor.huawei.holosens.consts;

public class JVOctConst {
    public static final int STREAM_HD = 0;
    public static final int STREAM_SD = 1;
}
