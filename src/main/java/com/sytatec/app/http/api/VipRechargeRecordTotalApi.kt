/*
 * Asks for the totals under the same filters as the record list. The init block copies ioType,
 * date type, time range and member id into private fields, getApi names the totals endpoint, and
 * Bean receives the success and refund counts and amounts.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class VipRechargeRecordTotalApi(ioType: String, date: String, startTime: String, endTime: String, memberId: String) : IRequestApi {

    //当前页
    private var pageNum: Int = 1

    //分页大小
    private var pageSize: Int = 10

    private var ioType: String = ""
    private var endTime: String = ""
    private var startTime: String = ""

    //查询日期类型
    private var date: String = ""

    //会员id
    private var memberId: String = ""

    override fun getApi(): String {
        return "/api-member/record-acct/record-member-total"
    }

    /**
     * pageNum and pageSize are not taken from the constructor, so they keep 1 and 10. The this@
     * label is needed because the parameters shadow the properties.
     */
    init {
        this@VipRechargeRecordTotalApi.ioType = ioType
        this@VipRechargeRecordTotalApi.date = date
        this@VipRechargeRecordTotalApi.startTime = startTime
        this@VipRechargeRecordTotalApi.endTime = endTime
        this@VipRechargeRecordTotalApi.memberId = memberId
    }


    /***
     * {
    "data": {
    "refundAmount": 0,//退款金额
    "refundNum": 0,//退款数量
    "successAmount": 60000,//成功金额
    "successNum": 1//成功数量
    },
    "timestamp": 1698734687008,
    "code": 1,
    "msg": ""
    }
     */
    data class Bean(
        @SerializedName("refundAmount")
        var refundAmount: Int = 0,
        @SerializedName("refundNum")
        var refundNum: Int = 0,
        @SerializedName("successAmount")
        var successAmount: Int = 0,
        @SerializedName("successNum")
        var successNum: Int = 0
    )
}
