/*
 * Builds one paged request for a member's record list. The constructor hands the caller's page
 * number, ioType, date type, time range and member id to the init block, which copies them into
 * private fields. getApi gives the endpoint, and Bean and Record are the shapes Gson fills from
 * the response page.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

/**
 * The constructor parameters are not properties, so their values survive only through the copies
 * the init block makes.
 */
class VipRechargeRecordListApi(pageNum: Int, ioType: String, date: String, startTime: String, endTime: String, memberId: String) : IRequestApi {

    //当前页
    private var pageNum: Int = 1

    //分页大小
    private var pageSize: Int = 10

    /**
     * ioType, endTime and startTime are stored exactly as given, with no check on their format or
     * on the order of the range.
     */
    private var ioType: String = ""
    private var endTime: String = ""
    private var startTime: String = ""

    //查询日期类型
    private var date: String = ""

    //会员id
    private var memberId: String = ""

    override fun getApi(): String {
        return "/api-member/record-acct/record-member-list"
    }

    /**
     * The declared defaults are set first, and this block then overwrites them. The this@ label is
     * needed because each parameter shadows the property of the same name, so a bare name would
     * refer to the parameter.
     */
    init {
        this@VipRechargeRecordListApi.pageNum = pageNum
        this@VipRechargeRecordListApi.ioType = ioType
        this@VipRechargeRecordListApi.date = date
        this@VipRechargeRecordListApi.startTime = startTime
        this@VipRechargeRecordListApi.endTime = endTime
        this@VipRechargeRecordListApi.memberId = memberId
    }

    /**
     * Every field has a default, so Kotlin gives the class a no-argument constructor. Gson then
     * keeps these defaults for any key the response omits; for example, an absent records stays an
     * empty list.
     */
    data class Bean(
        @SerializedName("current")
        var current: Int = 0,//	1
        @SerializedName("pages")
        var pages: Int = 0,//	1
        @SerializedName("records")
        var records: List<Record> = listOf(),
        @SerializedName("size")
        var size: Int = 0,//	10
        @SerializedName("total")
        var total: Int = 0,
    ) {

        data class Record(
            @SerializedName("afterBalance")
            var afterBalance: Int = 0,//		60000000
            @SerializedName("amount")
            var amount: Int = 0,//		40000
            @SerializedName("currentBalance")
            var currentBalance: Int = 0,//		60000000
            @SerializedName("discountFlag")
            var discountFlag: Boolean = false,//		true
            @SerializedName("giveAmount")
            var giveAmount: Int = 0,//		10000
            @SerializedName("id")
            var id: Int = 0,//		11
            @SerializedName("memberId")
            var memberId: String = "",
            @SerializedName("memberName")
            var memberName: String = "",
            @SerializedName("merchantCode")
            var merchantCode: String = "",
            @SerializedName("merchantName")
            var merchantName: String = "",
            @SerializedName("operateUser")
            var operateUser: String = "",//		owner
            @SerializedName("orderNo")
            var orderNo: String = "",
            @SerializedName("orderTime")
            var orderTime: String = "",//		2023-10-31 14:48:22
            @SerializedName("payType")
            var payType: String = "",//		CASH_DISCOUNT
            @SerializedName("realPayAmount")
            var realPayAmount: Int = 0,//		40000
            @SerializedName("refundId")
            var refundId: String = "",
            @SerializedName("remark")
            var remark: String = "",
            @SerializedName("shopName")
            var shopName: String = "",//		店铺(1)
            @SerializedName("type")
            var type: Int = 0//		1
        )
    }
}
