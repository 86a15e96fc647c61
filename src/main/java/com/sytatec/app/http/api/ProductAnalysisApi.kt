/*
 * Describes the product sales analysis request and the shape of its reply. The shop ID and
 * merchant ID are read from Hawk storage when the object is built, so both must be cached before
 * construction. Callers then chain the setters to fill in filters and paging. The reply is mapped
 * onto Bean through its SerializedName keys.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

class ProductAnalysisApi : IRequestApi {

    private val shopId: String = Hawk.get(AppConfig.shop_id)

    private var merchantId: Int //商户ID

    /**
     * merchantId comes from the cached account basics bean; if that bean is absent or its
     * merchantId is null, the !! throws NullPointerException and the request cannot be
     * constructed.
     */
    init {
        val bean: AccountBasicsInfoApi.Bean? = Hawk.get(AppConfig.basics_info)
        merchantId = bean?.merchantId!!
    }

    // 分页编号
    private var pageNum: Int = 1
    /**
     * Each setter stores its value and returns this same instance, so calls can be chained;
     * pageSize, sortField and sortOrder have no setter and keep their defaults.
     */
    fun pageNum(pageNum: Int): ProductAnalysisApi {
        this.pageNum = pageNum
        return this
    }

    // 分页条数
    private var pageSize: Int = 10

    // 时间
    private var date: String = ""
    fun date(date: String): ProductAnalysisApi {
        this.date = date
        return this
    }

    // 结束时间
    private var endTime: String = ""
    fun endTime(endTime: String): ProductAnalysisApi {
        this.endTime = endTime
        return this
    }

    private var level: String = ""
    fun level(level: String): ProductAnalysisApi {
        this.level = level
        return this
    }

    // 排序字段
    private var sortField: String = ""

    // 排序方式
    private var sortOrder: String = ""

    // 开始时间
    private var startTime: String = ""
    fun startTime(startTime: String): ProductAnalysisApi {
        this.startTime = startTime
        return this
    }

    // 快捷方式
    private var belong: String = ""
    fun belong(belong: String): ProductAnalysisApi {
        this.belong = belong
        return this
    }

    // 查询类型
    private var type: String = ""
    fun type(type: String): ProductAnalysisApi {
        this.type = type
        return this
    }

    override fun getApi(): String {
        return "/api-product/sale/query-product-analysis"
    }

    /**
     * Every field is nullable with an empty or zero default; the two lists and sums split sales by
     * amount and by count.
     */
    data class Bean(
        @SerializedName("data") var `data`: Data? = Data(),
        @SerializedName("productSelaAmtData") var productSelaAmtData: List<ProductSelaAmtData?>? = listOf(),
        @SerializedName("productSelaAmtSum") var productSelaAmtSum: Int? = 0,
        @SerializedName("productSelaNumData") var productSelaNumData: List<ProductSelaNumData?>? = listOf(),
        @SerializedName("productSelaNumSum") var productSelaNumSum: Int? = 0
    ) {
        data class Data(
            @SerializedName("current") var current: Int? = 0,
            @SerializedName("pages") var pages: Int? = 0,
            @SerializedName("records") var records: List<Record>? = listOf(),
            @SerializedName("size") var size: Int? = 0,
            @SerializedName("total") var total: Int? = 0
        ) {
            /**
             * Each record pairs a category ID and name with an integer data value.
             */
            data class Record(
                @SerializedName("categoryId") var categoryId: Int? = 0,
                @SerializedName("data") var data: Int? = 0,
                @SerializedName("name") var name: String? = ""
            )
        }

        /**
         * proportion is read as Int, so Gson accepts only whole numbers here.
         */
        data class ProductSelaAmtData(
            @SerializedName("name") var name: String? = "",
            @SerializedName("proportion") var proportion: Int? = 0
        )

        data class ProductSelaNumData(
            @SerializedName("name") var name: String? = "",
            @SerializedName("proportion") var proportion: Int? = 0
        )
    }
}
