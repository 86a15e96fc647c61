/*
 * Describes one paged request for recharge and consumption record details, and models the paged
 * reply. The caller supplies the page number, a type filter and a date string, while the page size
 * stays at 10. Bean holds the paging totals, and its nested Record class holds each row.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

/**
 * 充值消费记录明细
 */
class RechargeConsumeRecordDetailsListApi(pageNum: Int,ioType:String,dateStr:String) : IRequestApi {
    private var pageNum: Int= pageNum
    /**
     * Each request asks for 10 rows, and the constructor cannot change this.
     */
    private var pageSize: Int=10
    private var ioType: String= ioType
    private var dateStr: String=dateStr

    /**
     * The endpoint path is fixed, so only the fields above differ between pages and filters.
     */
    override fun getApi(): String= "/api-member/record-acct/record-list"

    /**
     * Every parameter has a default, so Kotlin generates a no-arg constructor, and any key missing
     * from the reply keeps its default value.
     */
    data class Bean(
        @SerializedName("current")
        var current: Int = 0,
        @SerializedName("pages")
        var pages: Int = 0,
        @SerializedName("records")
        var records: List<Record> = listOf(),
        @SerializedName("size")
        var size: Int = 0,
        @SerializedName("total")
        var total: Int = 0
    ) {
        /**
         * One ledger row, which comes from the records list.
         */
        data class Record(
            @SerializedName("afterBalance")
            var afterBalance: Int = 0,
            @SerializedName("amount")
            var amount: Int = 0,
            @SerializedName("currentBalance")
            var currentBalance: Int = 0,
            @SerializedName("discountFlag")
            var discountFlag: Boolean = false,
            @SerializedName("giveAmount")
            var giveAmount: Int = 0,
            @SerializedName("id")
            var id: Int = 0,
            @SerializedName("memberId")
            var memberId: String = "",
            @SerializedName("memberName")
            var memberName: String = "",
            @SerializedName("merchantCode")
            var merchantCode: String = "",
            @SerializedName("merchantName")
            var merchantName: String = "",
            @SerializedName("operateUser")
            var operateUser: String = "",
            @SerializedName("orderNo")
            var orderNo: String = "",
            @SerializedName("orderTime")
            var orderTime: String = "",
            @SerializedName("payType")
            var payType: String = "",
            @SerializedName("realPayAmount")
            var realPayAmount: Int = 0,
            @SerializedName("refundId")
            var refundId: String = "",
            @SerializedName("remark")
            var remark: String = "",
            @SerializedName("shopName")
            var shopName: String = "",
            @SerializedName("type")
            var type: Int = 0,
        )
    }
}
