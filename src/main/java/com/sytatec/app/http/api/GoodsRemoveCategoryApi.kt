/*
 * Request to remove one category. setCategoryId returns the same instance so calls chain, and
 * getApi gives the endpoint.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/**
 * 商品库 分类移除
 */
class GoodsRemoveCategoryApi : IRequestApi {

    private var categoryId: String? = null

    fun setCategoryId(categoryId: String?): GoodsRemoveCategoryApi {
        this.categoryId = categoryId
        return this
    }

    override fun getApi(): String {
        return AppUrlConfig.GOODS_REMOVE_CATEGORY
    }
}
