/*
 * Requests the product category tree and describes each node as a Bean. A node's children field
 * holds further Beans, so one parsed root carries the whole hierarchy to any depth, and each node
 * also carries its categoryLevel and parentId.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

import java.util.ArrayList

class GoodsQueryTreeApi : IRequestApi {

    override fun getApi(): String {
        // Unlike the other product endpoints shown, this path has no merchant-appapi prefix.
        return "/api-product/category/query-tree"
    }

    /**
     * Every property has a default, so Kotlin emits a no-argument constructor that Gson can use,
     * and keys missing from the JSON keep these defaults. For example, a node sent without
     * children or id gets an empty list and id "0".
     */
    data class Bean(
        @SerializedName("belong")
        var belong: Int = 0,
        @SerializedName("categoryLevel")
        var categoryLevel: Int = 0,
        @SerializedName("categoryRate")
        var categoryRate: Int = 0,
        @SerializedName("children")
        var children: ArrayList<Bean> = arrayListOf(),
        @SerializedName("createTime")
        var createTime: String = "",
        @SerializedName("createUser")
        var createUser: Int = 0,
        @SerializedName("createUsername")
        var createUsername: String = "",
        @SerializedName("describe")
        var describe: String = "",
        @SerializedName("id")
        var id: String = "0",
        @SerializedName("isGainScore")
        var isGainScore: Boolean = false,
        @SerializedName("name")
        var name: String = "",
        @SerializedName("parentId")
        var parentId: String = "",
        @SerializedName("parentName")
        var parentName: String = "",
        @SerializedName("pictureUrl")
        var pictureUrl: String = "",
        @SerializedName("remark")
        var remark: String = "",
        @SerializedName("sort")
        var sort: Int = 0,
        @SerializedName("status")
        var status: Boolean = false,
        @SerializedName("synMerchant")
        var synMerchant: Boolean = false,

        @SerializedName("select")
        var select :Boolean = false,

        @SerializedName("fold")
        var fold:Boolean = false,

        @SerializedName("editType")
        var editType:Boolean = false,

        @SerializedName("categoryRateEnable")
        var categoryRateEnable: Boolean = false

    )
}
