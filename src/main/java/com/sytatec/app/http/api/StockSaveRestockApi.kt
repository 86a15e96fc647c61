/*
 * Describes a request that saves restock changes: a Boolean flag, a JSON array of line items and a
 * remark travel together, each set through a setter that returns this for chaining.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi
import org.json.JSONArray

/**
 * 修改进货出货
 */
class StockSaveRestockApi : IRequestApi {

    override fun getApi(): String {
        return "/merchant-appapi/api-store/save-restock-stock"
    }

    class Bean {
    }


    /**
     * Defaults to false, so the flag stays false unless setIncome(true) is called before the
     * request is sent.
     */
    private var isIncome: Boolean = false

    fun setIncome(income: Boolean): StockSaveRestockApi {
        isIncome = income
        return this
    }

    // 列表提交数据json
    private var checkStockInfoDTO: JSONArray? = null

    fun setCheckStockInfoDTO(checkStockInfoDTO: JSONArray?): StockSaveRestockApi {
        this.checkStockInfoDTO = checkStockInfoDTO
        return this
    }

    private var remark: String? = null

    fun setRemark(remark: String?): StockSaveRestockApi {
        this.remark = remark
        return this
    }
}
