/*
 * Request to change an existing category. The five fields are filled through chained setters, each
 * storing its value and returning this, and getApi gives the update endpoint. Unset fields stay
 * null.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/**
 * 商品库 修改分类
 */
class GoodsUpdateClassificationApi : IRequestApi {

    /**
     * id selects the category to change; nothing here checks that it is set before sending.
     */
    private var id: String? = null
    private var name: String? = null
    private var level: Int? = null
    private var parentId: String? = null
    private var remark: String? = null

    fun setId(id: String?): GoodsUpdateClassificationApi {
        this.id = id
        return this
    }

    fun setName(name: String?): GoodsUpdateClassificationApi {
        this.name = name
        return this
    }

    fun setLevel(level: Int?): GoodsUpdateClassificationApi {
        this.level = level
        return this
    }

    fun setParentId(parentId: String?): GoodsUpdateClassificationApi {
        this.parentId = parentId
        return this
    }

    fun setRemark(remark: String?): GoodsUpdateClassificationApi {
        this.remark = remark
        return this
    }

    override fun getApi(): String {
        return AppUrlConfig.GOODS_UPDATE_CATEGORY
    }
}
