/*
 * Declares the order status totals request path for EasyHttp and a Bean whose fields Gson maps
 * from the JSON keys named by @SerializedName.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class MineOrderMsgApi : IRequestApi {

    override fun getApi() = "/merchant-appapi/api-order/query-order-total-status"

    /**
     * No field has a default, so any key missing from the JSON leaves that count null, and counts
     * arrive as strings, not numbers.
     */
    data class Bean(
        @SerializedName("toBeConfirmedCount")
        var toBeConfirmedCount: String?,
        @SerializedName("toBeShippedCount")
        var toBeShippedCount: String?,
        @SerializedName("goodsToBeReceivedCount")
        var goodsToBeReceivedCount: String?,
        @SerializedName("completedCount")
        var completedCount: String?,
        @SerializedName("canceledCount")
        var canceledCount: String?
    )

}
