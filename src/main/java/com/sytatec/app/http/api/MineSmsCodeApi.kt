/*
 * Builds the SMS verification-code request: plat is fixed at "1", mobile and type come from the
 * constructor, and the companion constants name the type codes.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class MineSmsCodeApi
constructor(mobile: String, type: Int) : IRequestApi {
    override fun getApi(): String {
        return "/api-uaa/validata/smsCode"
    }

    private var plat = "1"
    private var type = 1

    private var mobile = ""

    // Verification code types
    companion object {
    val REGISTER_TYPE = 1
    val LOGIN_TYPE = 2
    val AUTHENTICATION_TYPE = 3
    val SIGNATURE_TYPE = 4
}

    // This block runs after the property initializers above, so it replaces the defaults 1 and "".
    init {
        this.mobile = mobile
        this.type = type
    }
}
