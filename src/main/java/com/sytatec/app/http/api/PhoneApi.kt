/*
 * Holds the values for the user/phone request: the phone number, preCode and code. Each stays null
 * until it is set, and every setter returns this, so one expression can fill all three.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/**
 *    desc   : 手机号接口
 */
class PhoneApi : IRequestApi {
    override fun getApi(): String {
        return "user/phone"
    }

    private var phone: String? = null
    private var preCode: String? = null
    private var code: String? = null

    fun setPreCode(preCode: String?): PhoneApi {
        this.preCode = preCode
        return this
    }

    fun setPhone(phone: String?): PhoneApi {
        this.phone = phone
        return this
    }

    fun setCode(code: String?): PhoneApi {
        this.code = code
        return this
    }
}
