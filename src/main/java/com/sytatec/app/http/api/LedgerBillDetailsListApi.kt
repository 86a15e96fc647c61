/*
 * Builds a paged request for one day's ledger trade-flow details and models the paged reply. The
 * constructor takes the page number and day string, and it reads the shop id from Hawk storage at
 * construction time. Together with fixed values for page size and date, these fields hold what
 * goes with the request. getApi gives the endpoint path. Bean describes the reply: a page wrapper
 * whose records each carry order, payment and terminal data, plus a list of partial refunds.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

//账单明细列表
class LedgerBillDetailsListApi(pageNum: Int, dayStr: String) :IRequestApi {
    /**
     * Fixed at 10; no constructor parameter changes it, so every page asks for ten rows.
     */
    private var pageSize = 10//每页大小
    /**
     * The default of 1 is always replaced in init by the caller's pageNum.
     */
    private var pageNum = 1 //当前页
    /**
     * Set once and never changed here, so every request sends 4.
     */
    private var date = 4
    /**
     * The empty default never survives, because init copies the caller's day string over it.
     */
    private var dayStr = ""
    /**
     * Read once when the object is built, not when the request runs. A shop id must already be
     * stored, since assigning a missing value to this non-null String fails during construction.
     */
    private val shopId: String = Hawk.get(AppConfig.shop_id)

    /**
     * Property initializers run first, so this block overwrites their defaults with the
     * constructor arguments.
     */
    init {
        this.pageNum = pageNum
        this.dayStr = dayStr
    }

    /**
     * Returns the same relative path for every page and day; only the field values differ between
     * calls.
     */
    override fun getApi(): String {
        return "/api-merchant/ledger/trade-flow-day-detail"
    }

    /**
     * Every constructor parameter has a default, so Kotlin generates a no-arg constructor that
     * Gson can use. A key missing from the JSON therefore keeps its default, such as 0 or an empty
     * list. A key sent as explicit null still sets the field to null.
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
    )  {
        /**
         * records is nullable, so readers must handle a null list. The same default rule as in
         * Bean applies here.
         */
        data class Record(
            @SerializedName("actualAmount")
            var actualAmount: Int? = 0,
            @SerializedName("allowRefundPartMaxAmount")
            var allowRefundPartMaxAmount: Int? = 0,
            @SerializedName("amount")
            var amount: Int? = 0,
            @SerializedName("createTime")
            var createTime: String? = "",
            @SerializedName("discountAmount")
            var discountAmount: Int? = 0,
            @SerializedName("exType")
            var exType: Int? = 0,
            @SerializedName("groupPay")
            var groupPay: Int? = 0,
            @SerializedName("hasRefund")
            var hasRefund: Boolean? = false,
            @SerializedName("id")
            var id: Int? = 0,
            @SerializedName("isAllowRefundPart")
            var isAllowRefundPart: Boolean? = false,
            @SerializedName("merchantId")
            var merchantId: Int? = 0,
            @SerializedName("merchantName")
            var merchantName: String? = "",
            @SerializedName("mobile")
            var mobile: String? = "",
            @SerializedName("opertorId")
            var opertorId: Int? = 0,
            @SerializedName("orderAmount")
            var orderAmount: Int? = 0,
            @SerializedName("orderNo")
            var orderNo: String? = "",
            @SerializedName("orderType")
            var orderType: Int? = 0,
            @SerializedName("payEndTime")
            var payEndTime: String? = "",
            @SerializedName("payMode")
            var payMode: Int? = 0,
            @SerializedName("payStatus")
            var payStatus: Int? = 0,
            @SerializedName("payTermType")
            var payTermType: Int? = 0,
            @SerializedName("payType")
            var payType: Int? = 0,
            @SerializedName("refundPartVoList")
            var refundPartVoList: List<RefundPartVo?>? = listOf(),
            @SerializedName("refundTime")
            var refundTime: String? = "",
            @SerializedName("remark")
            var remark: String? = "",
            @SerializedName("serviceCharge")
            var serviceCharge: Int? = 0,
            @SerializedName("shopId")
            var shopId: Int? = 0,
            @SerializedName("shopName")
            var shopName: String? = "",
            @SerializedName("terminalNo")
            var terminalNo: String? = "",
            @SerializedName("terminalRefundOrderNo")
            var terminalRefundOrderNo: String? = "",
            @SerializedName("thirdTradeNo")
            var thirdTradeNo: String? = "",
            @SerializedName("tradeAmount")
            var tradeAmount: Int? = 0,
            @SerializedName("type")
            var type: Int? = 0,
            @SerializedName("username")
            var username: String? = ""
        ) {
            // Elements of refundPartVoList are typed nullable, so the list itself may contain null
            // entries as well as being null.
            data class RefundPartVo(
                @SerializedName("id")
                var id: Int? = 0,
                @SerializedName("outRequestNo")
                var outRequestNo: String? = "",
                @SerializedName("payOrderNo")
                var payOrderNo: String? = "",
                @SerializedName("refundAmount")
                var refundAmount: Int? = 0,
                @SerializedName("refundCreateTime")
                var refundCreateTime: String? = "",
                @SerializedName("refundPayStatus")
                var refundPayStatus: Boolean? = false,
                @SerializedName("refundsn")
                var refundsn: String? = ""
            )
        }
    }
}
