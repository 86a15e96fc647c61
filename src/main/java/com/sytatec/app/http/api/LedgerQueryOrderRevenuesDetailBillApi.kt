/*
 * Builds a paged query for order revenue detail bills and defines the Gson model of its reply.
 * Each setter returns the same instance, so the filters can be chained. Unset filters stay as
 * empty strings, and paging starts at page 1 with 10 rows. The reply Bean holds a bill amount and
 * a page object whose records are SalesListBean rows.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.sytatec.app.http.model.SalesListBean

class LedgerQueryOrderRevenuesDetailBillApi:IRequestApi {
    override fun getApi(): String {
       return "/api-census/bill/query-order-revenues-detail-bill"
    }



    // 时间
    private var searchDate: String = ""

    // 支付方式
    private var payTypes: String = ""



    //订单状态
    private var payStatuses: String = ""

    //查询日期类型
    private var dateNum: String = ""

    //当前页
    private var pageNum: Int = 1
    //每页显示条数
    private var pageSize: Int = 10

    fun setSearchDate(searchDate: String): LedgerQueryOrderRevenuesDetailBillApi {
        this.searchDate = searchDate
        return this
    }

    fun setPayTypes(payTypes: String): LedgerQueryOrderRevenuesDetailBillApi {
        this.payTypes = payTypes
        return this
    }

    /**
     * Writes the payStatuses field, although the setter name is singular.
     */
    fun setPayStatus(payStatuses: String): LedgerQueryOrderRevenuesDetailBillApi {
        this.payStatuses = payStatuses
        return this
    }

    fun setDateNum(dateNum: String): LedgerQueryOrderRevenuesDetailBillApi {
        this.dateNum = dateNum
        return this
    }
    /**
     * Only pageNum has a setter. pageSize has none, so every request asks for 10 rows per page.
     */
    fun pageNum(pageNum: Int): LedgerQueryOrderRevenuesDetailBillApi {
        this.pageNum = pageNum
        return this
    }

    /**
     * Every property has a default, so Kotlin generates a no-arg constructor. Gson then keeps
     * these defaults for any keys that are absent from the reply.
     */
    data class Bean(
        @SerializedName("orderBillAmount")
        var orderBillAmount: Int? = 0,
        @SerializedName("orderDetailVoPage")
        var orderDetailVoPage: OrderDetailVoPage? = OrderDetailVoPage()
    ) {
        /**
         * Mirrors the reply's paging object field for field. Its records are parsed into
         * SalesListBean items.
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
             * One entry of the orders list, pairing a column name with an ascending flag.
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
