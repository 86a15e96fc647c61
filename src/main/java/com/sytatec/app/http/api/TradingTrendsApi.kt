/*
 * Requests a shop's bill list between a start time and an end time. The reply is a JSON array of
 * date and money entries.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class TradingTrendsApi (startTime: String? , endTime : String? , shopId : String?) : IRequestApi {
    override fun getApi(): String {
        return "/merchant-appapi/api-census/queryBillList"
    }

    private var endTime : String = ""
    private var startTime : String = ""
    private var shopId : String = ""
    /**
     * A null argument is stored as an empty string.
     */
    init {
        this.startTime = startTime ?: ""
        this.endTime = endTime ?: ""
        this.shopId  = shopId ?: ""
    }





    /**
     * Bean extends ArrayList so Gson can read the top-level array straight into it. Both item
     * fields are nullable strings that default to empty.
     */
    class Bean : ArrayList<Bean.BeanItem>() {
        data class BeanItem(
            @SerializedName("date")
            var date: String? = "",
            @SerializedName("money")
            var money: String? = ""
        )
    }
}
