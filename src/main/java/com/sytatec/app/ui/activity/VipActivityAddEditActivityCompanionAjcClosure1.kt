package com.sytatec.app.ui.activity

import android.content.Context
import com.sytatec.app.http.api.VipActivityDetailsApi
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions

/**
 * AspectJ around closure that unpacks its state array and forwards it to start_aroundBody0,
 * returning null because start returns nothing.
 */
class VipActivityAddEditActivityCompanionAjcClosure1(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        // Slots are read by position: companion, context, boxed isAdd flag, nullable bean, join
        // point; reordering the array breaks these casts.
        val companion = state[0] as VipActivityAddEditActivity.Companion
        val context = state[1] as Context
        val isAdd = Conversions.booleanValue(state[2])
        val vipActivityBen = state[3] as VipActivityDetailsApi.Bean?
        val joinPoint = state[4] as JoinPoint
        VipActivityAddEditActivity.start_aroundBody0(companion, context, isAdd, vipActivityBen, joinPoint)
        return null
    }
}
