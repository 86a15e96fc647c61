/*
 * Requests the account's capital summary and reads the reply's market, sale and total amounts into
 * Bean.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

//账号资金
class MineCapitalApi :IRequestApi {
    override fun getApi(): String {
        return "/api-merchant/home/capital"
    }

    /**
     * Each amount is an Int and stays 0 when its key is missing.
     */
    data class Bean(
        /**
         * marketAmt : 0
         * saleAmt : 0
         * totalAmt : 0
         */
        @SerializedName("marketAmt")
        var marketAmt: Int? = 0,

        @SerializedName("saleAmt")
        var saleAmt: Int? = 0,

        @SerializedName("totalAmt")
        var totalAmt: Int? = 0
    )
}
