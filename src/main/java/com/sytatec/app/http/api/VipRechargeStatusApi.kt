/*
 * Describes a status check against the charge balance arrival endpoint for one order. The order
 * number is held as request state, and the response is read into the nested Bean.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class VipRechargeStatusApi : IRequestApi {
    private var orderNo: String? = null
    /**
     * Returns the same instance so the setter can be chained right after construction.
     */
    fun setOrderNo(orderNo: String?): VipRechargeStatusApi {
        this.orderNo = orderNo
        return this
    }

    override fun getApi(): String {
        return "/api-order/qo-charge/query-charge-balance-arrival"
    }

    /**
     * Every property has a default, so Kotlin also generates a no-argument constructor. Keys
     * missing from the JSON therefore keep values such as 0, "" or false instead of null.
     */
    data class Bean(
        @SerializedName("balance")
        var balance: Int? = 0,
        @SerializedName("billCode")
        var billCode: String? = "",
        @SerializedName("isArrival")
        var isArrival: Boolean? = false,
        @SerializedName("orderNo")
        var orderNo: String? = "",
        @SerializedName("payStatus")
        var payStatus: Int? = 0,
    )

}
