/*
 * Describes a request that saves edits to a stock count, carrying a JSON array of count entries, a
 * remark and an id; each setter stores its value and returns this, so the request is built in one
 * chained expression.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi
import org.json.JSONArray

/**
 * 修改盘点
 */
class StockSaveCheckStockApi : IRequestApi {

    override fun getApi(): String {
        return "/merchant-appapi/api-store/save-check-stock"
    }

    class Bean {
    }


    private var checkStockInfoDTO: JSONArray? = null

    fun setCheckStockInfoDTO(checkStockInfoDTO: JSONArray?): StockSaveCheckStockApi {
        this.checkStockInfoDTO = checkStockInfoDTO
        return this
    }

    private var remark: String? = null

    fun setRemark(remark: String?): StockSaveCheckStockApi {
        this.remark = remark
        return this
    }

    private var id: String? = null

    fun setId(id: String?): StockSaveCheckStockApi {
        this.id = id
        return this
    }
}
