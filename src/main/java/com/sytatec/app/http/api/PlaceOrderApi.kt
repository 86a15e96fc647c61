/*
 * Checks the supplier cart before an order is placed. It has no fields of its own and asks for a
 * JSON request body.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi
import com.hjq.http.config.IRequestType
import com.hjq.http.model.BodyType

/**
 * 获取进货单 是否可以下单
 */

class PlaceOrderApi : IRequestApi,IRequestType {
    override fun getApi(): String = "/merchant-appapi/api-order/supplier-cart/purchase-order-check"

    override fun getBodyType() = BodyType.JSON

}
