/*
 * Requests the gross profit figures for a shop over a time range: the constructor stores the three
 * filters, getApi gives the relative path, and Bean holds the returned margin and profit amount.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class GrossProfitAnalysisApi(startTime: String?, endTime: String?, shopId: String?): IRequestApi {
    private var startTime: String = ""
    private var endTime: String = ""
    private var shopId: String = ""
    init {
        // A null argument is left empty rather than sent as the text
        // "null".
        this.startTime = startTime ?: ""
        this.endTime = endTime ?: ""
        this.shopId = shopId ?: ""
    }
    override fun getApi(): String {
        return "/merchant-appapi/api-census/profit-analysis"
    }
    /**
     * Both values arrive as text rather than numbers, and each defaults to empty.
     */
    data class Bean(
        @SerializedName("grossMargin")
        var grossMargin: String? = "",
        @SerializedName("grossProfitAmount")
        var grossProfitAmount: String? = "",
    )
}
