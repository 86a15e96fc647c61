/*
 * Asks the market endpoint for points goods without any parameters, and describes the reply as
 * Bean, a list of items.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

/**
 * 获取积分商品的列表
 */

class PointsProductListApi : IRequestApi {
    override fun getApi(): String = "/merchant-appapi/api-market/config-score-goods/list"

    /**
     * Extends ArrayList so Gson can fill it directly from a top-level JSON array, with one
     * BeanItem per product.
     */
    class Bean : ArrayList<Bean.BeanItem>(){
        /**
         * One product. Score is the only var, so it can be changed after parsing, while the prices
         * stay read-only Strings.
         */
        data class BeanItem(
            @SerializedName("id")
            val id: String,
            @SerializedName("productName")
            val productName: String,
            @SerializedName("barCode")
            val barCode: String,
            @SerializedName("salePrice")
            val salePrice: String,
            @SerializedName("discountPrice")
            val discountPrice: String,
            @SerializedName("score")
            var score: String,
            @SerializedName("skuId")
            val skuId: String
        )
    }
}
