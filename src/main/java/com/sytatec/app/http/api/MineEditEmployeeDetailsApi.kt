/*
 * Describes the request that updates an employee. The constructor copies each argument into a
 * private field, and getApi gives the relative path the request is sent to.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

import java.util.ArrayList

class MineEditEmployeeDetailsApi(email: String, gender: Boolean, id: String, mobile: String, roleIds: ArrayList<Any>, shopId: String, status: Boolean, userName: String): IRequestApi {
    private var email: String = ""
    private var gender: Boolean = false
    private var id: String = ""
    private var mobile: String = ""
    /**
     * This field has no default, so the init block is its only assignment. The caller's list is
     * stored by reference and is not copied.
     */
    private var roleIds: ArrayList<Any>
    private var shopId: String = ""
    /**
     * The init block always overwrites this default, so it never reaches a request.
     */
    private var status: Boolean = true
    private var userName: String = ""

    init {
        this.email = email
        this.gender = gender
        this.id = id
        this.mobile = mobile
        this.roleIds = roleIds
        this.shopId = shopId
        this.status = status
        this.userName = userName
    }

    override fun getApi(): String {
        return "/api-merchant/msys/update-user"
    }
}
