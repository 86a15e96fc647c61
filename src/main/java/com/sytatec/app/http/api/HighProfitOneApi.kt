/*
 * Describes a request that fetches goods for a category, and the list shape its response decodes
 * into. Callers chain the two setters, each returning the same instance, to fill the fields before
 * use.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

import java.util.ArrayList

class HighProfitOneApi : IRequestApi {
    override fun getApi(): String {
        return "/merchant-appapi/api-supplier/query-goods-by-categoryid"
    }
    private var adItemId: String? = null
    private var categoryId: String? = null
    fun setAdItemId(adItemId: String?): HighProfitOneApi {
        // Passing null throws a NullPointerException here, so both ids must be present before the
        // request is built.
        this.adItemId = adItemId!!
        return this
    }

    fun setCategoryId(categoryId: String?): HighProfitOneApi {
        this.categoryId = categoryId!!
        return this
    }

    /**
     * Extending ArrayList lets a top-level JSON array decode straight into this type, with the
     * element type taken from the superclass.
     */
    class Bean: ArrayList<Bean.BeanItem>(){
        data class BeanItem(
            @SerializedName("deleted")
            val deleted: String,
            @SerializedName("enabledActive")
            val enabledActive: String,
            @SerializedName("enabledHotSales")
            val enabledHotSales: String,
            @SerializedName("minOrderQuantity")
            val minOrderQuantity: String,
            @SerializedName("unitPrice")
            val unitPrice: String,
            @SerializedName("path")
            val path: String,
            @SerializedName("productName")
            val productName: String,
            @SerializedName("shelves")
            val shelves: String,
            @SerializedName("spuId")
            val spuId: String,
            @SerializedName("unitId")
            val unitId: String,
            @SerializedName("unitName")
            val unitName: String,
            @SerializedName("shopId")
            val shopId: String
        )
    }
}
