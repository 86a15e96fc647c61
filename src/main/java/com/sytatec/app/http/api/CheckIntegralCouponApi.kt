/*
 * A request with no parameters, so only the getApi path is supplied.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class CheckIntegralCouponApi : IRequestApi {

    /**
     * 查询储值积分领券是否开启
     * **/
    override fun getApi(): String {
        return "/api-merchant/config/config-check"
    }
}
