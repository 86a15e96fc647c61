/*
 * Describes the request that looks up an order's details by order number after a VIP payment, with
 * Bean as the Gson-mapped shape of the returned order.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class VipPaySuccessApi(orderNo: String?) : IRequestApi {
    /**
     * Kotlin's toString on a null String? yields the text "null", so this field always holds a
     * non-null string.
     */
    private var orderNo: String = orderNo.toString()

    override fun getApi(): String {
        return "/merchant-appapi/api-order/query-order-info"
    }

    data class Bean(

        @SerializedName("contactName") var contactName: String? = "",
        @SerializedName("createTime") var createTime: String? = "",
        @SerializedName("merchantName") var merchantName: String? = "",
        @SerializedName("orderNo") var orderNo: String? = "",
        @SerializedName("packageInfo") var packageInfo: String? = "",
        @SerializedName("payOrderNo") var payOrderNo: String? = "",
        @SerializedName("payType") var payType: String? = "",
        @SerializedName("realAmount") var realAmount: String? = "",
        @SerializedName("svTime") var svTime: String? = ""

    )


}
