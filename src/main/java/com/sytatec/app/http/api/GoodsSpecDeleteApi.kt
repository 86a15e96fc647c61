/*
 * Describes the request that removes the product attribute whose attributeId is passed in at
 * construction.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/**
 *    @desc   : 商品属性
 */
class GoodsSpecDeleteApi(private var attributeId: String?) : IRequestApi {
    override fun getApi(): String {
        return "/api-product/attribute/remove"
    }

}
