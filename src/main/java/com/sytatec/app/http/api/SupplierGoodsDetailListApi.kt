/*
 * Builds the request for one supplier product's detail and defines the Gson model that the JSON
 * response is mapped onto. The caller sets skuId through the chainable setter before the request
 * is sent. Bean and its nested classes mirror the payload's keys through SerializedName, with
 * every scalar kept as a String. Every nested type implements Serializable because Java
 * serialization of Bean fails if any field's object is not serializable.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import java.io.Serializable

class SupplierGoodsDetailListApi :IRequestApi {

    /**
     * Stays the empty string until setSkuId is called, so a request built without the setter
     * carries an empty id.
     */
    private var skuId:String=""

    /**
     * Returns this so calls can be chained. A null argument throws NullPointerException at the !!
     * rather than being stored, so the nullable parameter only spares callers a null check.
     */
    fun setSkuId(skuId:String?):SupplierGoodsDetailListApi{
        this.skuId=skuId!!
        return this
    }


    /**
     * Only the path is given here; the host comes from the HTTP client's configuration.
     */
    override fun getApi(): String = "/merchant-appapi/api-supplier/product/detail"

    /**
     * Gson fills these fields by reflection without calling the constructor, so a key missing from
     * the JSON leaves null in a property Kotlin declares non-null.
     */
    data class Bean(
        @SerializedName("skus")
        val skus: ArrayList<Sku>,
        @SerializedName("spu")
        val spu: Spu,
        @SerializedName("spuImages")
        val spuImages: List<SpuImage>,
        @SerializedName("spuMultiunits")
        val spuMultiunits: List<SpuMultiunit>,
        @SerializedName("spuTiereds")
        val spuTiereds: List<SpuTiered>
    ) : Serializable {
        /**
         * totalCount is this class's only var, so it is the one field that can be changed after
         * parsing. skus is an ArrayList, so the list itself can also be edited in place.
         */
        data class Sku(
            @SerializedName("attributeName")
            val attributeName: String,
            @SerializedName("count")
            val count: String,
            @SerializedName("id")
            val id: String,
            @SerializedName("path")
            val path: String,
            @SerializedName("shelves")
            val shelves: String,
            @SerializedName("skuDetails")
            val skuDetails: List<SkuDetail>,
            @SerializedName("spuId")
            val spuId: String,
            @SerializedName("totalCount")
            var totalCount: String
        ) : Serializable {
            /**
             * Each entry ties its SKU, by skuId, to one unit by unitId, with that unit's price and
             * barcode.
             */
            data class SkuDetail(
                @SerializedName("id")
                val id: String,
                @SerializedName("skuId")
                val skuId: String,
                @SerializedName("unitBarCode")
                val unitBarCode: String,
                @SerializedName("unitId")
                val unitId: String,
                @SerializedName("unitPrice")
                val unitPrice: String,
                @SerializedName("unitName")
                val unitName: String

            ) : Serializable
        }

        /**
         * The enabled flags are strings rather than booleans, so any check must compare against
         * the server's exact string form.
         */
        data class Spu(
            @SerializedName("brandId")
            val brandId: String,
            @SerializedName("categoryId")
            val categoryId: String,
            @SerializedName("categoryIds")
            val categoryIds: String,
            @SerializedName("checkAttr")
            val checkAttr: String,
            @SerializedName("enabledActive")
            val enabledActive: String,
            @SerializedName("enabledHome")
            val enabledHome: String,
            @SerializedName("enabledHotSales")
            val enabledHotSales: String,
            @SerializedName("enabledMoreUnit")
            val enabledMoreUnit: String,
            @SerializedName("enabledMultiunitPrice")
            val enabledMultiunitPrice: String,
            @SerializedName("id")
            val id: String,
            @SerializedName("minOrderQuantity")
            val minOrderQuantity: String,
            @SerializedName("productDetails")
            val productDetails: String,
            @SerializedName("productName")
            val productName: String,
            @SerializedName("shelves")
            val shelves: String,
            @SerializedName("sort")
            val sort: String,
            @SerializedName("supplierId")
            val supplierId: String,
            @SerializedName("unitId")
            val unitId: String,
            @SerializedName("unitName")
            val unitName: String,
            @SerializedName("minUnitPrice")
            val minUnitPrice: String,
            @SerializedName("url")
            val url: String,
            @SerializedName("enabledTieredPrice")
            val enabledTieredPrice: String
        ) : Serializable

        data class SpuImage(
            @SerializedName("id")
            val id: String,
            @SerializedName("path")
            val path: String,
            @SerializedName("spuId")
            val spuId: String,
            @SerializedName("type")
            val type: String
        ) : Serializable

        /**
         * Only the start unit's name is carried here; the end unit is known only by endUnitId.
         */
        data class SpuMultiunit(
            @SerializedName("count")
            val count: String,
            @SerializedName("endUnitId")
            val endUnitId: String,
            @SerializedName("id")
            val id: String,
            @SerializedName("sort")
            val sort: String,
            @SerializedName("spuId")
            val spuId: String,
            @SerializedName("startUnitId")
            val startUnitId: String,
            @SerializedName("startUnitName")
            val startUnitName: String
        ) : Serializable

        /**
         * count and price are both strings, so ordering the tiers numerically needs parsing first.
         * For example, compared as strings "10" sorts before "9".
         */
        data class SpuTiered(
            @SerializedName("count")
            val count: String,
            @SerializedName("id")
            val id: String,
            @SerializedName("price")
            val price: String,
            @SerializedName("spuId")
            val spuId: String

        ) : Serializable
    }
}
