/*
 * Describes one paged query for withdrawal records and the JSON shape it returns. The path comes
 * from getApi, the private fields travel as parameters, and the reply is parsed into Bean, whose
 * records list holds one Record per withdrawal.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

/**
 * pageNum here is a plain constructor parameter, not a property, so only the init block below
 * stores it.
 */
class WithdrawalRecordApi (pageNum : Int): IRequestApi{
    override fun getApi(): String {
        return "/api-merchant/ledger/withdraw-record"
    }
    // The private fields below are sent as request parameters
    private var pageNum : Int = 0
    private var pageSize : Int = 15
    private var mobile: String = ""
    private var endTime: String =""
    private var startTime: String =""
    private var sortOrder: String ="asc"
    private var sortField: String =""
    private var exportExcel: Boolean = false
    private var multipleSelect : String? = null

    /**
     * Kotlin runs property initializers and init blocks in textual order, so this assignment
     * overrides the 0 above; moving it before the field would reset pageNum to 0.
     */
    init {
        this.pageNum = pageNum
    }
    /**
     * Because every parameter has a default, Kotlin generates a no-argument constructor, so fields
     * missing from the JSON keep these defaults instead of becoming null.
     */
    data class Bean(
        @SerializedName("current")
        var current: Int = 0,
        @SerializedName("pages")
        var pages: Int = 0,
        @SerializedName("records")
        var records: List<Record> = emptyList(),
        @SerializedName("size")
        var size: Int = 0,
        @SerializedName("total")
        var total: Int = 0
    ) {
        /**
         * settleAmount is parsed as Int while serviceAmount and turnoverAmount stay strings, so
         * they cannot be combined arithmetically without conversion.
         */
        data class Record(
            @SerializedName("channelMerchantName")
            var channelMerchantName: String = "",
            @SerializedName("channelMerchantNo")
            var channelMerchantNo: String = "",
            @SerializedName("createTime")
            var createTime: String = "",
            @SerializedName("merchantId")
            var merchantId: Int = 0,
            @SerializedName("settleAmount")
            var settleAmount: Int = 0,
            @SerializedName("settleDate")
            var settleDate: String = "",
            @SerializedName("settleStatus")
            var settleStatus: String = "",
            @SerializedName("withdrawalWay")
            var withdrawalWay: String = "",
            @SerializedName("serviceAmount")
            var serviceAmount: String = "",
            @SerializedName("turnoverAmount")
            var turnoverAmount: String = "",
            @SerializedName("turnoverTime")
            var turnoverTime: String = ""
        )
    }
}
