/*
 * A request with no fields, whose getApi returns the path for generating a sale order bill.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class CreatBillApi : IRequestApi {
    override fun getApi(): String {
        return "/api-order/qo-sale/gen-sale-order-bill"
    }
}
