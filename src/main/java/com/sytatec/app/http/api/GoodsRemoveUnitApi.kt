/*
 * Request to remove one unit, identified by the id that setId stores; setId returns this for
 * chaining.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/**
 * 商品库 单位移除
 */
class GoodsRemoveUnitApi : IRequestApi {

    private var id: String? = null

    fun setId(id: String?): GoodsRemoveUnitApi {
        this.id = id
        return this
    }

    override fun getApi(): String {
        return AppUrlConfig.GOODS_REMOVE_UNIT
    }
}
