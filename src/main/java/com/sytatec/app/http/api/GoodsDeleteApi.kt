/*
 * Request to remove a product info entry, identified by both spuId and skuId.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class GoodsDeleteApi(private val spuId: String, private val skuId: String) : IRequestApi {

    override fun getApi(): String {
        return "/api-product/info/remove-product-info"
    }
}
