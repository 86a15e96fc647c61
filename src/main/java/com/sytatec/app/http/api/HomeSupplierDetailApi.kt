/*
 * Describes the request for one supplier's detail page and the shape of its reply. getApi supplies
 * the fixed endpoint path, setSupplierId records which supplier is wanted, and the nested Bean
 * with its ActivityProduct, HotProduct and Picture classes maps the JSON reply field by field
 * through Gson's SerializedName keys. Callers create the object, set the id and hand it to the
 * request layer. The id should be set before that handoff, since nothing else in this class fills
 * it.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

/**
 * 供应商详情接口
 */
class HomeSupplierDetailApi : IRequestApi {
    /**
     * Returns the same path on every call, and the supplier id is not embedded in it, so which
     * supplier is fetched depends only on the supplierId field.
     */
    override fun getApi(): String {
        // The path is relative: no host, query string or id appears in it.
        return "/merchant-appapi/api-supplier/query-supplier-show-detail"
    }
    
    /**
     * Private with no getter in this class, so setSupplierId is the only way code here changes it.
     * It stays null until that call, and a caller who passes null gets null back.
     */
    private var supplierId: String? = null
    
    /**
     * Returns the same instance so construction and setup chain in one expression. For example,
     * HomeSupplierDetailApi().setSupplierId("42") yields that object with the id stored as "42".
     * Calling it again overwrites the earlier id rather than adding a second one.
     */
    fun setSupplierId(supplierId: String?): HomeSupplierDetailApi {
        this.supplierId = supplierId
        return this
    }
    
    /**
     * 供应商详情响应数据
     */
    data class Bean(
        @SerializedName("id")
        val id: String,
        @SerializedName("activityProductList")
        val activityProductList: List<ActivityProduct>,
        @SerializedName("areaId")
        val areaId: String,
        @SerializedName("areaName")
        val areaName: String,
        @SerializedName("cityId")
        val cityId: String,
        @SerializedName("cityName")
        val cityName: String,
        @SerializedName("companyScale")
        val companyScale: String,
        @SerializedName("contactPerson")
        val contactPerson: String,
        @SerializedName("contactPhone")
        val contactPhone: String,
        @SerializedName("detailAddress")
        val detailAddress: String,
        @SerializedName("foundTime")
        val foundTime: String,
        @SerializedName("hotProductList")
        val hotProductList: List<HotProduct>,
        @SerializedName("labelText")
        val labelText: String,
        @SerializedName("level")
        val level: String,
        @SerializedName("logoImage")
        val logoImage: String,
        @SerializedName("logoImageUrl")
        val logoImageUrl: String,
        @SerializedName("mainBusiness")
        val mainBusiness: String,
        @SerializedName("pictureList")
        val pictureList: List<Picture>,
        @SerializedName("provinceId")
        val provinceId: String,
        @SerializedName("provinceName")
        val provinceName: String,
        @SerializedName("recommendation")
        val recommendation: String,
        @SerializedName("registeredCapital")
        val registeredCapital: String,
        @SerializedName("serviceCityId")
        val serviceCityId: String,
        @SerializedName("serviceCityName")
        val serviceCityName: String,
        @SerializedName("serviceProvinceId")
        val serviceProvinceId: String,
        @SerializedName("serviceProvinceName")
        val serviceProvinceName: String,
        @SerializedName("sort")
        val sort: String,
        @SerializedName("supplierName")
        val supplierName: String
    ) {
        /**
         * 活动产品列表项
         */
        data class ActivityProduct(
            @SerializedName("minOrderQuantity")
            val minOrderQuantity: String,
            @SerializedName("name")
            val name: String,
            @SerializedName("path")
            val path: String,
            @SerializedName("pathUrl")
            val pathUrl: String,
            @SerializedName("price")
            val price: String,
            @SerializedName("supplierId")
            val supplierId: String,
            @SerializedName("skuId")
            val skuId: String,
            @SerializedName("unitName")
            val unitName: String
        )
        
        /**
         * 热门产品列表项
         */
        data class HotProduct(
            @SerializedName("minOrderQuantity")
            val minOrderQuantity: String,
            @SerializedName("name")
            val name: String,
            @SerializedName("path")
            val path: String,
            @SerializedName("pathUrl")
            val pathUrl: String,
            @SerializedName("price")
            val price: String,
            @SerializedName("supplierId")
            val supplierId: String,
            @SerializedName("skuId")
            val skuId: String,
            @SerializedName("unitName")
            val unitName: String
        )
        
        /**
         * 图片列表项
         */
        data class Picture(
            @SerializedName("path")
            val path: String,
            @SerializedName("pathUrl")
            val pathUrl: String,
            @SerializedName("type")
            val type: String
        )
    }
}
