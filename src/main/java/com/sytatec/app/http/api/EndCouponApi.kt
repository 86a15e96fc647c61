/*
 * Request that ends a coupon, identified by the coupon id passed to the constructor.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class EndCouponApi(couponId: String) : IRequestApi {
    private var couponId: String = ""//优惠券id

    /**
     * Replaces the empty default with the given id.
     */
    init {
        this.couponId = couponId
    }

    override fun getApi(): String {
        return "/merchant-webapi/api-market/end-coupon"
    }
}
