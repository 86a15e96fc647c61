package com.sytatec.app.ui.activity

import android.app.Activity

import com.sytatec.app.http.api.GoodsQueryPageProductMangeApi

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions

@Suppress("UNUSED_EXPRESSION")
class GoodsEditActivityCompanionAjcClosure1(arguments: Array<Any?>?) :
    AroundClosure(arguments) {
    override fun run(args: Array<Any?>): Any? {
        // the woven call reads its arguments from the closure state, not from run's parameter
        val state = this.state
        var value0: Any?
        value0 = state[0]
        var value1: Any?
        value1 = state[1]
        var value2: Int
        // Slots 2 and 3 hold boxed primitives, so Conversions unboxes them back to Int and
        // Boolean.
        value2 = Conversions.intValue(state[2])
        var value3: Boolean
        value3 = Conversions.booleanValue(state[3])
        var value4: Any?
        value4 = state[4]
        var value5: Any?
        value5 = state[5]
        // Slot order must match start_aroundBody0's parameters: companion receiver, activity, int,
        // flag, record, join point.
        GoodsEditActivity.start_aroundBody0(
            value0 as GoodsEditActivity.Companion,
            value1 as Activity?,
            value2,
            value3,
            value4 as GoodsQueryPageProductMangeApi.Bean.Record?,
            value5 as JoinPoint?
        )
        // The target returns nothing, so proceeding always yields null.
        return null
    }
}
