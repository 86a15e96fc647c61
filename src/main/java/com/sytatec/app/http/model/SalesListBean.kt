/*
 * Holds one sales order entry as Gson reads it, with each property bound to the JSON key of the
 * same name. Every property is a nullable var with a default of empty string, zero or false, so an
 * absent key keeps its default, while an explicit JSON null still gives null.
 */
package com.sytatec.app.http.model

import com.google.gson.annotations.SerializedName

/**
 * As a data class, equals, hashCode and copy cover all fifteen properties.
 */
data class SalesListBean(

    @SerializedName("createTime")
    var createTime: String? = "",

    @SerializedName("orderId")
    var orderId: Int? = 0,

    @SerializedName("orderNo")
    var orderNo: String? = "",

    @SerializedName("payAmount")
    var payAmount: Int? = 0,

    @SerializedName("surplusPrice")
    var surplusPrice: Int? = 0,

    @SerializedName("payEndTime")
    var payEndTime: String? = "",

    @SerializedName("payMode")
    var payMode: Int? = 0,

    @SerializedName("payOrderNo")
    var payOrderNo: String? = "",

    @SerializedName("payStatus")
    var payStatus: Int? = 0,

    @SerializedName("payType")
    var payType: Int? = 0,

    @SerializedName("otype")
    var otype: Int? = 0,

    @SerializedName("orderType")
    var orderType: Int? = 0,

    @SerializedName("isPosa")
    var isPosa: Int? = 0,

    @SerializedName("hasRefund")
    var hasRefund: Boolean? = false,

    @SerializedName("isRefund")
    var isRefund: Int? = 0,

)
