/*
 * Describes a paged request for recharge totals on the member account record endpoint and the
 * shape of its reply. The constructor's page number, in/out type, date, start time and end time
 * are copied into private fields by the init block. Page size stays at 10, since nothing changes
 * it. The reply is read into Bean, a page wrapper whose records list holds one Record per row of
 * totals.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class RechargeRecordListApi(pageNum: Int, ioType: String, date: String, startTime: String, endTime: String) :
    IRequestApi {

    /**
     * Path of the endpoint for this request, beginning with a slash.
     */
    override fun getApi(): String {
        return "/api-member/record-acct/recharge-total"
    }

    /** 当前页码（从1开始） */
    private var pageNum = 1

    /** 分页大小 */
    private var pageSize = 10

    /** 收支类型 */
    private var ioType = ""

    /** 结束时间 */
    private var endTime = ""

    /** 开始时间 */
    private var startTime = ""

    /** 日期 */
    private var date = ""

    /**
     * The constructor parameters share the fields' names, so this.x refers to the field. This
     * block must stay below the field initializers, which run in declaration order and would
     * otherwise overwrite the passed values with their defaults.
     */
    init {
        this.pageNum = pageNum
        this.ioType = ioType
        this.date = date
        this.startTime = startTime
        this.endTime = endTime
    }

    /**
     * Gson maps this page wrapper through the SerializedName keys. Every parameter has a default,
     * so a key missing from the JSON leaves 0 or an empty list.
     */
    data class Bean(
        /** 当前页码 */
        @SerializedName("current")
        var current: Int = 0,
        /** 总页数 */
        @SerializedName("pages")
        var pages: Int = 0,
        @SerializedName("records")
        var records: List<Record> = emptyList(),
        /** 分页大小 */
        @SerializedName("size")
        var size: Int = 0,
        /** 总记录数 */
        @SerializedName("total")
        var total: Int = 0,
    ) {

        /**
         * One row of totals, labelled by dayStr. Every amount and count here is an Int defaulting
         * to 0, so Gson fails on a fractional number in the JSON.
         */
        data class Record(
            @SerializedName("cashCommonMoney")
            var cashCommonMoney: Int = 0,
            @SerializedName("cashExchangeMoney")
            var cashExchangeMoney: Int = 0,
            @SerializedName("cashExchangeRefundMoney")
            var cashExchangeRefundMoney: Int = 0,
            @SerializedName("cashMoney")
            var cashMoney: Int = 0,
            @SerializedName("cashNum")
            var cashNum: Int = 0,
            @SerializedName("cashRechargeMoney")
            var cashRechargeMoney: Int = 0,
            @SerializedName("cashRefund")
            var cashRefund: Int = 0,
            /** 日期 */
            @SerializedName("dayStr")
            var dayStr: String = "",
            @SerializedName("exchangeRefund")
            var exchangeRefund: Int = 0,
            @SerializedName("payTermType")
            var payTermType: Int = 0,
            @SerializedName("refundMoney")
            var refundMoney: Int = 0,
            @SerializedName("refundNum")
            var refundNum: Int = 0,
            @SerializedName("refundOrExchangeMoney")
            var refundOrExchangeMoney: Int = 0,
            @SerializedName("refundOrExchangeNum")
            var refundOrExchangeNum: Int = 0,
            @SerializedName("scanCommonMoney")
            var scanCommonMoney: Int = 0,
            @SerializedName("scanExchangeMoney")
            var scanExchangeMoney: Int = 0,
            @SerializedName("scanExchangeRefundMoney")
            var scanExchangeRefundMoney: Int = 0,
            @SerializedName("scanMoney")
            var scanMoney: Int = 0,
            @SerializedName("scanNum")
            var scanNum: Int = 0,
            @SerializedName("scanRechargeMoney")
            var scanRechargeMoney: Int = 0,
            @SerializedName("scanRefund")
            var scanRefund: Int = 0,
            @SerializedName("successNum")
            var successNum: Int = 0,
            @SerializedName("tradeMoney")
            var tradeMoney: Int = 0,
            @SerializedName("tradeTotal")
            var tradeTotal: Int = 0
        )
    }
}
