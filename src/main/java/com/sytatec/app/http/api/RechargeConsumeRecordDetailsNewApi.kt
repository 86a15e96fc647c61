/*
 * Builds a paged request for one shop's member recharge and consumption record details between a
 * start and an end time, with Bean as the response page. The constructor copies its arguments into
 * private fields that, together with pageSize, form the request values, and getApi gives the path.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class RechargeConsumeRecordDetailsNewApi(
    pageNum : Int ,
    shopId: String  ,
    startTime: String  ,
    endTime: String  ,

) : IRequestApi {

    /**
     * init overwrites these defaults, but pageSize has no constructor parameter, so every request
     * asks for 10 rows.
     */
    private var pageNum : Int = 1
    private var pageSize : Int = 10
    private var shopId: String = ""
    private var startTime: String = ""
    private var endTime: String = ""

    init {
        this.pageNum = pageNum
        this.shopId = shopId
        this.startTime = startTime
        this.endTime = endTime
    }


    override fun getApi(): String {
        return "/merchant-appapi/api-member/member-record-detail"
    }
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
         * payType and type arrive as integer codes that are not defined here, and changeAmount
         * stays a string.
         */
        data class Record(
            @SerializedName("createTime")
            var createTime: String? = "",
            @SerializedName("id")
            var id: String? = "",
            @SerializedName("memberId")
            var memberId: String? = "",
            @SerializedName("memberMobile")
            var memberMobile: String? = "",
            @SerializedName("payType")
            var payType: Int? = 0,
            @SerializedName("changeAmount")
            var changeAmount: String? = "",
            @SerializedName("type")
            var type: Int? = 0
        )
    }
}
