/*
 * Describes the place-order request: the order identifier, payment type and amount are fixed when
 * the request is built, and getApi names the endpoint. The nested Bean holds the signed payment
 * parameters that the server returns.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

/**
 * The three values are private and read-only, so each order attempt needs a new instance.
 */
class GetPayInfoApi(private val id: String,private val payType: String,private val amount:String) : IRequestApi {
    override fun getApi(): String {
        return "/merchant-appapi/api-order/place-order"
    }
    /**
     * The JSON key package_str is read into packageStr. Keys absent from the reply keep their
     * empty-string defaults.
     */
    data class Bean(
        @SerializedName("appId")
        var appId: String? = "",
        @SerializedName("partnerId")
        var partnerId: String? = "",
        @SerializedName("mchId")
        var mchId: String? = "",
        @SerializedName("nonceStr")
        var nonceStr: String? = "",
        @SerializedName("orderNo")
        var orderNo: String? = "",
        @SerializedName("package_str")
        var packageStr: String? = "",
        @SerializedName("paySign")
        var paySign: String? = "",
        @SerializedName("prepayId")
        var prepayId: String? = "",
        @SerializedName("signType")
        var signType: String? = "",
        @SerializedName("timeStamp")
        var timeStamp: String? = "",
        @SerializedName("payOrderNo")
        var payOrderNo: String? = ""
    )
}
