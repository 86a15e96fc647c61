/*
 * Saves an in/out stock document as a draft. getApi names the endpoint, and the chained setters
 * fill the document id, its number, its type, the price basis and the lines.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi
import org.json.JSONArray

/**
 * 出入库单保存为草稿；type 同单据类型（10/20/30/40）
 * Each setter stores its value and returns this; fields left null are not sent.
 */
class StockInOutSaveApi : IRequestApi {

    override fun getApi(): String {
        return AppUrlConfig.IN_OUT_SAVE
    }

    private var id: String? = null

    private var stockOrderNo: String? = null

    /**
     * type is a String here, unlike PurAndWhoInApi's Int, so callers pass "30" rather than 30.
     */
    private var type: String? = null

    private var amtType: Int? = null

    /**
     * The document lines, as one JSON array built by the caller.
     */
    private var inOutStockInfoReqDtos: JSONArray? = null

    fun setId(id: String?): StockInOutSaveApi {
        this.id = id
        return this
    }

    fun setStockOrderNo(stockOrderNo: String?): StockInOutSaveApi {
        this.stockOrderNo = stockOrderNo
        return this
    }

    fun setType(type: String?): StockInOutSaveApi {
        this.type = type
        return this
    }

    fun setAmtType(amtType: Int?): StockInOutSaveApi {
        this.amtType = amtType
        return this
    }

    fun setInOutStockInfoReqDtos(inOutStockInfoReqDtos: JSONArray?): StockInOutSaveApi {
        this.inOutStockInfoReqDtos = inOutStockInfoReqDtos
        return this
    }
}
