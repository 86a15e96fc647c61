/*
 * Requests one employee's details by id and defines Bean, the shape of the reply. The constructor
 * stores the id, and getApi gives the relative path. Gson maps each reply key named in
 * @SerializedName onto its Bean property. A key missing from the reply leaves that property at its
 * default.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

import java.util.ArrayList

class MineEmployeeDetailsApi(id: String) : IRequestApi {
    private var id: String = ""

    init {
        this.id = id
    }

    override fun getApi(): String {
        return "/api-merchant/msys/user-detail"
    }

    /**
     * userId comes back as an Int, but the request takes the id as a String. The reply carries
     * both a single roleId and a roleIds list.
     */
    data class Bean(
        @SerializedName("email")
        var email: String = "",
        @SerializedName("gender")
        var gender: Boolean = false,
        @SerializedName("mobile")
        var mobile: String = "",
        @SerializedName("roleId")
        var roleId: String = "",
        @SerializedName("roleIds")
        var roleIds: ArrayList<Any> = arrayListOf(),
        @SerializedName("roleName")
        var roleName: String = "",
        @SerializedName("shopId")
        var shopId: String = "",
        @SerializedName("shopName")
        var shopName: String = "",
        @SerializedName("status")
        var status: Boolean = false,
        @SerializedName("userId")
        var userId: Int = 0,
        @SerializedName("userName")
        var userName: String = ""
    ) {
    }


}
