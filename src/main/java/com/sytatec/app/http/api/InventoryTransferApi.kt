/*
 * Builds the request that moves goods to another shop. The caller chains the setters and the HTTP
 * layer sends the fields to INEVNTORY_TRANSFER.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi
import org.json.JSONArray

/**
 * 商品移库（调拨到 inShopId 门店）
 * Each setter stores its value and returns this; fields left null are not sent.
 */
class InventoryTransferApi : IRequestApi {

    override fun getApi(): String {
        return AppUrlConfig.INEVNTORY_TRANSFER
    }

    private var id: String? = null

    private var stockOrderNo: String? = null

    private var remark: String? = null

    /**
     * The id of the shop that receives the goods, passed as a String.
     */
    private var inShopId: String? = null

    /**
     * The transfer lines go under inOutStockInfoDTO here, while InventoryTransferSaveApi carries
     * its lines in a field named inStockInfoList.
     */
    private var inOutStockInfoDTO: JSONArray? = null

    fun setId(id: String?): InventoryTransferApi {
        this.id = id
        return this
    }

    fun setStockOrderNo(stockOrderNo: String?): InventoryTransferApi {
        this.stockOrderNo = stockOrderNo
        return this
    }

    fun setRemark(remark: String?): InventoryTransferApi {
        this.remark = remark
        return this
    }

    fun setInShopId(inShopId: String?): InventoryTransferApi {
        this.inShopId = inShopId
        return this
    }

    fun setInOutStockInfoDTO(inOutStockInfoDTO: JSONArray?): InventoryTransferApi {
        this.inOutStockInfoDTO = inOutStockInfoDTO
        return this
    }
}
