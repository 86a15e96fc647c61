/*
 * Describes the brand list request with an optional brand-name filter; its reply is a top-level
 * JSON array, which Gson reads into Bean because Bean is itself an ArrayList of BeanItem entries.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

/**
 * 品牌列表
 */
class SupplierBrandListApi : IRequestApi {

    override fun getApi(): String {
        return "/merchant-appapi/api-pub/query-list-brand"
    }

    class Bean : ArrayList<Bean.BeanItem>() {
        data class BeanItem(
            @SerializedName("brandName")
            val brandName: String,
            @SerializedName("brandPath")
            val brandPath: String,
            @SerializedName("id")
            val id: String,
            @SerializedName("sort")
            val sort: String
        )
    }


    private var brandName: String? = null

    /**
     * Returns this so the filter can be set inline while the request is built, and any string,
     * including null, is stored unchanged.
     */
    fun setBrandName(brandName: String?): SupplierBrandListApi {
        // Null clears the brand-name filter.
        this.brandName = brandName
        return this
    }
}
