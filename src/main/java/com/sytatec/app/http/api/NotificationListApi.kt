/*
 * Builds a paged request for the notification detail list, stamping it with the merchant id read
 * from the account basics info cached in Hawk. The response Bean holds one page of records plus
 * paging totals, and each Record reports its type as its item type so a multi-type list adapter
 * can pick a layout per record.
 */
package com.sytatec.app.http.api

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

class NotificationListApi(pageNum: Int) : IRequestApi {
override fun getApi(): String {
return "/api-cms/notify/list-detail"
}
private var merchantId = 0

private var pageNum = 1

private var pageSize = 10

private var mobile = ""

private var endTime = ""

private var startTime = ""

private var sortOrder = "asc"

private var sortField = ""

private var exportExcel = false

private var status:Int? = null

init {
val bean = Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)
// Construction throws if no basics info is cached or it lacks a merchant id, so that info must be
// stored first.
this.merchantId = bean?.merchantId!!
// The constructor argument replaces the default of 1, so NotificationListApi(3) asks for the third
// page of ten.
this.pageNum = pageNum
}

    data class Bean(
        @SerializedName("current")
        var current: Int? = 0,
        @SerializedName("pages")
        var pages: Int? = 0,
        @SerializedName("records")
        var records: MutableList<Record> = mutableListOf(),
        @SerializedName("size")
        var size: Int? = 0,
        @SerializedName("total")
        var total: Int? = 0
    ) {
        data class Record(
            @SerializedName("content")
            var content: String? = "",
            @SerializedName("createTime")
            var createTime: String? = "",
            @SerializedName("title")
            var title: String? = "",
            @SerializedName("tradeAmount")
            var tradeAmount: Int? = 0,
            @SerializedName("tradeNum")
            var tradeNum: Int? = 0,
            @SerializedName("type")
            var type: Int? = 0,
            @SerializedName("id")
            var id: String? = "",
            @SerializedName("bulletinId")
            var bulletinId: String? = "",
            @SerializedName("url")
            var url: String? = "",
        ) : MultiItemEntity {
            override val itemType: Int get() {
                // A record whose type is missing throws here.
                return this.type!!
            }
        }
    }
}
