/*
 * Builds a filtered, paged query for revenue bill records and describes the shape of its response.
 * Callers chain the setters, each of which stores one filter and returns the same instance, then
 * hand the object to the HTTP library, which takes the endpoint path from getApi. The merchant ID
 * is not set by the caller; it is read from the Hawk cache when the object is created. The
 * response Bean holds one page of SalesListBean records with paging metadata, plus a block of
 * revenue totals and counts.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.http.model.SalesListBean
import com.sytatec.app.other.AppConfig

/**
 *@ Descibe : 筛选分页查询流水收益收入账单
 */

class LedgerFilterOrderRevenuesDetailBillApi : IRequestApi {

    /**
     * Read once, when the object is constructed. The !! throws if the basics info has not been
     * stored in Hawk under AppConfig.basics_info, so that info must be saved before this request
     * is built.
     */
    private var merchantId: Int =
        Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)?.merchantId!!//商户ID
    /**
     * Paging starts at page 1 and changes only through pageNum().
     */
    private var pageNum: Int = 1//当前页
    /**
     * There is no setter for pageSize, so every request asks for 10 records per page.
     */
    private var pageSize: Int = 10//每页展示数量
    /**
     * The setter keeps the caller's list reference rather than a copy, so later changes to that
     * list also change this request.
     */
    private var clientCodes: ArrayList<String> = arrayListOf()//客户渠道code
    /**
     * String filters default to empty strings, never null, until a setter replaces them.
     */
    private var startTime: String = ""//开始时间
    private var endTime: String = ""//结束时间
    private var lastDays: String = ""//最近天数
    private var opertorId: String = ""//操作员id
    private var orderTypes: String = ""//账单类型
    private var payStatuss: String =
        ""//支付状态
    private var payTypes: String =
        ""//支付方式
    private var searchDate: String = ""//搜索时间
    private var shopIds: ArrayList<String> = arrayListOf()//门店Ids

    /**
     * Every setter follows the same pattern: assign the field, then return this so calls can be
     * chained.
     */
    fun clientCodes(clientCodes: ArrayList<String>): LedgerFilterOrderRevenuesDetailBillApi {
        this.clientCodes = clientCodes
        return this
    }

    fun startTime(startTime: String): LedgerFilterOrderRevenuesDetailBillApi {
        this.startTime = startTime
        return this
    }

    fun lastDays(lastDays: String): LedgerFilterOrderRevenuesDetailBillApi {
        this.lastDays = lastDays
        return this
    }

    fun endTime(endTime: String): LedgerFilterOrderRevenuesDetailBillApi {
        this.endTime = endTime
        return this
    }

    fun searchDate(searchDate: String): LedgerFilterOrderRevenuesDetailBillApi {
        this.searchDate = searchDate
        return this
    }

    fun opertorId(opertorId: String): LedgerFilterOrderRevenuesDetailBillApi {
        this.opertorId = opertorId
        return this
    }

    fun orderTypes(orderTypes: String): LedgerFilterOrderRevenuesDetailBillApi {
        this.orderTypes = orderTypes
        return this
    }

    fun shopIds(shopIds: ArrayList<String>): LedgerFilterOrderRevenuesDetailBillApi {
        this.shopIds = shopIds
        return this
    }

    fun payStatuss(payStatuss: String): LedgerFilterOrderRevenuesDetailBillApi {
        this.payStatuss = payStatuss
        return this
    }

    fun payTypes(payTypes: String): LedgerFilterOrderRevenuesDetailBillApi {
        this.payTypes = payTypes
        return this
    }

    /**
     * To load further pages, call this again with a higher number on a new or reused request.
     */
    fun pageNum(pageNum: Int): LedgerFilterOrderRevenuesDetailBillApi {
        this.pageNum = pageNum
        return this
    }


    data class Bean(
        @SerializedName("billOrderDetailDtos")
        var billOrderDetailDtos: BillOrderDetailDtos? = BillOrderDetailDtos(),
        @SerializedName("revenuesAmountVo")
        var revenuesAmountVo: RevenuesAmountVo? = RevenuesAmountVo()
    ) {
        /**
         * Holds one page of results: current, size, pages and total describe the paging, and
         * records holds the rows.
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
             * Gives a sort column and whether its order is ascending.
             */
            data class Order(
                @SerializedName("asc")
                var asc: Boolean? = false,
                @SerializedName("column")
                var column: String? = ""
            )
        }

        /**
         * Revenue totals and counts for the filtered bills. All amounts are typed as Int.
         */
        data class RevenuesAmountVo(
            @SerializedName("otherAmount")
            var otherAmount: Int? = 0,
            @SerializedName("otherQty")
            var otherQty: Int? = 0,
            @SerializedName("receiptQty")
            var receiptQty: Int? = 0,
            @SerializedName("orderBillAmount")
            var orderBillAmount: Int? = 0,
            @SerializedName("receiptTotalAmount")
            var receiptTotalAmount: Int? = 0,
            @SerializedName("refundAmount")
            var refundAmount: Int? = 0,
            @SerializedName("refundQty")
            var refundQty: Int? = 0,
            @SerializedName("type")
            var type: Int? = 0,
        )
    }

    /**
     * The path is relative, so it is joined to the host configured in the HTTP library.
     */
    override fun getApi(): String {
        return "/api-census/bill/filter-order-revenues-detail-bill"
    }
}
