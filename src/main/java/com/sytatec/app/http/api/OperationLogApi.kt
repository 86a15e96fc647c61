/*
 * Builds a paged request for operation event records and describes the paged reply. The
 * constructor's nullable arguments are normalised into private fields that carry the request
 * parameters, and getApi gives the endpoint path. Bean models the paged response with a list of
 * Record entries, and Data models a goods item with prices and stock.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

/**
 * desc   : 操作记录
 */
class OperationLogApi(pageNum: Int, startTime: String?, endTime: String?, shopId: String?) : IRequestApi {

    /**
     * The path is relative, so the HTTP client's configured host is joined in front of it.
     */
    override fun getApi(): String {
        return "/merchant-appapi/api-pub/event/page-list"
    }

    private var pageNum: Int = 1// 页码
    /**
     * There is no constructor argument for the size, so every page asks for 10 rows.
     */
    private var pageSize: Int = 10 // 每页显示条数

    /**
     * This value is sent unchanged on every request, because no argument sets it.
     */
    private var rangeType = "5"

    private var endTime: String = ""

    private var startTime: String = ""

    private var shopId: String = ""

    /**
     * Nothing assigns this field, so it always keeps its empty default.
     */
    private var code: String = ""


    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block must
     * follow the fields or their defaults would overwrite the arguments.
     */
    init {

        this.pageNum = pageNum
        // A missing start time, end time or shop id is sent as the empty default.
        this.startTime = startTime ?: ""
        this.endTime = endTime ?: ""
        this.shopId = shopId ?: ""
    }

    /**
     * This holds paging metadata (current page, page count, size, total) beside the records, and
     * every field falls back to zero or an empty list.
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
        data class Record(
            @SerializedName("code")
            var code: String? = "",
            @SerializedName("createName")
            var createName: String? = "",
            @SerializedName("createTime")
            var createTime: String? = "",
            @SerializedName("data")
            var data: String = "",
            @SerializedName("id")
            var id: String? = "",
            @SerializedName("merchantId")
            var merchantId: String? = "",
            @SerializedName("shopId")
            var shopId: String? = "",
            @SerializedName("updateTime")
            var updateTime: String? = ""
        )
    }

    /**
     * Prices and the discount rate are kept as Strings, not numbers.
     */
    data class Data(
        @SerializedName("allowSale")
        var allowSale: Boolean? = false,
        @SerializedName("barCode")
        var barCode: String? = "",
        @SerializedName("categoryIds")
        var categoryIds: String? = "",
        @SerializedName("discountPrice")
        var discountPrice: String? = "",
        @SerializedName("discountRate")
        var discountRate: String? = "",
        @SerializedName("goodsType")
        var goodsType: Int? = 0,
        @SerializedName("name")
        var name: String? = "",
        @SerializedName("nums")
        var nums: Int? = 0,
        @SerializedName("priceTotal")
        var priceTotal: String? = "",
        @SerializedName("salePrice")
        var salePrice: String? = "",
        @SerializedName("skuId")
        var skuId: Int? = 0,
        @SerializedName("spuId")
        var spuId: Int? = 0,
        @SerializedName("stock")
        var stock: Int? = 0
    )

}
