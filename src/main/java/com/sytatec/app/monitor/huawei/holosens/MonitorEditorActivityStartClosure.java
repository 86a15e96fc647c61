/*
 * Proceeding closure for MonitorEditorActivity.start(): run() ignores its arguments and unpacks
 * the stored state, unboxing the type at index 1. It then calls startBody with the activity, type,
 * bean and join point.
 */
package com.sytatec.app.monitor.huawei.holosens;

import android.app.Activity;

import com.sytatec.app.monitor.huawei.holosens.adapter.ChannelResponseBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MonitorEditorActivityStartClosure extends AroundClosure {
    public MonitorEditorActivityStartClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        MonitorEditorActivity.startBody((Activity) state[0], Conversions.intValue(state[1]), (ChannelResponseBean.ChannelsBean) state[2], (JoinPoint) state[3]);
        return null;
    }
}
