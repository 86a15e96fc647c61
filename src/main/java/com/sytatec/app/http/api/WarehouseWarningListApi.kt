/*
 * Describes a request for the merchant stock-warning list, plus the Gson model of its paged
 * response. The constructor takes the page, shop, keyword and type from the caller. It reads the
 * merchant and user ids from the account info cached in Hawk, so that info must be saved before
 * the request is built. getApi gives the endpoint path.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

/**
 * APP库存上下线
 */

class WarehouseWarningListApi(pageNum: Int, shopId: String?,keyword:String?,type: String? ) : IRequestApi {

    private var pageNum: Int = 1
    /**
     * Page size is fixed at 10 and has no setter.
     */
    private var pageSize: Int = 10
    private var shopId: String = ""
    private var keyword: String = ""
    private var type: String = ""
    var merchantId:Int
    var userId:String

    init {
        val bean = Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)
        // The !! throws NullPointerException when no account bean is cached or its merchantId is
        // null.
        merchantId = bean?.merchantId!!
        val bean1 = Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)
        // With no cached bean or userId, toString on the null gives the text "null" rather than an
        // error.
        userId = bean1?.userId.toString()
        this.pageNum = pageNum
        // A null argument is stored as an empty string.
        this.shopId = shopId ?: ""
        this.keyword = keyword ?: ""
        this.type = type ?: ""
    }


    override fun getApi(): String {
        return "/cashier-webapi/api/merchant/query-stock-warn"
    }

    /**
     * Every property has a default, so Kotlin adds a no-arg constructor and Gson keeps these
     * defaults for keys missing from the JSON.
     */
    data class Bean(
        @SerializedName("warnList")
        var warnList: WarnList? = WarnList()
    ) {
        data class WarnList(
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
             * Stock and sales figures arrive as strings, not numbers.
             */
            data class Record(
                @SerializedName("avgSellNum")
                var avgSellNum: String? = "",
                @SerializedName("barCode")
                var barCode: String? = "",
                @SerializedName("name")
                var name: String? = "",
                @SerializedName("salePrice")
                var salePrice: String? = "",
                @SerializedName("stock")
                var stock: String? = "",
                @SerializedName("sumSellNum")
                var sumSellNum: String? = "",
                @SerializedName("supplierName")
                var supplierName: String? = "",
                @SerializedName("type")
                var type: String? = ""
            )
        }
    }
}
