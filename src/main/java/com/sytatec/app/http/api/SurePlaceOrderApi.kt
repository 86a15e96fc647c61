/*
 * Submits the supplier cart as a purchase order and reads back the order's creation time and total
 * amount. The class declares no fields of its own.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.hjq.http.config.IRequestType
import com.hjq.http.model.BodyType

class SurePlaceOrderApi  : IRequestApi , IRequestType {
    override fun getApi(): String {
        return "/merchant-appapi/api-order/supplier-cart/purchase-order"
    }


    /**
     * JSON makes the request body go out as a JSON document rather than as form fields.
     */
    override fun getBodyType(): BodyType {
        return BodyType.JSON
    }


    data class Bean(
        // 创建时间
        @SerializedName("createTime")
        val createTime: String,
        @SerializedName("totalAmount")
        val totalAmount: String
    )
}
