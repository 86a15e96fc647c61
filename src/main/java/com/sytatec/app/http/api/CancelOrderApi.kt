/*
 * Request to the order status update endpoint. Callers chain the four setters on one instance
 * before it is sent.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/**取消订单 */
class CancelOrderApi : IRequestApi {

    override fun getApi(): String {
        return "/merchant-appapi/api-order/update-pur-order-status"
    }

    /**订单id */
    private var orderId: String? = null

    /** 订单code*/
    private var orderCode: String? = null

    /** 状态*/
    private var status: String? = null

    /** 订单取消开关*/
    private var whetherCancel: String? = null

    /**
     * setOrderId and setOrderCode apply !!, so a null argument throws NullPointerException.
     */
    fun setOrderId(orderId: String?): CancelOrderApi {
        this.orderId = orderId!!
        return this
    }

    fun setOrderCode(orderCode: String?): CancelOrderApi {
        this.orderCode = orderCode!!
        return this
    }

    /**
     * Unlike the two setters above, this one and setWhetherCancel store null as given.
     */
    fun setStatus(status: String?): CancelOrderApi {
        this.status = status
        return this
    }

    fun setWhetherCancel(whetherCancel: String?): CancelOrderApi {
        this.whetherCancel = whetherCancel
        return this
    }
}
