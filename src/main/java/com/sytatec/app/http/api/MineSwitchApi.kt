/*
 * Request for the refund switch endpoint, carrying enable and verifyType from its constructor.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class MineSwitchApi(
        private var enable: Boolean,
        private var verifyType: String) : IRequestApi {

    private var shopId = ""

    override fun getApi(): String {
        return "/api-merchant/refund/switch"
    }
}
