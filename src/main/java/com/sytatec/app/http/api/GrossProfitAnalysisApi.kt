package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class GrossProfitAnalysisApi(startTime: String?, endTime: String?, shopId: String?): IRequestApi {
    private var startTime: String = ""
    private var endTime: String = ""
    private var shopId: String = ""
    init {
        // toString() on a null String? yields the text "null", so a missing argument is sent as
        // "null" rather than left empty.
        this.startTime = startTime.toString()
        this.endTime = endTime.toString()
        this.shopId = shopId.toString()
    }
    override fun getApi(): String {
        return "/merchant-appapi/api-census/profit-analysis"
    }
    /**
     * Margin and amount arrive as strings and are not parsed here.
     */
    data class Bean(
        @SerializedName("grossMargin")
        var grossMargin: String? = "",
        @SerializedName("grossProfitAmount")
        var grossProfitAmount: String? = "",
    )
}
