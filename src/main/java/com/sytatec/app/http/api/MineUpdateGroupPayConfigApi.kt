/*
 * Describes the request to the group-pay config path, holding the cashier and pay-mall flags as
 * private constructor properties.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class MineUpdateGroupPayConfigApi(private val cashierEnableGroupPay: Boolean, private val payMallEnableGroupPay: Boolean) :
    IRequestApi {
    override fun getApi(): String {
        return "/api-merchant/settle/update-group-pay-config"
    }
}
