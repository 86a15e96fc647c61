/*
 * Gson model for chart data. A JSON array is parsed straight into this list, and each entry holds
 * a day label, a trade amount and a trade count.
 */
package com.sytatec.app.http.model

import com.google.gson.annotations.SerializedName

class ChartData : java.util.ArrayList<ChartData.ChartDataListItem>(){
    data class ChartDataListItem (
        @SerializedName("dayStr")
        var dayStr : String = "",
        @SerializedName("tradeAmount")
        var tradeAmount : Double = 0.00,
        @SerializedName("tradeNum")
        var tradeNum : Int = 0,
    )
}
