/*
 * Routes an AspectJ around-advice call back to the companion's start_aroundBody0. The binding
 * array carries the receiver, context, optional goods list, two strings and the join point, and
 * run casts each one by position.
 */
package com.sytatec.app.ui.activity

import android.content.Context

import com.sytatec.app.http.api.CashierScanGoodsApi

import java.util.ArrayList

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class CashierPayActivityCompanionAjcClosure1(binding: Array<Any?>) : AroundClosure(binding) {
    override fun run(args: Array<Any>?): Any? {
        val state = this.state
        CashierPayActivity.Companion.start_aroundBody0(
            state[0] as CashierPayActivity.Companion,
            state[1] as Context,
            state[2] as ArrayList<CashierScanGoodsApi.Bean.Record>?,
            state[3] as String,
            state[4] as String,
            state[5] as JoinPoint)
        return null
    }
}
