/*
 * Builds the stock request for a purchase return or a wholesale delivery. getApi names the
 * endpoint, and the chained setters fill the private fields before the object is sent. The
 * document's lines travel together in inStockInfoList.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi
import org.json.JSONArray

/**
 * 采退和批发发货入出库；type 40 采购退货，10 批发发货
 * Each setter stores its value and returns this; fields left null are not sent.
 */
class PurAndWhoInApi : IRequestApi {

    override fun getApi(): String {
        return AppUrlConfig.PUR_AND_WHO_IN
    }

    private var id: String? = null

    private var stockOrderNo: String? = null

    /**
     * type is an Int here, while StockInOutSaveApi carries its type as a String, so this request
     * takes 40 or 10 and not "40" or "10".
     */
    private var type: Int? = null

    private var remark: String? = null

    private var amtType: Int? = null

    private var objectId: String? = null

    private var settlementType: Int? = null

    /**
     * The line items, as one JSON array that the caller builds; the setter stores this exact array
     * object.
     */
    private var inStockInfoList: JSONArray? = null

    fun setId(id: String?): PurAndWhoInApi {
        this.id = id
        return this
    }

    fun setStockOrderNo(stockOrderNo: String?): PurAndWhoInApi {
        this.stockOrderNo = stockOrderNo
        return this
    }

    fun setType(type: Int?): PurAndWhoInApi {
        this.type = type
        return this
    }

    fun setRemark(remark: String?): PurAndWhoInApi {
        this.remark = remark
        return this
    }

    fun setAmtType(amtType: Int?): PurAndWhoInApi {
        this.amtType = amtType
        return this
    }

    fun setObjectId(objectId: String?): PurAndWhoInApi {
        this.objectId = objectId
        return this
    }

    fun setSettlementType(settlementType: Int?): PurAndWhoInApi {
        this.settlementType = settlementType
        return this
    }

    fun setInStockInfoList(inStockInfoList: JSONArray?): PurAndWhoInApi {
        this.inStockInfoList = inStockInfoList
        return this
    }
}
