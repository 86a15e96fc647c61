/*
 * Describes one supplier stock-analysis request: the caller sets filters through chained setters,
 * the request goes to the path from getApi, and the reply is parsed into Bean. Bean pairs
 * procurement and return totals in StockTotalVo with one page of per-supplier rows in
 * YxPageResult. Each setter only stores its argument and returns the same instance, so calls may
 * come in any order, and a repeated call overwrites the earlier value.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class WarehouseAnalysisSupplierApi: IRequestApi {

    /**
     * These fields hold the request parameters. pageSize has no setter, so every request asks for
     * pages of 10. Passing null to a setter replaces the default of 1 or empty string with null.
     */
    private var pageNum:Int? = 1
    private var pageSize:Int = 10
    private var startTime:String? = ""
    private var endTime:String? = ""
    private var lastDays:String? = ""
    private var objectId:String? = ""
    private var shopId:String? = ""

    override fun getApi(): String {
        return "/merchant-appapi/api-stock/stock-analysis-supplier"
    }


    fun pageNum(pageNum:Int?):WarehouseAnalysisSupplierApi {
        this.pageNum = pageNum
        return this
    }

    fun startTime(startTime:String?):WarehouseAnalysisSupplierApi {
        this.startTime = startTime
        return this
    }

    fun endTime(endTime:String?):WarehouseAnalysisSupplierApi {
        this.endTime = endTime
        return this
    }

    fun lastDays(lastDays:String?):WarehouseAnalysisSupplierApi {
        this.lastDays = lastDays
        return this
    }

    fun shopId(shopId:String?):WarehouseAnalysisSupplierApi {
        this.shopId = shopId
        return this
    }


    fun objectId(objectId:String?):WarehouseAnalysisSupplierApi {
        this.objectId = objectId
        return this
    }




    /**
     * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor.
     * Gson can build each class through it, so keys missing from the JSON keep their defaults
     * rather than becoming null.
     */
    data class Bean(
        @SerializedName("stockTotalVo")
        var stockTotalVo: StockTotalVo? = StockTotalVo(),
        @SerializedName("yxPageResult")
        var yxPageResult: YxPageResult? = YxPageResult()
    ) {

        data class StockTotalVo(
            @SerializedName("procureSumNum")
            var procureSumNum: String? = "",
            @SerializedName("procureSumPrice")
            var procureSumPrice: String? = "",
            @SerializedName("returnSumNum")
            var returnSumNum: String? = "",
            @SerializedName("returnSumPrice")
            var returnSumPrice: String? = ""
        )

        data class YxPageResult(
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
             * Quantities, amounts and percent arrive as strings, so callers must parse them before
             * doing arithmetic.
             */
            data class Record(
                @SerializedName("percent")
                var percent: String? = "",
                @SerializedName("procureNum")
                var procureNum: String? = "",
                @SerializedName("procurePrice")
                var procurePrice: String? = "",
                @SerializedName("returnNum")
                var returnNum: String? = "",
                @SerializedName("returnPrice")
                var returnPrice: String? = "",
                @SerializedName("supplierName")
                var supplierName: String? = ""
            )
        }
    }

}
