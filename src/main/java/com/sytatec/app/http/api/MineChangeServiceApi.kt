/*
 * Names the after-sales password change endpoint and holds the mobile number, the new password and
 * the verification code.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

//修改售后密码
class MineChangeServiceApi(private val mobile :String, private val servicePassword :String, private val verifyCode :String) : IRequestApi {
    override fun getApi(): String {
       return "/api-merchant/refund/change-service"
    }



}
