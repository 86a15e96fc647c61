/*
 * Builds a query for sales detail bills, filtered by shop, time range, operator, order type,
 * payment status, payment type and client codes, and describes the paged reply. Construction reads
 * the merchant and shop from Hawk storage, and chained setters then fill in the filters before the
 * request is sent. The reply holds one page of SalesListBean records plus a RevenuesAmountVo
 * summary of amounts and counts.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.http.model.SalesListBean
import com.sytatec.app.other.AppConfig

class QueryRevenuesListApi : IRequestApi {

    /**
     * Relative endpoint path, since it starts with a slash.
     */
    override fun getApi(): String {
        return "/api-census/bill/filter-order-sale-detail-bill"
    }

    private val shopId: String
    private var merchantId: Int

    /**
     * Needs an AccountBasicsInfoApi.Bean saved under AppConfig.basics_info. If that read yields
     * null, or its merchantId is null, the !! throws a NullPointerException and the object is
     * never built.
     */
    init {
        val bean: AccountBasicsInfoApi.Bean? = Hawk.get(AppConfig.basics_info)
        merchantId = bean?.merchantId!!
        shopId = Hawk.get(AppConfig.shop_id)
    }

    /**
     * Filters that are never set stay as empty strings or empty lists rather than null.
     */
    private var shopIds: ArrayList<String> = ArrayList()
    private var startTime: String = ""
    private var lastDays: String = ""
    private var endTime: String = ""
    private var searchDate: String = ""
    private var opertorId: String = ""
    private var orderTypes: String = ""
    private var payStatuss: String = ""
    private var payTypes: String = ""
    private var clientCodes: ArrayList<String> = ArrayList()
    /**
     * No setter changes pageSize, so every request asks for 10 rows; pageNum defaults to 1, so
     * paging starts at 1 rather than 0.
     */
    private var pageSize: Int = 10
    private var pageNum: Int = 1

    /**
     * Each setter stores its argument and returns this so calls can be chained, for example
     * QueryRevenuesListApi().pageNum(2).payTypes(x). Lists are kept by reference, so later edits
     * the caller makes to the same list also show up here.
     */
    fun clientCodes(clientCodes: ArrayList<String>): QueryRevenuesListApi {
        this.clientCodes = clientCodes
        return this
    }

    fun startTime(startTime: String): QueryRevenuesListApi {
        this.startTime = startTime
        return this
    }

    fun lastDays(lastDays: String): QueryRevenuesListApi {
        this.lastDays = lastDays
        return this
    }

    fun endTime(endTime: String): QueryRevenuesListApi {
        this.endTime = endTime
        return this
    }

    fun searchDate(searchDate: String): QueryRevenuesListApi {
        this.searchDate = searchDate
        return this
    }

    fun opertorId(opertorId: String): QueryRevenuesListApi {
        this.opertorId = opertorId
        return this
    }

    fun orderTypes(orderTypes: String): QueryRevenuesListApi {
        this.orderTypes = orderTypes
        return this
    }

    fun shopIds(shopIds: ArrayList<String>): QueryRevenuesListApi {
        this.shopIds = shopIds
        return this
    }

    fun payStatuss(payStatuss: String): QueryRevenuesListApi {
        this.payStatuss = payStatuss
        return this
    }

    fun payTypes(payTypes: String): QueryRevenuesListApi {
        this.payTypes = payTypes
        return this
    }

    fun pageNum(pageNum: Int): QueryRevenuesListApi {
        this.pageNum = pageNum
        return this
    }

    /**
     * Every property has a default, so Kotlin generates a no-arg constructor that Gson can use.
     * Keys missing from the JSON therefore keep these defaults, while an explicit null in the JSON
     * still overwrites them.
     */
    data class Bean(

        @SerializedName("billOrderDetailDtos")
        var billOrderDetailDtos: BillOrderDetailDtos? = BillOrderDetailDtos(),
        @SerializedName("revenuesAmountVo")
        var revenuesAmountVo: RevenuesAmountVo? = RevenuesAmountVo(),
    ) {
        /**
         * Page wrapper whose records list carries the rows; the other fields carry paging and
         * sorting details as the server sends them.
         */
        data class BillOrderDetailDtos(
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
            var orders: List<Order>? = emptyList(),
            @SerializedName("pages")
            var pages: Int? = 0,
            @SerializedName("records")
            var records: List<SalesListBean>? = emptyList(),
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

        }

        /**
         * Totals for the filtered bills, with counts and amounts side by side, all parsed as whole
         * numbers.
         */
        data class RevenuesAmountVo(
            @SerializedName("otherAmount")
            var otherAmount: Int? = 0,
            @SerializedName("otherQty")
            var otherQty: Int? = 0,
            @SerializedName("receiptQty")
            var receiptQty: Int? = 0,
            @SerializedName("receiptTotalAmount")
            var receiptTotalAmount: Int? = 0,
            @SerializedName("refundAmount")
            var refundAmount: Int? = 0,

            @SerializedName("orderBillAmount")
            var orderBillAmount: Int? = 0,

            @SerializedName("refundQty")
            var refundQty: Int? = 0,
            @SerializedName("type")
            var type: Int? = 0
        )

    }
}
