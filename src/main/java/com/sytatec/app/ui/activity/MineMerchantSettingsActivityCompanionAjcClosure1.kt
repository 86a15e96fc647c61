/*
 * Stores the arguments for one around-advice call and, when run, passes them on to
 * start_aroundBody0.
 */
package com.sytatec.app.ui.activity

import android.content.Context

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

// AspectJ around-advice closure that forwards to the woven body of Companion.start
class MineMerchantSettingsActivityCompanionAjcClosure1(
    args: Array<Any?>
) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        // State must hold the companion, then the Context, then the JoinPoint, in that order. Any
        // other type throws a ClassCastException. The advised call's result is always null.
        val state = this.state
        MineMerchantSettingsActivity.Companion.start_aroundBody0(
            state[0] as MineMerchantSettingsActivity.Companion,
            state[1] as Context,
            state[2] as JoinPoint
        )
        return null
    }
}
