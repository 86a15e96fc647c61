/*
 * Queries a payment's status by the pay order number given at construction, and reads orderNo and
 * payStatus from the reply.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class CheckPayStatusApi(payOrderNo: String?) : IRequestApi {


    /** 支付订单号	 */
    private var payOrderNo: String? = ""

    // 请求接口的构造
    init {
        // Calling toString on a null argument yields the text "null", so the field is never null
        // after init.
        this.payOrderNo = payOrderNo.toString()
    }

    override fun getApi(): String {
        return "/merchant-appapi/api-pay/query-pay-status"
    }


    data class Bean(
        @SerializedName("orderNo")
        var orderNo: String? = "",
        @SerializedName("payStatus")
        var payStatus: String? = ""
    )
}
