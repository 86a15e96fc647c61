/*
 * Describes the request for the attribute initialization endpoint, which carries no fields of its
 * own.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/**
 *    @desc   : 商品属性
 */
class GoodsSpecInitApi : IRequestApi {
    override fun getApi(): String {
        return "/api-product/attribute/initialization"
    }

}
