/*
 * Describes the request that updates one product attribute: the constructor copies the id, name
 * and value into private fields that the request carries, getApi gives the relative path, and the
 * nested Bean is the returned attribute, with Gson matching each property to its serialized key.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class GoodsSpecUpdateApi(attrId:String, name:String?, value:String?): IRequestApi {
    private var id:String? = null
    private var name:String? = null
    private var value:String? = null
    init {
        this.id = attrId
        this.name = name
        this.value = value
    }
    override fun getApi(): String {
        return "/api-product/attribute/update"
    }
    /**
     * All properties have defaults, so a key missing from the response keeps its default, while an
     * explicit JSON null still sets null.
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
        var value: String? = "",
    )
}
