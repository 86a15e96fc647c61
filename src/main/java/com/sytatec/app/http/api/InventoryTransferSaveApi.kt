/*
 * Builds the request that saves a transfer order as a draft. The caller chains the setters and the
 * HTTP layer sends the fields to INEVNTORY_TRANSFER_SAVE.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi
import org.json.JSONArray

/**
 * 商品移库保存订单（草稿）
 * Each setter stores its value and returns this; fields left null are not sent.
 */
class InventoryTransferSaveApi : IRequestApi {

    override fun getApi(): String {
        return AppUrlConfig.INEVNTORY_TRANSFER_SAVE
    }

    private var id: String? = null

    private var stockOrderNo: String? = null

    /**
     * Shares its name with the line list in InventoryRestockApi rather than with inOutStockInfoDTO
     * in InventoryTransferApi. Draft lines and submitted lines therefore travel under different
     * field names.
     */
    private var inStockInfoList: JSONArray? = null

    fun setId(id: String?): InventoryTransferSaveApi {
        this.id = id
        return this
    }

    fun setStockOrderNo(stockOrderNo: String?): InventoryTransferSaveApi {
        this.stockOrderNo = stockOrderNo
        return this
    }

    fun setInStockInfoList(inStockInfoList: JSONArray?): InventoryTransferSaveApi {
        this.inStockInfoList = inStockInfoList
        return this
    }
}
