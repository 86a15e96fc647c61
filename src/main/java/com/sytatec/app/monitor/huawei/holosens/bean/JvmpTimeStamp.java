/*
 * Holder for a single long timestamp, which reads 0 until the setter is called.
 */
package com.sytatec.app.monitor.huawei.holosens.bean;

public class JvmpTimeStamp {
    private long jvmp_timeStamp;

    public long getJvmp_timeStamp() {
        return jvmp_timeStamp;
    }

    public void setJvmp_timeStamp(long jvmp_timeStamp) {
        this.jvmp_timeStamp = jvmp_timeStamp;
    }
}
