/*
 * Requests the areas under a parent code: callers set the code through the chainable areaCode
 * setter, and each result entry is read into Bean.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class AreaInfoApi : IRequestApi {


    private var areaCode: String? = null
    /**
     * Returns this so the setter can be chained while building the request.
     */
    fun areaCode(areaCode: String?): AreaInfoApi {
        this.areaCode = areaCode
        return this
    }


    override fun getApi(): String {
        return "/cashier-webapi/api-pub/query-list-by-parent-code"
    }

    /**
     * With no defaults, Gson fills these fields without calling the constructor, so a missing key
     * leaves null in a non-null field. The select field can be changed after parsing.
     */
    data class Bean(
        @SerializedName("areaCode") val areaCode: String,
        @SerializedName("areaLevel") val areaLevel: String,
        @SerializedName("areaName") val areaName: String,
        @SerializedName("areaParentCode") val areaParentCode: String,
        @SerializedName("createUser") val createUser: String,
        @SerializedName("id") val id: String,
        @SerializedName("orderNum") val orderNum: String,
        @SerializedName("path") val path: String,
        @SerializedName("status") val status: String,
        @SerializedName("updateUser") val updateUser: String,
        @SerializedName("select") var select: Boolean
    )

}
