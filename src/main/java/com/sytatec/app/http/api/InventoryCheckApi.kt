/*
 * Builds the request that submits a stocktaking order. The caller chains the setters, and the HTTP
 * layer then sends the fields to the INEVNTORY_CHECK path.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi
import org.json.JSONArray

/**
 * 商品库存盘点（提交盘点单）
 * Each setter stores its value and returns this; fields left null are not sent.
 */
class InventoryCheckApi : IRequestApi {

    override fun getApi(): String {
        return AppUrlConfig.INEVNTORY_CHECK
    }

    private var id: String? = null

    private var stockOrderNo: String? = null

    private var remark: String? = null

    /**
     * Passed in as a ready-built org.json JSONArray. This class neither reads nor checks its
     * items; the caller decides their shape.
     */
    private var checkStockInfoDTO: JSONArray? = null

    fun setId(id: String?): InventoryCheckApi {
        this.id = id
        return this
    }

    fun setStockOrderNo(stockOrderNo: String?): InventoryCheckApi {
        this.stockOrderNo = stockOrderNo
        return this
    }

    fun setRemark(remark: String?): InventoryCheckApi {
        this.remark = remark
        return this
    }

    fun setCheckStockInfoDTO(checkStockInfoDTO: JSONArray?): InventoryCheckApi {
        this.checkStockInfoDTO = checkStockInfoDTO
        return this
    }
}
