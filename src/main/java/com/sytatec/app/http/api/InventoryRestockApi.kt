/*
 * Builds the request that books goods into stock. The caller chains the setters and the HTTP layer
 * sends the fields to INEVNTORY_RESTOCK. The line items arrive as a prebuilt JSONArray, and the
 * header values sit beside them as plain fields.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi
import org.json.JSONArray

/**
 * 商品补货入库；type 30 采购入货，20 批发退货
 * Each setter stores its value and returns this; fields left null are not sent.
 */
class InventoryRestockApi : IRequestApi {

    override fun getApi(): String {
        return AppUrlConfig.INEVNTORY_RESTOCK
    }

    private var id: String? = null

    private var stockOrderNo: String? = null

    /**
     * A String, so the codes from the class comment are passed as text, for example setType("30")
     * for a purchase receipt. An Int argument would not compile here.
     */
    private var type: String? = null

    private var remark: String? = null

    /**
     * amtType and settlementType are nullable Ints passed through unchanged. This class does not
     * check them against any set of codes.
     */
    private var amtType: Int? = null

    private var objectId: String? = null

    private var settlementType: Int? = null

    /**
     * Nullable Boolean, so it has three states. Leaving it null differs from setting false.
     */
    private var income: Boolean? = null

    /**
     * Prebuilt by the caller. This class does not look inside the array.
     */
    private var inStockInfoList: JSONArray? = null

    fun setId(id: String?): InventoryRestockApi {
        this.id = id
        return this
    }

    fun setStockOrderNo(stockOrderNo: String?): InventoryRestockApi {
        this.stockOrderNo = stockOrderNo
        return this
    }

    fun setType(type: String?): InventoryRestockApi {
        this.type = type
        return this
    }

    fun setRemark(remark: String?): InventoryRestockApi {
        this.remark = remark
        return this
    }

    fun setAmtType(amtType: Int?): InventoryRestockApi {
        this.amtType = amtType
        return this
    }

    fun setObjectId(objectId: String?): InventoryRestockApi {
        this.objectId = objectId
        return this
    }

    fun setSettlementType(settlementType: Int?): InventoryRestockApi {
        this.settlementType = settlementType
        return this
    }

    fun setIncome(income: Boolean?): InventoryRestockApi {
        this.income = income
        return this
    }

    fun setInStockInfoList(inStockInfoList: JSONArray?): InventoryRestockApi {
        this.inStockInfoList = inStockInfoList
        return this
    }
}
