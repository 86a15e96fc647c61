/*
 * Requests all-item stock analysis for a shop, filtered by type, search text, and either an
 * explicit start and end time or a lastDays window. The request also carries paging state, and
 * chained setters update each filter. The response is a page wrapper whose records hold stock,
 * purchase and sales figures per item.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

//库存分析
class WarehouseAnalysisOtherApi : IRequestApi {
    private var shopId: String? = ""
    private var type: String? = ""
    private var search: String? = ""
    private var startTime: String? = ""
    private var endTime: String? = ""
    private var lastDays: String? = ""
    /**
     * Paging starts at 1 until pageNum() changes it. Passing null through the setter stores null.
     */
    private var pageNum: Int? = 1
    /**
     * There is no setter for this field, so every request asks for 10 records per page.
     */
    private var pageSize = 10


    /**
     * Nothing here stops both lastDays and startTime/endTime from being set together.
     */
    fun lastDays(lastDays: String?) = apply {
        this.lastDays = lastDays
    }

    fun type(type: String?) = apply { this.type = type }
    fun search(search: String?) = apply {
        this.search = search
    }

    fun pageNum(pageNum: Int?) = apply { this.pageNum = pageNum }
    fun startTime(startTime: String?) = apply { this.startTime = startTime }
    fun endTime(endTime: String?) = apply { this.endTime = endTime }
    fun shopId(shopId: String?) = apply {
        this.shopId = shopId
    }

    override fun getApi(): String {
        return "/merchant-appapi/api-product/stock-analysis-all"
    }

    /**
     * Each property has a default, so page fields or records missing from the JSON come back as 0
     * or an empty list rather than null.
     */
    data class Bean(
        @SerializedName("current")
        var current: Int? = 0,
        @SerializedName("pages")
        var pages: Int? = 0,
        @SerializedName("records")
        var records: List<Record>? = listOf(),
        @SerializedName("size")
        var size: Int? = 0,
        @SerializedName("total")
        var total: Int? = 0
    ) {
        /**
         * Quantities, amounts and percent are all kept as strings, empty by default. Code that
         * sums or compares them must parse them first.
         */
        data class Record(
            @SerializedName("currentStockNum")
            var currentStockNum: String? = "",//当前库存数
            @SerializedName("currentStockPrice")
            var currentStockPrice: String? = "",//当前库存成本
            @SerializedName("id")
            var id: String? = "",
            @SerializedName("name")
            var name: String? = "",
            @SerializedName("percent")
            var percent: String? = "",
            @SerializedName("procureNum")
            var procureNum: String? = "",//进货数量
            @SerializedName("procurePrice")
            var procurePrice: String? = "",//进货金额
            @SerializedName("saleSumNum")
            var saleSumNum: String? = "",//销售数量
            @SerializedName("saleSumPrice")
            var saleSumPrice: String? = "",//销售金额
        )
    }
}
