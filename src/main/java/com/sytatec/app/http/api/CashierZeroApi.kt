/*
 * Names the endpoint for the zero setting query and the shape of its reply.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

/** 零元设置状态*/
class CashierZeroApi : IRequestApi {

    override fun getApi(): String {
        return "/api-merchant/config/query-config-zero"
    }

    /**
     * Every parameter has a default, so Kotlin adds a no-argument constructor, and keys missing
     * from the reply keep false or 0.
     */
    data class Bean(
        @SerializedName("allDiscount")
        var allDiscount: Boolean? = false,
        @SerializedName("autoErase")
        var autoErase: Boolean? = false,
        @SerializedName("enable")
        var enable: Boolean? = false,
        @SerializedName("maxMoney")
        var maxMoney: Int? = 0,
        @SerializedName("zeroType")
        var zeroType: Int? = 0
    )
}
