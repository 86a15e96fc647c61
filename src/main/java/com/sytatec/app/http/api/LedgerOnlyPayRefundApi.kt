/*
 * Carries a refund request for an only-pay order. The constructor copies the order number, refund
 * amount and remark into public mutable fields, and getApi gives the endpoint path.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class LedgerOnlyPayRefundApi(orderNo: String, refundAmount: String, remark: String) : IRequestApi {



    var orderNo: String = ""

    var refundAmount: String = ""

    var remark: String = ""

    init {
        this.orderNo = orderNo
        this.refundAmount = refundAmount
        this.remark = remark
    }
    override fun getApi(): String {
        return "/api-order/ro-opay/refund-only-pay-order"
    }


}
