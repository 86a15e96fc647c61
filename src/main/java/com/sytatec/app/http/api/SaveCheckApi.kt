/*
 * Builds the request that saves a stock-count document as a draft. getApi gives the endpoint, and
 * the chained setters fill the document id, its number, a remark and the counted lines.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi
import org.json.JSONArray

/**
 * 保存库存盘点订单（草稿）
 * Each setter stores its value and returns this; fields left null are not sent.
 */
class SaveCheckApi : IRequestApi {

    override fun getApi(): String {
        return AppUrlConfig.SAVE_CHECK_STOCK
    }

    private var id: String? = null

    private var stockOrderNo: String? = null

    private var remark: String? = null

    /**
     * The counted goods go as one JSON array that the caller builds.
     */
    private var checkStockInfoDTO: JSONArray? = null

    fun setId(id: String?): SaveCheckApi {
        this.id = id
        return this
    }

    fun setStockOrderNo(stockOrderNo: String?): SaveCheckApi {
        this.stockOrderNo = stockOrderNo
        return this
    }

    fun setRemark(remark: String?): SaveCheckApi {
        this.remark = remark
        return this
    }

    fun setCheckStockInfoDTO(checkStockInfoDTO: JSONArray?): SaveCheckApi {
        this.checkStockInfoDTO = checkStockInfoDTO
        return this
    }
}
