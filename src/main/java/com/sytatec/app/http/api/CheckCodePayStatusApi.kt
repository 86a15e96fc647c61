/*
 * Checks whether a QR-code payment for a sale order has finished. Set the order number, send the
 * request to the getApi path, then read the status and amounts into Bean.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/**
 * 二维码支付查询支付结果
 */
class CheckCodePayStatusApi : IRequestApi {


    /** 跟台订单号 */
    private var orderNo: String? = null

    /**
     * Returns the same object so calls can be chained.
     */
    fun setOrderNo(orderNo: String?): CheckCodePayStatusApi {
        this.orderNo = orderNo
        return this
    }

    override fun getApi(): String {
        return "/api-order/qo-sale/query-sale-order-status"
    }


    class Bean {


        var couponPrice = 0
        var orderAmount = 0
        var orderNo: String? = null
        var payAmount = 0
        var payEndTime: String? = null
        var payStatus = 0
        var payType = 0
    }
}
