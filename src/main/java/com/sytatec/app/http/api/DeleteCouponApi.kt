/*
 * Holds the coupon id passed to the constructor and names the coupon delete endpoint.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class DeleteCouponApi (id:String) : IRequestApi {


    private var id:String=""
    init {
       this.id=id
    }


    override fun getApi(): String {
        return "/api-market/coupon/delete"
    }


}
