/*
 * Carries a captured call to the companion's start_aroundBody0 and replays it with the stored
 * companion, context, sku id and join point when the AspectJ advice proceeds.
 */
package com.sytatec.app.ui.activity

import android.content.Context

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class SupplierGoodsDetailActivityCompanionAjcClosure1(objs: Array<Any>) :
    AroundClosure(objs) {

    override fun run(objs: Array<Any>): Any? {
        // Reads the array given at construction, not the run parameter, so its order must match
        // these indexes.
        val args = state
        val companion = args[0] as SupplierGoodsDetailActivity.Companion
        val activity = args[1] as Context
        val skuId = args[2] as String
        val joinPoint = args[3] as JoinPoint
        companion.start_aroundBody0(
            companion,
            activity,
            skuId,
            joinPoint
        )
        return null
    }
}
