/*
 * Describes one paged request for stock business detail records and the shape of its response. The
 * caller sets the page in the constructor, then optionally chains id() and type(); the library
 * reads the endpoint from getApi(). The private fields hold the query values, and Bean with its
 * nested Record models the paged JSON reply.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class StockOperateDetailsApi(pageNum: Int) : IRequestApi {

    /**
     * Starts at 1 but is always replaced in init by the constructor argument.
     */
    private var pageNum = 1
    /**
     * Fixed at 10 per page, since no setter exists for it.
     */
    private var pageSize = 10
    private var id: String? = ""
    /**
     * Stays "0" unless type() is called, and passing null stores null.
     */
    private var type: String? = "0"

    init {
        this.pageNum = pageNum
    }

    /**
     * Returns the same instance so calls chain, e.g. StockOperateDetailsApi(2).id(x).type("1").
     */
    fun id(id: String?): StockOperateDetailsApi {
        this.id = id
        return this
    }

    fun type(type: String?): StockOperateDetailsApi {
        this.type = type
        return this
    }

    /**
     * Only the path is returned, so the host must be configured elsewhere in the HTTP setup.
     */
    override fun getApi(): String {
        return "/api-store/stock/get-stock-business-detail"
    }

    /**
     * Paging metadata sits beside records, which holds the rows for the requested page.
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
            @SerializedName("afterStock")
            var afterStock: Int? = 0,
            @SerializedName("artCode")
            var artCode: String? = "",
            @SerializedName("barCode")
            var barCode: String? = "",
            @SerializedName("beforeStock")
            var beforeStock: Int? = 0,
            @SerializedName("categoryDetail")
            var categoryDetail: String? = "",
            @SerializedName("categoryIds")
            var categoryIds: String? = "",
            @SerializedName("changeStock")
            var changeStock: Int? = 0,
            @SerializedName("createTime")
            var createTime: String? = "",
            @SerializedName("createUser")
            var createUser: Int? = 0,
            @SerializedName("discountPrice")
            var discountPrice: Int? = 0,
            @SerializedName("inShopName")
            var inShopName: String? = "",
            @SerializedName("name")
            var name: String? = "",
            @SerializedName("price")
            var price: Int? = 0,
            @SerializedName("costPrice")
            var costPrice: Int? = 0,
            @SerializedName("retailPric")
            var retailPric: Int? = 0,
            @SerializedName("shopId")
            var shopId: Int? = 0,
            @SerializedName("shopName")
            var shopName: String? = "",
            @SerializedName("skuId")
            var skuId: Int? = 0,
            @SerializedName("spuId")
            var spuId: Int? = 0,
            @SerializedName("stockOrderNo")
            var stockOrderNo: String? = "",
            @SerializedName("supplier")
            var supplier: String? = "",
            @SerializedName("totalPrice")
            var totalPrice: Int? = 0,
            @SerializedName("username")
            var username: String? = ""
        )
    }
}
