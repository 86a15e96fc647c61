/*
 * Product search request with paging, filter and sort values set through chaining setters, and a
 * Bean describing the paged response: page counters plus a list of Record entries. Every setter
 * except setPageNum stores its argument as given, null included, and returns the same instance.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class SearchGoodsListApi : IRequestApi {

    /**
     * Paging starts at 1; pageSize stays 15 because no setter changes it.
     */
    private var pageNum: Int = 1
    private var pageSize: Int = 15
    /**
     * Filter and sort fields start null and stay null until their setter is called.
     */
    private var barCode: String? = null
    private var brandId: String? = null
    private var categoryId: String? = null
    private var enabledActive: String? = null
    private var enabledHotSales: String? = null
    private var keyword: String? = null
    private var sortKey: String? = null
    private var sortType: String? = null
    private var supplierId: String? = null

    /**
     * Throws on null via !!, unlike the other setters, which accept null.
     */
    fun setPageNum(pageNum: Int?): SearchGoodsListApi {
        this.pageNum = pageNum!!
        return this
    }

    fun setBarCode(barCode: String?): SearchGoodsListApi {
        this.barCode = barCode
        return this
    }

    fun setBrandId(brandId: String?): SearchGoodsListApi {
        this.brandId = brandId
        return this
    }

    fun setCategoryId(categoryId: String?): SearchGoodsListApi {
        this.categoryId = categoryId
        return this
    }

    fun setEnabledActive(enabledActive: String?): SearchGoodsListApi {
        this.enabledActive = enabledActive
        return this
    }

    fun setEnabledHotSales(enabledHotSales: String?): SearchGoodsListApi {
        this.enabledHotSales = enabledHotSales
        return this
    }

    /**
     * sortKey and sortType are stored as given with no check of their values.
     */
    fun setSortKey(sortKey: String?): SearchGoodsListApi {
        this.sortKey = sortKey
        return this
    }

    fun setSortType(sortType: String?): SearchGoodsListApi {
        this.sortType = sortType
        return this
    }

    fun setSupplierId(supplierId: String?): SearchGoodsListApi {
        this.supplierId = supplierId
        return this
    }

    fun setKeyword(keyword: String?): SearchGoodsListApi {
        this.keyword = keyword
        return this
    }

    override fun getApi(): String {
        return "/merchant-appapi/api-supplier/product/search"
    }

    /**
     * Gson fills these vals by reflection, so a key missing from the JSON can leave a non-null
     * field null or zero at runtime.
     */
    data class Bean(
        @SerializedName("current")
        val current: Int,
        @SerializedName("pages")
        val pages: Int,
        @SerializedName("records")
        val records: List<Record>,
        @SerializedName("size")
        val size: Int,
        @SerializedName("total")
        val total: Int
    ) {
        /**
         * Every value, including prices and quantities, arrives as a String, so callers must parse
         * numbers themselves.
         */
        data class Record(
            @SerializedName("id")
            val id: String,
            @SerializedName("minOrderQuantity")
            val minOrderQuantity: String,
            @SerializedName("path")
            val path: String,
            @SerializedName("productName")
            val productName: String,
            @SerializedName("sort")
            val sort: String,
            @SerializedName("supplierId")
            val supplierId: String,
            @SerializedName("supplierName")
            val supplierName: String,
            @SerializedName("unitName")
            val unitName: String,
            @SerializedName("unitId")
            val unitId: String,
            @SerializedName("unitPrice")
            val unitPrice: String,
            @SerializedName("enabledActive")
            val enabledActive: String,
            @SerializedName("enabledHotSales")
            val enabledHotSales: String,
        )
    }
}
