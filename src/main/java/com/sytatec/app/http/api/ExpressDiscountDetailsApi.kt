/*
 * Describes the request for one express discount's details: getApi gives the endpoint path, and
 * the id passed to the constructor is kept in a field. The nested Bean is the Gson-mapped shape of
 * the discount record that comes back.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class ExpressDiscountDetailsApi(id: String) : IRequestApi {

    /**
     * Private and never reassigned after init, so each request object stays tied to the id it was
     * built with.
     */
    private var id: String = ""

    init {
        this.id = id
    }

    override fun getApi(): String {
        return "/api-product/discount/detail"
    }

    /**
     * Every property has a default, so Kotlin also generates a no-argument constructor that Gson
     * can use. Keys missing from the JSON keep these defaults, but an explicit JSON null still
     * sets the property to null.
     */
    data class Bean(

        @field:SerializedName("belong")
        var belong: String? = "",

        @field:SerializedName("categoryDetail")
        var categoryDetail: String? = "",

        @field:SerializedName("categoryId")
        var categoryId: Int? = 0,

        @field:SerializedName("categoryIds")
        var categoryIds: String? = "",

        @field:SerializedName("categoryName")
        var categoryName: String? = "",

        @field:SerializedName("createTime")
        var createTime: String? = "",

        @field:SerializedName("createUser")
        var createUser: Int? = 0,

        @field:SerializedName("createUsername")
        var createUsername: String? = "",

        @field:SerializedName("discount")
        var discount: Int? = 0,

        @field:SerializedName("id")
        var id: Int? = 0,

        @field:SerializedName("level")
        var level: Int? = 0,

        @field:SerializedName("merchantName")
        var merchantName: String? = "",

        @field:SerializedName("name")
        var name: String? = "",

        @field:SerializedName("shopId")
        var shopId: String? = "",

        @field:SerializedName("shopName")
        var shopName: String? = "",

        @field:SerializedName("status")
        var status: Boolean? = false
    )
}
