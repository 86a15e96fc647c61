package com.sytatec.app.ui.activity

import android.app.Activity

import com.sytatec.app.http.api.GoodsQueryPageProductMangeApi

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions

class GoodsEditActivityCompanionAjcClosure1(arguments: Array<Any?>?) :
    AroundClosure(arguments) {
    override fun run(args: Array<Any?>): Any? {
        // the woven call reads its arguments from the closure state, not from run's parameter
        val state = this.state
        // Slot order must match start_aroundBody0's parameters: companion receiver, activity, int,
        // flag, record, join point. Slots 2 and 3 hold boxed primitives, so Conversions unboxes
        // them back to Int and Boolean.
        GoodsEditActivity.start_aroundBody0(
            state[0] as GoodsEditActivity.Companion,
            state[1] as Activity?,
            Conversions.intValue(state[2]),
            Conversions.booleanValue(state[3]),
            state[4] as GoodsQueryPageProductMangeApi.Bean.Record?,
            state[5] as JoinPoint?
        )
        // The target returns nothing, so proceeding always yields null.
        return null
    }
}
