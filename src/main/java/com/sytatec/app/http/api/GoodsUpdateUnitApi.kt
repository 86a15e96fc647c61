/*
 * Request to update one unit: setId, setName and setDescribe each store a nullable value and
 * return this so they chain, and getApi gives the update endpoint.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/**
 * 商品库 单位更新
 */
class GoodsUpdateUnitApi : IRequestApi {

    private var id: String? = null
    private var name: String? = null
    private var describe: String? = null

    fun setId(id: String?): GoodsUpdateUnitApi {
        this.id = id
        return this
    }

    fun setName(name: String?): GoodsUpdateUnitApi {
        this.name = name
        return this
    }

    fun setDescribe(describe: String?): GoodsUpdateUnitApi {
        this.describe = describe
        return this
    }

    override fun getApi(): String {
        return AppUrlConfig.GOODS_UPDATE_UNIT
    }
}
