/*
 * Describes a request to the brand product aggregation endpoint and the shape of its reply.
 * Callers chain setters, each storing one value and returning this same object, and the client
 * takes the path from getApi. The reply maps to Bean: a category list beside one page of product
 * records.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import java.io.Serializable

/**
 * 品牌详情接口
 */
class BrandDetailApi : IRequestApi {

    /**
     * Returns only a path, with no scheme or host.
     */
    override fun getApi(): String {
        return "/merchant-appapi/api-supplier/product/agg"
    }

    /**品牌id */
    private var brandId: String? = null
    /**供应商id */
    private var supplierId: String? = null
    /**
     * Like the two fields above, each of these stays null until its setter is called, since no
     * defaults are set here.
     */
    private var aggCategoryIndex: String? = null
    private var pageNum: Int? = null
    private var pageSize: Int? = null
    private var categoryId: String? = null
    private var enabledActive: String? = null
    private var enabledHotSales: String? = null

    /**
     * Every setter in this class applies !! to its argument, so passing null throws
     * NullPointerException instead of clearing the field. Returning this allows chains such as
     * setBrandId(b).setPageNum(1).
     */
    fun setBrandId(brandId: String?): BrandDetailApi{
        this.brandId = brandId!!
        return this
    }

    fun setSupplierId(supplierId: String?):BrandDetailApi{
        this.supplierId = supplierId!!
        return this
    }

    fun setAggCategoryIndex(aggCategoryIndex: String?):BrandDetailApi{
        this.aggCategoryIndex = aggCategoryIndex!!
        return this
    }

    fun setPageNum(pageNum: Int?):BrandDetailApi{
        this.pageNum = pageNum!!
        return this
    }

    fun setPageSize(pageSize: Int?):BrandDetailApi{
        this.pageSize = pageSize!!
        return this
    }

    fun setCategoryId(categoryId: String?):BrandDetailApi{
        this.categoryId = categoryId!!
        return this
    }

    fun setEnabledActive(enabledActive: String?):BrandDetailApi{
        this.enabledActive = enabledActive!!
        return this
    }

    fun setEnabledHotSales(enabledHotSales: String?):BrandDetailApi{
        this.enabledHotSales = enabledHotSales!!
        return this
    }

    /**
     * Gson fills this from the reply using the SerializedName keys. Being Serializable, it and its
     * nested types can be written with Java serialization.
     */
    data class  Bean(
        @SerializedName("categories") val categories: List<Category>,
        @SerializedName("pages") val pages: Pages,
    ) : Serializable {

        /**
         * isClick is the only var in these types, so it can change after parsing while every other
         * field stays read-only.
         */
        data class Category(
            @SerializedName("categoryId") val categoryId: String,
            @SerializedName("categoryName") val categoryName: String,
            @SerializedName("isClick") var isClick: Boolean,
        ) : Serializable

        data class Pages(
            @SerializedName("current") val current: Int,
            @SerializedName("pages") val pages: Int,
            @SerializedName("records") val records: List<Record>,
            @SerializedName("size") val size: Int,
            @SerializedName("total") val total: Int,
        ) : Serializable {
            /**
             * Every value here, prices and quantities included, is typed String, so callers must
             * parse numbers themselves.
             */
            data class Record(
                @SerializedName("enabledActive") val enabledActive: String,
                @SerializedName("enabledHotSales") val enabledHotSales: String,
                @SerializedName("id") val id: String,
                @SerializedName("minOrderQuantity") val minOrderQuantity: String,
                @SerializedName("path") val path: String,
                @SerializedName("productName") val productName: String,
                @SerializedName("sort") val sort: String,
                @SerializedName("supplierId") val supplierId: String,
                @SerializedName("supplierName") val supplierName: String,
                @SerializedName("unitName") val unitName: String,
                @SerializedName("unitId") val unitId: String,
                @SerializedName("unitPrice") val unitPrice: String,
            ):Serializable
        }
    }
}
