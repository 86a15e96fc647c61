/*
 * Carries the phone, code and new password for the user/password request. All three start null,
 * and each setter returns the same instance, so calls can be chained in any order.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/**
 *    desc   : 密码接口
 */
class PasswordApi : IRequestApi {
    override fun getApi(): String {
        return "user/password"
    }
    private var phone: String? = null
    private var code: String? = null
    private var password: String? = null

    fun setPhone(phone: String?): PasswordApi {
        this.phone = phone
        return this
    }

    fun setCode(code: String?): PasswordApi {
        this.code = code
        return this
    }

    fun setPassword(password: String?): PasswordApi {
        this.password = password
        return this
    }
}
