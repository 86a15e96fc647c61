/*
 * Request for the category tree path; reply nodes nest through children, so one Bean type holds
 * every level of the tree.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class GoodsGetClassificationApi : IRequestApi {
    private var skuId: String? = null

    fun getSkuId(): String? {
        return skuId
    }

    fun setSkuId(skuId: String?): GoodsGetClassificationApi {
        this.skuId = skuId
        return this
    }

    override fun getApi(): String {
        return "/api-product/category/query-tree"
    }

    class Bean {
        var belong: String? = null
        var categoryRate: String? = null
        var categoryRateEnable: Boolean = false
        /**
         * Holds the next level of nodes, and stays null when the JSON has no such list.
         */
        var children: ArrayList<Bean>? = null
        var id: Int? = null
        var isCustomShow: Boolean = false
        var isSelect: Boolean = false
        /** The same flag as isSelect, for callers that write it as select */
        var select: Boolean
            /**
             * Renamed accessors avoid a JVM clash, because isSelect already compiles to
             * setSelect(Boolean) and select's default setter would have the same signature.
             */
            @JvmName("getSelectFlag") get() = isSelect
            @JvmName("setSelectFlag") set(value) { isSelect = value }
        var name: String? = null
        var parentId: String? = null
        var parentName: String? = null
        var sort: String? = null
    }
}
