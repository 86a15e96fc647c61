/*
 * Carries an order id and a shop id through two chained setters and names the createStock
 * endpoint. The nested Bean maps two JSON keys through Gson annotations.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class CreateStockApi : IRequestApi {

    private var orderId: String? = null
    private var shopId: String? = null



    /**
     * The !! throws NullPointerException on a null argument, so the field stays null only if it is
     * never set.
     */
    fun setOrderId(orderId: String?): CreateStockApi {
        this.orderId = orderId!!
        return this
    }

    fun setShopId(shopId: String?): CreateStockApi {
        this.shopId = shopId!!
        return this
    }

    override fun getApi(): String {
        return "/merchant-appapi/api-supplier/createStock"
    }

    data class Bean(
        @SerializedName("productName")
        val productName: String,
        @SerializedName("unitBarCode")
        val unitBarCode: String
    )
}
