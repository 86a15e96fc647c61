/*
 * Describes a request to the cash_register_sku endpoint, built from one id, and the nested reply
 * Gson fills: totals in Bean, a paged ProductStockInfoVoPage, and per-SKU Record rows with sort
 * Order entries. Every field is nullable with a default, so a missing JSON key keeps the default
 * while an explicit JSON null sets null.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class GoodsQuickEditListApi(id: String) : IRequestApi {
    /**
     * Starts as an empty string and is replaced by the constructor argument in init.
     */
    private var id="";
    init {
        this.id = id
    }

    override fun getApi(): String {
        // This path has no leading slash, unlike the one in GoodsSaveBrandApi.
        return "cash_register_sku"
    }


    /**
     * Every constructor parameter has a default, so Kotlin also emits a no-arg constructor, which
     * Gson uses; the defaults therefore survive for keys the JSON omits.
     */
    data class Bean(
        @SerializedName("productStockInfoVoPage")
        var productStockInfoVoPage: ProductStockInfoVoPage? = ProductStockInfoVoPage(),
        @SerializedName("stockTotalPrice")
        var stockTotalPrice: String? = "0",
        @SerializedName("stockTotalQty")
        var stockTotalQty: String? = "0"
    ) {

        /**
         * Page wrapper: records holds the rows for page current, with size entries per page, while
         * total and pages give the overall counts.
         */
        data class ProductStockInfoVoPage(
            @SerializedName("countId")
            var countId: String? = "",
            @SerializedName("current")
            var current: Int? = 0,
            @SerializedName("hitCount")
            var hitCount: Boolean? = false,
            @SerializedName("maxLimit")
            var maxLimit: Int? = 0,
            @SerializedName("optimizeCountSql")
            var optimizeCountSql: Boolean? = false,
            @SerializedName("orders")
            var orders: List<Order>? = listOf(),
            @SerializedName("pages")
            var pages: Int? = 0,
            @SerializedName("records")
            var records: List<Record>? = listOf(),
            @SerializedName("searchCount")
            var searchCount: Boolean? = false,
            @SerializedName("size")
            var size: Int? = 0,
            @SerializedName("total")
            var total: Int? = 0
        ) {
            data class Order(
                @SerializedName("asc")
                var asc: Boolean? = false,
                @SerializedName("column")
                var column: String? = ""
            )

            data class Record(
                @SerializedName("exportExcel")
                var exportExcel: Boolean? = false,
                @SerializedName("pageNum")
                var pageNum: Int? = 0,
                @SerializedName("pageSize")
                var pageSize: Int? = 0,
                @SerializedName("productName")
                var productName: String? = "",
                @SerializedName("qty")
                var qty: Int? = 0,
                @SerializedName("skuId")
                var skuId: Int? = 0,
                @SerializedName("sortField")
                var sortField: String? = "",
                @SerializedName("sortOrder")
                var sortOrder: String? = "",
                @SerializedName("totalPrice")
                var totalPrice: Int? = 0
            )
        }
    }
}
