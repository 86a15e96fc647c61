/*
 * An empty bean type whose only member is a no-argument constructor.
 */
package com.sytatec.app.monitor.huawei.holosens.adapter;

public class BaseBean {
    public BaseBean() {
        super();
    }
}
