/*
 * Describes one paged request to the market activity list endpoint and the Gson shape of its
 * reply. The caller supplies a page number and an optional status. Every other query field keeps a
 * fixed default. The reply is read into Bean, which holds a page of Record entries, each with its
 * own ActivityDetail rules.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

/**
 * The constructor parameters share names with the private fields, so init copies them across
 * explicitly.
 */
class VipActivityListApi(pageNum:Int,status:Int?) : IRequestApi {
    private var exportExcel = false
    /**
     * The default of 1 is always replaced by the value copied in init.
     */
    private var pageNum: Int = 1
    private var pageSize: Int = 10
    private var mobile: String = ""
    private var endTime: String = ""
    private var startTime: String = ""
    private var sortOrder: String = "asc"
    private var sortField = ""
    /**
     * Passing null for status leaves this field unset rather than choosing a particular status.
     */
    private var status:Int? = null

    /**
     * This path is relative to whatever server base address the HTTP client is configured with.
     */
    override fun getApi(): String = "/api-market/activity/list"

    init {
        this.pageNum = pageNum
        this.status = status
    }

    /**
     * Every property has a default, so Kotlin generates a no-argument constructor. Gson then keeps
     * these defaults for any key missing from the JSON, for example an empty list when records is
     * absent.
     */
    data class Bean(
        @SerializedName("current") var current: Int = 0,
        @SerializedName("pages") var pages: Int = 0,
        @SerializedName("records") var records: List<Record> = listOf(),
        @SerializedName("size") var size: Int = 0,
        @SerializedName("total") var total: Int = 0
    ) {
        data class Record(
            @SerializedName("activityBegin") var activityBegin: String = "",
            @SerializedName("activityDetail") var activityDetail: List<ActivityDetail> = listOf(),
            @SerializedName("activityEnd") var activityEnd: String = "",
            @SerializedName("activityObj") var activityObj: String = "",
            @SerializedName("activityProduct") var activityProduct: Boolean = false,
            @SerializedName("activityScene") var activityScene: String = "",
            @SerializedName("activityType") var activityType: Int = 0,
            @SerializedName("createTime") var createTime: String = "",
            @SerializedName("endTime") var endTime: String = "",
            @SerializedName("eveDayMemMax") var eveDayMemMax: Int = 0,
            @SerializedName("eveMemTotalMax") var eveMemTotalMax: Int = 0,
            @SerializedName("id") var id: Int = 0,
            @SerializedName("merchantCode") var merchantCode: String = "",
            @SerializedName("merchantName") var merchantName: String = "",
            @SerializedName("monthDay") var monthDay: Int = 0,
            @SerializedName("mutexCoupon") var mutexCoupon: Boolean = false,
            @SerializedName("name") var name: String = "",
            @SerializedName("productDetail") var productDetail: String = "",
            @SerializedName("ruleDiscount") var ruleDiscount: String = "",
            @SerializedName("ruleFull") var ruleFull: String = "",
            @SerializedName("shopId") var shopId: String = "",
            @SerializedName("startTime") var startTime: String = "",
            @SerializedName("status") var status: Int = 0,
            @SerializedName("type") var type: String = "",
            @SerializedName("weekDay") var weekDay: Int = 0,
            @SerializedName("whetherPush") var whetherPush: Boolean = false
        ) {
            // Here ruleFull and ruleDiscount are read as Int, while the same keys on Record are
            // read as String.
            data class ActivityDetail(
                @SerializedName("ruleDiscount") var ruleDiscount: Int = 0,
                @SerializedName("ruleFull") var ruleFull: Int = 0
            )
        }
    }
}
