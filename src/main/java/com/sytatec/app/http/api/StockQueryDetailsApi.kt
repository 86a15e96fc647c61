/*
 * Describes one paged query for stock in/out records at the path returned by getApi, plus the
 * nested Bean types that the JSON response maps onto. A caller builds the instance with a page
 * number, chains the setters to fill whichever filters it needs, and hands the object to the HTTP
 * library as an IRequestApi. Every filter starts as an empty string until a setter changes it.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

/**
 * pageNum comes only from the constructor; pageSize stays 10 because it has no setter.
 */
class StockQueryDetailsApi(pageNum: Int) : IRequestApi {

    // 页码
    private var pageNum: Int = pageNum

    // 每页条数
    private var pageSize: Int = 10

    // 条形码
    private var barCode: String? = ""

    // 门店id
    private var shopId: String? = ""

    // sku的Id
    private var skuId: String? = ""

    // spu的Id
    private var spuId: String? = ""

    // 开始时间
    private var startTime: String? = ""

    // 结束时间
    private var endTime: String? = ""

    /**
     * Stock type filter; it is held as a String here, while Record.stockType is an Int.
     */
    private var stockType: String? = ""

    /**
     * Like every setter below, it stores the argument as given, so null replaces the empty
     * default, and it returns this so calls can be chained.
     */
    fun orderNo(orderNo: String?): StockQueryDetailsApi {
        this.orderNo = orderNo
        return this
    }

    // 订单号
    private var orderNo: String? = ""

    fun barCode(barCode: String?): StockQueryDetailsApi {
        this.barCode = barCode
        return this
    }

    fun shopId(shopId: String?): StockQueryDetailsApi {
        this.shopId = shopId
        return this
    }

    fun skuId(skuId: String?): StockQueryDetailsApi {
        this.skuId = skuId
        return this
    }

    fun spuId(spuId: String?): StockQueryDetailsApi {
        this.spuId = spuId
        return this
    }

    fun startTime(startTime: String?): StockQueryDetailsApi {
        this.startTime = startTime
        return this
    }

    fun endTime(endTime: String?): StockQueryDetailsApi {
        this.endTime = endTime
        return this
    }

    fun stockType(stockType: String?): StockQueryDetailsApi {
        this.stockType = stockType
        return this
    }

    override fun getApi(): String {
        return "/api-store/stock/path-stock-io-list"
    }

    /**
     * Paged response: current and size describe the returned page, pages and total cover the whole
     * result set, and records holds that page's rows.
     */
    data class Bean(
        @SerializedName("current")
        var current: Int? = 0,
        @SerializedName("pages")
        var pages: Int? = 0,
        @SerializedName("records")
        var records: List<Record>? = emptyList(),
        @SerializedName("size")
        var size: Int? = 0,
        @SerializedName("total")
        var total: Int? = 0
    ) {
        /**
         * One stock movement, with the stock level before and after plus the change, and ids typed
         * as Int unlike the String request filters.
         */
        data class Record(
            @SerializedName("barCode")
            var barCode: String? = "",
            @SerializedName("createTime")
            var createTime: String? = "",
            @SerializedName("createUser")
            var createUser: Int? = 0,
            @SerializedName("merchantId")
            var merchantId: Int? = 0,
            @SerializedName("orderNo")
            var orderNo: String? = "",
            @SerializedName("shopId")
            var shopId: Int? = 0,
            @SerializedName("skuId")
            var skuId: Int? = 0,
            @SerializedName("spuId")
            var spuId: Int? = 0,
            @SerializedName("stockAfter")
            var stockAfter: Int? = 0,
            @SerializedName("stockBefore")
            var stockBefore: Int? = 0,
            @SerializedName("stockChange")
            var stockChange: Int? = 0,
            @SerializedName("stockType")
            var stockType: Int? = 0,
            @SerializedName("updateTime")
            var updateTime: String? = "",
            @SerializedName("updateUser")
            var updateUser: Int? = 0
        )
    }
}
