/*
 * Carries a refund request for a recharge order. The constructor copies the order number and
 * remark into public fields, and getApi gives the path.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class LedgerRechargeRefundApi (orderNo: String, remark: String): IRequestApi {


    var orderNo: String = ""

    var remark: String = ""
    init {
        this.orderNo = orderNo
        this.remark = remark
    }
    override fun getApi(): String {
        return "/api-order/ro-charge/refund-charge-order"
    }


}
