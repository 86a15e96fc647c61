/*
 * Request to remove one brand by the id set through the chained setter; getApi names the endpoint.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/**
 * 商品库 品牌移除
 */
class GoodsRemoveBrandApi : IRequestApi {

    private var id: String? = null

    fun setId(id: String?): GoodsRemoveBrandApi {
        this.id = id
        return this
    }

    override fun getApi(): String {
        return AppUrlConfig.GOODS_REMOVE_BRAND
    }
}
