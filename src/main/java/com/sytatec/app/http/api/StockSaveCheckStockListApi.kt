/*
 * Describes the request that submits a stock count, identified by an id together with a type
 * string; both setters return this so calls chain, and either value may be left null.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/**
 *提交盘点
 */
class StockSaveCheckStockListApi : IRequestApi {

    override fun getApi(): String {
        return "/merchant-appapi/api-store/submit-stock"
    }

    class Bean {

    }

    private var type: String? = null

    fun setType(type: String?): StockSaveCheckStockListApi {
        this.type = type
        return this
    }

    private var id: String? = null

    fun setId(id: String?): StockSaveCheckStockListApi {
        this.id = id
        return this
    }
}
