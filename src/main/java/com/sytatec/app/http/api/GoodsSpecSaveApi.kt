/*
 * Describes the request that saves a product attribute, built from the name and value passed in at
 * construction. Bean gives the shape of the saved attribute as Gson reads it, adding ids, owner,
 * timestamps and flags.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

/**
 *    @desc   : 商品属性
 */
class GoodsSpecSaveApi(private var name: String?, private var value: String?) : IRequestApi {
    override fun getApi(): String {
        return "/api-product/attribute/save"
    }

    /**
     * Since every parameter has a default, Gson can build a Bean through the generated no-argument
     * constructor. Any key missing from the JSON keeps its default, such as false for deleted or
     * "" for value.
     */
    data class Bean(
        @SerializedName("createTime")
        var createTime: String? = "",
        @SerializedName("createUser")
        var createUser: Int? = 0,
        @SerializedName("deleted")
        var deleted: Boolean? = false,
        @SerializedName("id")
        var id: Int? = 0,
        @SerializedName("merchantId")
        var merchantId: Int? = 0,
        @SerializedName("name")
        var name: String? = "",
        @SerializedName("synMerchant")
        var synMerchant: Boolean? = false,
        @SerializedName("updateTime")
        var updateTime: String? = "",
        @SerializedName("updateUser")
        var updateUser: Int? = 0,
        @SerializedName("value")
        var value: String? = ""
    )
}
