/*
 * Describes a stock-out request. getApi gives the endpoint path, and each setter returns the same
 * instance, so the stock-out list, amount type and remark can be set in one chain.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

import org.json.JSONArray

/**
 *    desc   : 出库操作
 */
class InventoryStockOutApi : IRequestApi {
    override fun getApi(): String {
        return "/api-store/stock/out-stock"
    }

    /**
     * 出库操作列表
     */
    private var inStockInfoList: JSONArray? = null



    /**
     * 金额类型
     */
    private var amtType: Int = 0

    /**
     * 备注
     */
    private var remark: String? = null

    fun setInStockInfoList(inStockInfoList: JSONArray?): InventoryStockOutApi {
        // Stores the array reference as given. Passing null clears any list that was set earlier.
        this.inStockInfoList = inStockInfoList
        return this
    }

    fun setAmtType(amtType: Int): InventoryStockOutApi {
        this.amtType = amtType
        return this
    }

    fun setRemark(remark: String?): InventoryStockOutApi {
        this.remark = remark
        return this
    }

}
