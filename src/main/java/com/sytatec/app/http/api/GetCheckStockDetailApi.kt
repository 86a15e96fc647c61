package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/**
 * 盘点详情
 * The lines of a saved check order (type "50"); the reply is a JSON array of Bean.
 */
class GetCheckStockDetailApi : IRequestApi {

    override fun getApi(): String {
        return AppUrlConfig.GET_CHECK_STOCK_DETAIL
    }

    private var id: String? = null

    private var stockOrderNo: String? = null

    private var type: String? = null

    fun setId(id: String?): GetCheckStockDetailApi {
        this.id = id
        return this
    }

    fun setStockOrderNo(stockOrderNo: String?): GetCheckStockDetailApi {
        this.stockOrderNo = stockOrderNo
        return this
    }

    fun setType(type: String?): GetCheckStockDetailApi {
        this.type = type
        return this
    }

    /**
     * One counted line. Prices are in fen; beforeStock is the book stock and afterStock the
     * counted one.
     */
    class Bean {
        var skuId: Int = 0
        var spuId: String? = null
        var barCode: String? = null
        var name: String? = null
        var beforeStock: String? = null
        var afterStock: Int = 0
        var changeStock: String? = null
        var costPrice: String? = null
        var discountPrice: String? = null
        var retailPric: String? = null
        var totalPrice: String? = null
        var remark: String? = null
    }
}
