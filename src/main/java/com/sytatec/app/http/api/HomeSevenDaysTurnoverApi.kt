/*
 * Declares the trade-query request at the census bill path, with Bean as the shape of each parsed
 * record.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

class HomeSevenDaysTurnoverApi : IRequestApi {

    /**
     * Read from Hawk storage once, when the request object is constructed.
     */
    private val shopId: String = Hawk.get(AppConfig.shop_id)

    override fun getApi(): String {
        return "/api-census/bill/query-trade"
    }

    /**
     * Every parameter has a default, so Bean gets a no-argument constructor and fields absent from
     * the JSON keep those defaults.
     */
    class Bean(
        @SerializedName("createTime")
        var createTime: String = "",
        @SerializedName("payAmount")
        var payAmount: Int = 0,
        @SerializedName("payMode")
        var payMode: Int = 0,
        @SerializedName("payStatus")
        var payStatus: Int = 0,
        @SerializedName("payTermType")
        var payTermType: Int = 0,
        @SerializedName("payType")
        var payType: Int = 0
    )
}
