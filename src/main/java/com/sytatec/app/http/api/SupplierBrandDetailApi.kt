/*
 * Describes a search for supplier products under one brand and the shape of its reply. Gson maps
 * the reply through the SerializedName keys: Bean holds the brand's category list plus one page of
 * product records with its counters. The caller sets a non-null brand id before sending, and every
 * nested data class is Serializable so instances can be written with Java serialization.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import java.io.Serializable

/**
 * 品牌详情
 */
class SupplierBrandDetailApi : IRequestApi {

    override fun getApi(): String {
        return "/merchant-appapi/api-supplier/product/search-by-brand"
    }

    data class Bean(
        @SerializedName("categories")
        val categories: List<Category>,
        @SerializedName("pages")
        val pages: Pages
    ) {
        data class Category(
            @SerializedName("categoryId")
            val categoryId: String,
            @SerializedName("categoryName")
            val categoryName: String
        ) : Serializable

        /**
         * Sits under the outer key pages and itself has an Int key pages, so the JSON nests pages
         * inside pages; records holds the products of this page.
         */
        data class Pages(
            @SerializedName("current")
            val current: Int,
            @SerializedName("pages")
            val pages: Int,
            @SerializedName("records")
            val records: List<Record>,
            @SerializedName("size")
            val size: Int,
            @SerializedName("total")
            val total: Int ,
        ) : Serializable {
            /**
             * unitPrice and sort are typed String while minOrderQuantity is an Int, so any
             * arithmetic on price or sort needs a conversion first.
             */
            data class Record(
                @SerializedName("id")
                val id: String,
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
                @SerializedName("minOrderQuantity")
                val minOrderQuantity: Int,
                @SerializedName("enabledActive")
                val enabledActive: String,
                @SerializedName("enabledHotSales")
                val enabledHotSales: String,
            ) : Serializable
        }
    }


    private var brandId: String? = null

    fun setBrandId(brandId: String?): SupplierBrandDetailApi {
        // The !! throws a NullPointerException on a null argument before the assignment runs, so
        // this setter never stores null and the field keeps its previous value.
        this.brandId = brandId!!
        return this
    }
}
