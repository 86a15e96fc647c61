/*
 * Proceeding closure for MonitorAddActivity.start(): run() ignores its arguments and calls
 * startBody with the context and join point stored at state[0] and state[1].
 */
package com.sytatec.app.monitor.huawei.holosens;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MonitorAddActivityStartClosure extends AroundClosure {
    public MonitorAddActivityStartClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        MonitorAddActivity.startBody((Context) state[0], (JoinPoint) state[1]);
        return null;
    }
}
