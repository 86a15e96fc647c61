/*
 * Describes the request for today's trade summary and the object its response decodes into,
 * carrying the shop id from local storage.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

class HomeAllBillApi: IRequestApi {

    override fun getApi(): String {
        return "/api-merchant/ledger/today-trade"
    }

    /**
     * Read from Hawk once at construction, so an instance keeps the shop id stored at that moment
     * even if it later changes.
     */
    private val shopId: String = Hawk.get(AppConfig.shop_id)

    data class Bean(
        @SerializedName("newestId")
        var newestId: String = "",
        @SerializedName("newestPayType")
        var newestPayType: Int = 0,
        @SerializedName("newestTradeAmount")
        var newestTradeAmount: Int = 0,
        @SerializedName("newestTradeTime")
        var newestTradeTime: String = "",
        @SerializedName("tradeNum")
        var tradeNum: String = "",
        @SerializedName("tradeTotal")
        var tradeTotal: String = ""
    )
}
