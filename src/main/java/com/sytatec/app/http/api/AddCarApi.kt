/*
 * Describes a request that adds items to a supplier cart and sends them form-encoded; the nested
 * Bean models a JSON array of entries.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.hjq.http.config.IRequestType
import com.hjq.http.model.BodyType

class AddCarApi : IRequestApi, IRequestType {
    override fun getApi(): String {
        return "/merchant-appapi/api-order/supplier-cart/add"
    }

    override fun getBodyType(): BodyType {
        return BodyType.FORM
    }

    /**
     * Bean extends ArrayList so that a top-level JSON array can be read straight into it, with
     * supplierId, skuId and count all kept as strings.
     */
    class Bean : ArrayList<Bean.BeanItem>() {
        data class BeanItem(
            @SerializedName("supplierId")
            val supplierId: String,
            @SerializedName("skuId")
            val skuId: String,
            @SerializedName("count")
            val count: String
        )
    }
}
