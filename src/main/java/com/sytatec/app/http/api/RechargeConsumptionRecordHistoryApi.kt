/*
 * Builds a paged request for one shop's history of recharge and consumption totals, with no time
 * range, and maps the reply into Bean. As in the detail request, init copies the constructor
 * arguments over the defaults, and pageSize stays at 10.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

/**
 * 查询充值消费历史记录
 */
class RechargeConsumptionRecordHistoryApi (
    pageNum : Int ,
    shopId: String  ,
) : IRequestApi {

    /**
     * pageNum is passed through unchecked, so zero or negative values reach the server as given.
     */
    private var pageNum : Int = 1
    private var pageSize : Int = 10
    private var shopId: String = ""

    init {
        this.pageNum = pageNum
        this.shopId = shopId
    }


    override fun getApi(): String {
        return "/merchant-appapi/api-member/history-member-record"
    }
    /**
     * Paged response. records may be null, so check it before use.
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
         * Each record is keyed by statisticsTime, and all amounts stay strings, so parse them
         * before summing or comparing.
         */
        data class Record(

            @SerializedName("accountAmount")
            var accountAmount: String? = "",
            @SerializedName("changeAmount")
            var changeAmount: String? = "",
            @SerializedName("consumeAmount")
            var consumeAmount: String? = "",
            @SerializedName("statisticsTime")
            var statisticsTime: String? = "",
            @SerializedName("giveAmount")
            var giveAmount: String? = "",
            @SerializedName("realPayAmount")
            var realPayAmount: String? = ""
        )
    }
}
