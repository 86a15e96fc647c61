/*
 * Queries the pay status of an order: setOrderNo stores the order number and returns this for
 * chaining, and Bean holds the status, amounts and times the reply carries.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class NoGoodsCheckCodePayStatusApi : IRequestApi {
    class Bean {
        var couponPrice = 0
        var orderAmount = 0
        var orderNo: String? = null
        var payAmount = 0
        var payEndTime: String? = null
        var payStatus = 0
        var payType = 0
    }

    override fun getApi(): String {
        return "/api-order/qo-opay/query-opay-order-status"
    }

    private var orderNo: String? = null

    fun setOrderNo(orderNo: String?): NoGoodsCheckCodePayStatusApi {
        this.orderNo = orderNo
        return this
    }
}
