/*
 * Builds a registration request for the user register path from a phone number, a code and a
 * password set through chained setters.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class RegisterApi : IRequestApi {

    override fun getApi(): String {
        return "user/register"
    }

    private var phone: String? = null

    /**
     * Each setter stores its value, null included, and returns this so calls can be chained.
     */
    fun setPhone(phone: String?): RegisterApi {
        this.phone = phone
        return this
    }

    private var code: String? = null

    fun setCode(code: String?): RegisterApi {
        this.code = code
        return this
    }

    private var password: String? = null

    fun setPassword(password: String?): RegisterApi {
        this.password = password
        return this
    }

    /**
     * Reply type with no fields.
     */
    class Bean {

    }
}
