/*
 * Around closure for LoginActivity's companion start: when the advice proceeds, run unpacks the
 * saved state array and calls start_aroundBody0 with it, returning null because that call gives no
 * value.
 */
package com.sytatec.app.ui.activity

import android.content.Context

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class LoginActivityCompanionAjcClosure1(
    closureState: Array<Any?>
) : AroundClosure(closureState) {
    override fun run(args: Array<Any?>?): Any? {
        // Only the closure state is read, by slot: companion, context, phone, password, join
        // point; run's own args are ignored.
        val state: Array<Any> = this.state
        val companion: LoginActivity.Companion = state[0] as LoginActivity.Companion
        val context: Context = state[1] as Context
        val phone: String = state[2] as String
        val password: String = state[3] as String
        val joinPoint: JoinPoint = state[4] as JoinPoint
        companion.start_aroundBody0(
            companion,
            context,
            phone,
            password,
            joinPoint
        )
        return null
    }
}
