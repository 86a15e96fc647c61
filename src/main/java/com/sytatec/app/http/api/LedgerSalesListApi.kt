/*
 * Builds a paged sales-detail query and describes its reply. searchDate and pageNum each return
 * the same instance, so calls can be chained. The other settings keep their defaults: page size
 * 10, ascending order and no export. The nested Bean mirrors the response: a bill amount plus a
 * page object whose records are SalesListBean rows.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.sytatec.app.http.model.SalesListBean

/**
 * 销售明细
 */
class LedgerSalesListApi:IRequestApi{
    /**
     * Only searchDate and pageNum can be changed, so the remaining private fields always keep
     * these initial values.
     */
    private var exportExcel=false
    private var pageNum=1
    private var pageSize=10
    private var searchDate=""
    private var sortField=""
    private var sortOrder="asc"


    fun searchDate(searchDate:String): LedgerSalesListApi {
        this.searchDate=searchDate
        return this
    }
    /**
     * Replaces the default page of 1 with no range check, so a zero or negative value passes
     * through unchanged.
     */
    fun pageNum(pageNum:Int): LedgerSalesListApi {
        this.pageNum=pageNum
        return this
    }
    override fun getApi(): String ="/api-census/bill/query-order-sale-detail-bill"


    data class Bean(
        @SerializedName("orderBillAmount")
        var orderBillAmount: Int? = 0,
        @SerializedName("orderDetailVoPage")
        var orderDetailVoPage: OrderDetailVoPage? = OrderDetailVoPage()
    ) {
        /**
         * Every field here has a default, so Kotlin gives the class a no-argument constructor.
         * When Gson builds it, a key missing from the JSON therefore keeps its default, while an
         * explicit JSON null sets the field to null.
         */
        data class OrderDetailVoPage(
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
            var records: List<SalesListBean>? = listOf(),
            @SerializedName("searchCount")
            var searchCount: Boolean? = false,
            @SerializedName("size")
            var size: Int? = 0,
            @SerializedName("total")
            var total: Int? = 0
        ) {
            /**
             * Pairs a column name with an asc flag, describing one sort applied to the page.
             */
            data class Order(
                @SerializedName("asc")
                var asc: Boolean? = false,
                @SerializedName("column")
                var column: String? = ""
            )
        }
    }
}
