/*
 * Describes the request for the supplier list and the Gson model of its reply. The request path
 * comes from getApi, and the JSON array in the reply is read into Bean, one BeanItem per supplier.
 * Each supplier carries its products as a list of Product.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class HomeSupplierApi : IRequestApi {
    /**
     * Returns only the path, with no host, and the class declares no request fields to send with
     * it.
     */
    override fun getApi(): String {
        return "/merchant-appapi/api-supplier/query-supplier-list"
    }

    /**
     * Bean extends ArrayList so that a top-level JSON array maps straight onto it; an empty array
     * gives an empty list.
     */
    class Bean : ArrayList<Bean.BeanItem>() {
        /**
         * All fields are typed as non-null String, but Gson fills them by reflection, so a key
         * missing from the JSON leaves the field null anyway.
         */
        data class BeanItem(
                @SerializedName("cityName")
                val cityName: String,
                @SerializedName("id")
                val id: String,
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
                @SerializedName("productList")
                val productList: List<Product>,
                @SerializedName("recommendation")
                val recommendation: String,
                @SerializedName("supplierName")
                val supplierName: String
        ) {
            /**
             * Price, minimum order quantity and the enabled flags arrive as strings, so callers
             * must parse them before doing any arithmetic or boolean checks.
             */
            data class Product(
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
                    val unitName: String,
                    @SerializedName("enabledActive")
                    val enabledActive: String,
                    @SerializedName("enabledHotSales")
                    val enabledHotSales: String

            )
        }
    }
}
