/*
 * Requests the H5 detail of one supply-chain product, chosen by spuId, and reads the reply's data
 * field as a string.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class SupplierGoodsDetailH5Api : IRequestApi  {
    override fun getApi(): String {
        return "/merchant-appapi/api-supplier/product/h5-detail"
    }


    /**
     * 供应链商品id
     */
    private lateinit var spuId  :String
    /**
     * Call this before the request is built, because spuId is lateinit and reading it unset
     * throws.
     */
    fun setSpuId(spuId : String): SupplierGoodsDetailH5Api {
        this.spuId = spuId
        return this
    }

    data class Bean(
        @SerializedName("data")
        var `data`: String = ""
    )
}
