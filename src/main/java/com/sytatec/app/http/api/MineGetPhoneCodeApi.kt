/*
 * Names the endpoint that returns the merchant's phone, and sends no parameters.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class MineGetPhoneCodeApi : IRequestApi {

    override fun getApi(): String {
        return "/api-merchant/info/get-phone"
    }
}
