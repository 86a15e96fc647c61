/*
 * Carries a phone number and a code to the code/checkout path; both start null and stay null
 * unless set.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class VerifyCodeApi : IRequestApi {
    private var code: String? = null
    private var phone: String? = null

    fun setPhone(phone: String?): VerifyCodeApi {
        this.phone = phone
        return this
    }

    fun setCode(code: String?): VerifyCodeApi {
        this.code = code
        return this
    }

    override fun getApi(): String {
        return "code/checkout"
    }
}
