/*
 * Place-order request carrying an id, a pay type and an amount, with the amount held as a string.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class GetWxPayInfoApi(private val id: String, private val payType: String, private val amount: String) : IRequestApi {
    override fun getApi(): String {
        return "/merchant-appapi/api-order/place-order"
    }
}
