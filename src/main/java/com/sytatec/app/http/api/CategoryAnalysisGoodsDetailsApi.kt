/*
 * Describes one paged request for category analysis detail and the shape of its reply. Callers
 * build an instance, set the filters they need through setters that each return the same object,
 * and hand it to the request library, which takes the path from getApi. Shop and merchant ids are
 * not set by callers; they are read from Hawk storage once, when the object is made. Bean models
 * the reply as totals plus a nested page of product records.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

class CategoryAnalysisGoodsDetailsApi : IRequestApi {

    override fun getApi(): String {
        return "/api-product/sale/query-cat-analysis-detail"
    }


    private var categoryId: Int = 0
    /**
     * Read once at construction, so a shop switch afterwards is not seen by an existing instance.
     */
    private val shopId: String = Hawk.get(AppConfig.shop_id)
    /**
     * The !! throws NullPointerException when no basics info is stored or its merchantId is null,
     * so account info must be saved in Hawk before this request is constructed.
     */
    private var merchantId: Int = Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)?.merchantId!!
    /**
     * Paging starts at 1 unless pageNum is called; pageSize has no setter and stays 10.
     */
    private var pageNum: Int = 1
    private var pageSize: Int = 10

    /**
     * Every text filter below defaults to an empty string until its setter is called.
     */
    private var date: String = ""
    private var endTime: String = ""
    private var level: String = ""
    private var sortField: String = ""
    private var sortOrder: String = ""
    private var startTime: String = ""
    private var belong: String = ""
    private var type: String = ""
    private var sortType: String = ""

    /**
     * Each setter stores its value and returns this, so calls chain, e.g.
     * CategoryAnalysisGoodsDetailsApi().categoryId(5).pageNum(2).
     */
    fun categoryId(categoryId: Int): CategoryAnalysisGoodsDetailsApi {
        this.categoryId = categoryId
        return this
    }


    fun pageNum(pageNum: Int): CategoryAnalysisGoodsDetailsApi {
        this.pageNum = pageNum
        return this
    }

    fun sortType(sortType: String): CategoryAnalysisGoodsDetailsApi {
        this.sortType = sortType
        return this
    }

    fun date(date: String): CategoryAnalysisGoodsDetailsApi {
        this.date = date
        return this
    }

    fun endTime(endTime: String): CategoryAnalysisGoodsDetailsApi {
        this.endTime = endTime
        return this
    }

    fun level(level: String): CategoryAnalysisGoodsDetailsApi {
        this.level = level
        return this
    }

    fun startTime(startTime: String): CategoryAnalysisGoodsDetailsApi {
        this.startTime = startTime
        return this
    }

    fun belong(belong: String): CategoryAnalysisGoodsDetailsApi {
        this.belong = belong
        return this
    }

    fun type(type: String): CategoryAnalysisGoodsDetailsApi {
        this.type = type
        return this
    }


    /**
     * Every constructor parameter has a default, so Kotlin emits a no-arg constructor and Gson
     * keeps these defaults for keys missing from the JSON. An explicit JSON null still lands as
     * null, which is why most fields are nullable.
     */
    data class Bean(
        @SerializedName("grossProfit") var grossProfit: Int? = 0,
        @SerializedName("productNum") var productNum: Int? = 0,
        @SerializedName("productSaleListVo") var productSaleListVo: ProductSaleListVo = ProductSaleListVo(),
        @SerializedName("saleAmount") var saleAmount: Int? = 0,
        @SerializedName("saleNum") var saleNum: Int? = 0
    ) {
        /**
         * Page envelope: records holds the current page's rows, and pages and total describe the
         * full result.
         */
        data class ProductSaleListVo(
            @SerializedName("current") var current: Int? = 0,
            @SerializedName("pages") var pages: Int? = 0,
            @SerializedName("records") var records: List<Record> = listOf(),
            @SerializedName("size") var size: Int? = 0,
            @SerializedName("total") var total: Int? = 0
        ) {
            /**
             * One product row.
             */
            data class Record(
                @SerializedName("barCode") var barCode: String? = "",
                @SerializedName("pictureUrl") var pictureUrl: String? = "",
                @SerializedName("categoryId") var categoryId: Int? = 0,
                @SerializedName("categoryName") var categoryName: String? = "",
                @SerializedName("costAmount") var costAmount: Int? = 0,
                @SerializedName("costPrice") var costPrice: Int? = 0,
                @SerializedName("grossProfit") var grossProfit: Int? = 0,
                @SerializedName("name") var name: String? = "",
                @SerializedName("productNum") var productNum: Int? = 0,
                @SerializedName("stock") var stock: Int? = 0,
                @SerializedName("saleAmount") var saleAmount: Int? = 0,
                @SerializedName("saleNum") var saleNum: Int? = 0,
                @SerializedName("salePercent") var salePercent: Int? = 0,
                @SerializedName("salePrice") var salePrice: Int? = 0,
                @SerializedName("skuId") var skuId: Int? = 0,
                @SerializedName("spuId") var spuId: Int? = 0
            )
        }
    }

}
