/*
 * Describes a request to a fixed supplier ad-goods endpoint and the Gson-mapped shape of its
 * reply: a list of ad entries, each carrying category tags and goods summaries. The caller sets
 * the id through the chained setter before the request is built, and getApi supplies the path that
 * the hjq http request layer uses.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class HighProfitApi : IRequestApi {

    /**
     * Being lateinit, reading this before setId runs throws.
     */
    private lateinit var id: String

    fun setId(id: String?): HighProfitApi {
        // The non-null assertion throws on a null id, so null never reaches the field; returning
        // this allows chaining.
        this.id = id!!
        return this
    }

    override fun getApi(): String {
        return "/merchant-appapi/api-supplier/query-supplier-ad-goods"
    }

    /**
     * Extending ArrayList lets a top-level JSON array map straight onto a list of BeanItem.
     */
    class Bean : ArrayList<Bean.BeanItem>(){
        data class BeanItem(
            @SerializedName("adId")
            val adId: String,
            @SerializedName("categoryNames")
            val categoryNames: List<CategoryName>,
            @SerializedName("description")
            val description: String,
            @SerializedName("goodsListDtoRes")
            val goodsListDtoRes: List<GoodsDtoRes>,
            @SerializedName("id")
            val id: String,
            @SerializedName("sort")
            val sort: String,
            @SerializedName("title")
            val title: String
        ) {
            /**
             * The select field is the only mutable one, so it can change after parsing while the
             * other values stay as received.
             */
            data class CategoryName(
                @SerializedName("categoryName")
                val categoryName: String,
                @SerializedName("categoryId")
                val categoryId: String,
                @SerializedName("select")
                var select: Boolean = false
            )

            /**
             * Quantities and prices arrive as strings, so any arithmetic needs parsing first.
             */
            data class GoodsDtoRes(
                @SerializedName("deleted")
                val deleted: String,
                @SerializedName("enabledActive")
                val enabledActive: String,
                @SerializedName("enabledHotSales")
                val enabledHotSales: String,
                @SerializedName("minOrderQuantity")
                val minOrderQuantity: String,
                @SerializedName("minUnitPrice")
                val minUnitPrice: String,
                @SerializedName("path")
                val path: String,
                @SerializedName("productName")
                val productName: String,
                @SerializedName("shelves")
                val shelves: String,
                @SerializedName("spuId")
                val spuId: String,
                @SerializedName("unitId")
                val unitId: String,
                @SerializedName("unitName")
                val unitName: String
            )
        }
    }
}
