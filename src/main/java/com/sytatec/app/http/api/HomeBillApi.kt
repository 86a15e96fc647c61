/*
 * Describes the home bill request and its response of four money totals, with the shop id taken
 * from Hawk storage.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

class HomeBillApi: IRequestApi {

    override fun getApi(): String {
        return "/api-merchant/home/bill"
    }

    private val shopId: String = Hawk.get(AppConfig.shop_id)

    /**
     * Every parameter has a default, so a no-arg constructor exists and any missing JSON key stays
     * 0.
     */
    data class Bean(
        @SerializedName("cashMoney")
        var cashMoney: Int = 0,
        @SerializedName("exchangeMoney")
        var exchangeMoney: Int = 0,
        @SerializedName("rechargeMoney")
        var rechargeMoney: Int = 0,
        @SerializedName("scanMoney")
        var scanMoney: Int = 0
    )
}
