/*
 * Builds the request for the category sales analysis query and describes its reply. A caller
 * creates an instance, chains setters that each store one value and return the same object, then
 * passes it to the http layer, which takes the path from getApi. Gson parses the reply into Bean,
 * matching each SerializedName key to a JSON field.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

/**
 * The shop and merchant ids are read from Hawk when the object is built, so both must already be
 * saved. merchantId uses !!, so construction throws if no basics info is stored. Only pageNum has
 * a setter among the paging fields, so the page size stays 10. sortField and sortOrder have no
 * setter here and keep their empty defaults.
 */
class CategoryAnalysisApi : IRequestApi {


    /** 门店id */
    private val shopId: String = Hawk.get(AppConfig.shop_id)

    /**  商家id*/
    private var merchantId: Int = Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)?.merchantId!!

    /** 页面编号 */
    private  var pageNum: Int = 1

    /** 页面大小 */
    private  var pageSize: Int = 10

    /** 日期 */
    private var date: String = ""

    /** 结束时间 */
    private var endTime: String = ""

    /** 类别级别 */
    private var level: String = ""

    /** 排序字段 */
    private var sortField: String = ""

    /** 排序顺序 */
    private var sortOrder: String = ""

    /** 开始时间 */
    private var startTime: String = ""

    /** belong */
    private var belong: String = ""

    /** type */
    private var type: String = ""

    override fun getApi(): String {
        return "/api-product/sale/query-cat-analysis"
    }

    /**
     * Pages count from 1, which is also the default.
     */
    fun pageNum(pageNum: Int): CategoryAnalysisApi {
        this.pageNum = pageNum
        return this
    }

    fun date(date: String): CategoryAnalysisApi {
        this.date = date
        return this
    }

    fun endTime(endTime: String): CategoryAnalysisApi {
        this.endTime = endTime
        return this
    }

    fun level(level: String): CategoryAnalysisApi {
        this.level = level
        return this
    }

    fun startTime(startTime: String): CategoryAnalysisApi {
        this.startTime = startTime
        return this
    }

    fun belong(belong: String): CategoryAnalysisApi {
        this.belong = belong
        return this
    }

    fun type(type: String): CategoryAnalysisApi {
        this.type = type
        return this
    }

    /**
     * Every parameter has a default, so Kotlin provides a no-arg constructor and Gson keeps these
     * defaults for keys missing from the reply.
     */
    data class Bean(
        @SerializedName("catGrossProfit")
        var catGrossProfit: List<CatGrossProfit>? = emptyList(),
        @SerializedName("catSelaData")
        var catSelaData: List<CatSelaData>? = emptyList(),
        @SerializedName("data")
        var data: Data? = Data()
    ) {
        /**
         * A paging envelope with the current page, page count, page size and total around the
         * category records.
         */
        data class Data(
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
             * One row per category, with its id, display name and a numeric value.
             */
            data class Record(
                @SerializedName("categoryId")
                var categoryId: Int? = 0,
                @SerializedName("data")
                var `data`: Int? = 0,
                @SerializedName("name")
                var name: String? = ""
            )
        }

        /**
         * One name and its gross profit share.
         */
        data class CatGrossProfit(
            @SerializedName("name")
            var name: String? = "",
            @SerializedName("proportion")
            var proportion: Int? = 0
        )

        /**
         * One name and its share of sales.
         */
        data class CatSelaData(
            @SerializedName("name")
            var name: String? = "",
            @SerializedName("proportion")
            var proportion: Int? = 0
        )
    }
}
