/*
 * Declares the request for the shop's home summary figures, with Bean holding the parsed counts
 * and amounts.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

class HomeSmartStoreApi : IRequestApi {

    /**
     * Read from Hawk at construction, so a shop id saved later is not seen by an existing
     * instance.
     */
    private val shopId: String = Hawk.get(AppConfig.shop_id)

    override fun getApi(): String {
        return "/api-merchant/home/shop"
    }

    /**
     * All seven figures are Int and default to 0, so any missing from the response read as 0
     * rather than null.
     */
    data class Bean(
        @SerializedName("changeSell")
        var changeSell: Int = 0,
        @SerializedName("grantCouponNum")
        var grantCouponNum: Int = 0,
        @SerializedName("memberNum")
        var memberNum: Int = 0,
        @SerializedName("storedAmount")
        var storedAmount: Int = 0,
        @SerializedName("todayStoredAmount")
        var todayStoredAmount: Int = 0,
        @SerializedName("tradeTotal")
        var tradeTotal: Int = 0,
        @SerializedName("useCouponNum")
        var useCouponNum: Int = 0
    )
}
