/*
 * Request for the brand list path, with an optional skuId set through a chained setter; the reply
 * is parsed as a list of brand items.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class GoodsGetBrandApi : IRequestApi {
    private var skuId: String? = null

    fun getSkuId(): String? {
        return skuId
    }

    /**
     * Returns this so the call can chain onto the constructor, as in
     * GoodsGetBrandApi().setSkuId(id).
     */
    fun setSkuId(skuId: String?): GoodsGetBrandApi {
        this.skuId = skuId
        return this
    }

    override fun getApi(): String {
        return "/api-product/brand/query-list"
    }

    /**
     * Subclassing ArrayList lets Gson read a top-level JSON array straight into this type, with
     * each element becoming a BeanItem.
     */
    class Bean : ArrayList<Bean.BeanItem>(){
        data class BeanItem(
            @SerializedName("brandPicture")
            var brandPicture: String? = "",
            @SerializedName("brandType")
            var brandType: String? = "",
            @SerializedName("companyName")
            var companyName: String? = "",
            @SerializedName("createTime")
            var createTime: String? = "",
            @SerializedName("id")
            var id: String? = "0",
            @SerializedName("name")
            var name: String? = "",
            @SerializedName("isSelect")
            var isSelect: Boolean? = false,
            @SerializedName("remark")
            var remark: String? = "",
            @SerializedName("sort")
            var sort: Int? = 0,
        )
    }
}
