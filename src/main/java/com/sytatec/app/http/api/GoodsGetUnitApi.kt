/*
 * Request for the unit list path, holding an optional name and skuId.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class GoodsGetUnitApi : IRequestApi {
    private var name: String? = null
    private var skuId: String? = null

    fun getSkuId(): String? {
        return skuId
    }

    fun getName(): String? {
        return name
    }

    /**
     * Both setters return this, so calls chain, as in GoodsGetUnitApi().setName(n).setSkuId(id).
     */
    fun setSkuId(skuId: String?): GoodsGetUnitApi {
        this.skuId = skuId
        return this
    }

    fun setName(name: String?): GoodsGetUnitApi {
        this.name = name
        return this
    }

    override fun getApi(): String {
        return "/api-product/unit/query-list"
    }

}
