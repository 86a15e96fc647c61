/*
 * Request for changing a staff member's password. It carries the mobile number, user id and new
 * password given to the constructor.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class EditStaffPasswordApi(
    mobile: String,
    userId: String,
    password: String,
) : IRequestApi {

    private var mobile: String = ""//手机号
    private var password: String = ""//密码
    private var userId: String = ""//用户id

    /**
     * Copies the constructor arguments into the fields, so the empty defaults never remain.
     */
    init {
        this.mobile = mobile
        this.password = password
        this.userId = userId
    }


    override fun getApi(): String {
        return "/api-merchant/msys/update-password"
    }
}
