/*
 * Declares the request that lists a merchant's supplier shopping cart and the shape its JSON reply
 * is parsed into. The HTTP framework reads the request path from getApi, and the reply body, a
 * JSON array, is mapped onto Bean, with one BeanItem per supplier group, each holding its cart
 * lines. Every JSON key is bound through SerializedName, so Kotlin property names can be renamed
 * freely but the annotation strings must match the server exactly. Ids, counts, prices and flags
 * all arrive as strings, so any arithmetic or comparison first needs conversion. Only the selected
 * flags, totalAmount, count and totalPrice are var, so they are the only values that can be
 * changed after parsing.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

/**
 * Carries no request fields, so the path returned by getApi is the whole request definition.
 */
class CarListApi: IRequestApi  {

    /**
     * Subclasses ArrayList so that a top-level JSON array maps directly onto it; an empty array
     * yields an empty list rather than null.
     */
    class Bean : ArrayList<Bean.BeanItem>(){
        /**
         * One supplier's group of cart lines; totalAmount is a var string, so a recalculated total
         * has to be written back as text.
         */
        data class BeanItem(
            @SerializedName("enabled")
            val enabled: String,
            @SerializedName("spus")
            val spus: List<Spu>,
            @SerializedName("supplierId")
            val supplierId: String,
            @SerializedName("totalAmount")
            var totalAmount: String,
            @SerializedName("supplierName")
            val supplierName: String,
            @SerializedName("selected")
            var selected : Boolean = false
        ) {
            /**
             * One cart line, bundling the chosen sku with its product record, images, alternate
             * units and tiered prices, each list taken as sent by the server.
             */
            data class Spu(
                @SerializedName("sku")
                val sku: Sku,
                @SerializedName("spu")
                val spu: Spu,
                @SerializedName("spuImages")
                val spuImages: List<SpuImage>,
                @SerializedName("spuMultiunits")
                val spuMultiunits: List<SpuMultiunit>,
                @SerializedName("spuTiereds")
                val spuTiereds: List<SpuTiered>
            ) {
                /**
                 * The variant in the cart. Nothing here derives totalPrice from count and
                 * unitPrice; both are plain strings, set either from the reply or by later
                 * assignment.
                 */
                data class Sku(
                    @SerializedName("attributeName")
                    val attributeName: String,
                    @SerializedName("count")
                    var count: String,
                    @SerializedName("totalPrice")
                    var totalPrice: String= "",
                    @SerializedName("deleted")
                    val deleted: String,
                    @SerializedName("detailId")
                    val detailId: String,
                    @SerializedName("id")
                    val id: String,
                    @SerializedName("path")
                    val path: String,
                    @SerializedName("shelves")
                    val shelves: String,
                    @SerializedName("spuId")
                    val spuId: String,
                    @SerializedName("skuId")
                    val skuId: String,
                    @SerializedName("unitBarCode")
                    val unitBarCode: String,
                    @SerializedName("unitId")
                    val unitId: String,
                    @SerializedName("unitName")
                    val unitName: String,
                    @SerializedName("unitPrice")
                    val unitPrice: String,
                    @SerializedName("selected")
                    var selected : Boolean = false
                )

                /**
                 * Product-level record. minOrderQuantity, minUnitPrice and the enabled flags are
                 * strings, so comparing them as text misorders numbers; for example "10" sorts
                 * before "9".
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
                    @SerializedName("deleted")
                    val deleted: String,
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
                    @SerializedName("enabledTieredPrice")
                    val enabledTieredPrice: String,
                    @SerializedName("id")
                    val id: String,
                    @SerializedName("minOrderQuantity")
                    val minOrderQuantity: String,
                    @SerializedName("minUnitPrice")
                    val minUnitPrice: String,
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
                    @SerializedName("url")
                    val url: String,
                    @SerializedName("selected")
                    var selected : Boolean = false
                )

                /**
                 * One image of the product, tied to it by spuId.
                 */
                data class SpuImage(
                    @SerializedName("id")
                    val id: String,
                    @SerializedName("path")
                    val path: String,
                    @SerializedName("spuId")
                    val spuId: String,
                    @SerializedName("type")
                    val type: String
                )

                /**
                 * An alternate sales unit, with count kept as the server's string.
                 */
                data class SpuMultiunit(
                    @SerializedName("count")
                    val count: String,
                    @SerializedName("unitId")
                    val unitId: String,
                    @SerializedName("unitName")
                    val unitName: String
                )

                /**
                 * One price tier, pairing a count threshold string with a price string for the
                 * product in spuId.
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
                )
            }
        }
    }

    /**
     * Returns only a path; the framework combines it with its configured host when sending the
     * request.
     */
    override fun getApi(): String {
        return "/merchant-appapi/api-order/supplier-cart/list"

    }
}
