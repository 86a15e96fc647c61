/*
 * Declares the query-config-zero path and a Bean of three flags plus the integers maxMoney and
 * zeroType.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class MineQueryConfigZeroApi : IRequestApi {

    override fun getApi() = "/api-merchant/config/query-config-zero"

    /**
     * These fields are non-null and all defaulted, so a missing key keeps false or 0.
     */
    data class Bean(
        @SerializedName("allDiscount")
        var allDiscount: Boolean = false,
        @SerializedName("autoErase")
        var autoErase: Boolean = false,
        @SerializedName("enable")
        var enable: Boolean = false,
        @SerializedName("maxMoney")
        var maxMoney: Int = 0,
        @SerializedName("zeroType")
        var zeroType: Int = 0
    )

}
