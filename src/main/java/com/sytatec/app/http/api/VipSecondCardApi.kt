/*
 * Defines a parameterless request for the secondary card list endpoint. Its response is a JSON
 * array parsed into Bean, where each item has an id, a gift count and a recharge amount.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

/**
 * 响应：
 * id	            储值规则id
 * numberTimes	    赠送次数
 * rechargeAmount	充值金额
 */
class VipSecondCardApi : IRequestApi {
    override fun getApi(): String {
        return "/merchant-appapi/api-market/secondary-card/list-secondary-card-by-merchant-id"
    }

    /**
     * Extending ArrayList lets Gson map a top-level JSON array straight onto this type.
     */
    class Bean : ArrayList<Bean.BeanItem>() {
        /**
         * All three values arrive as strings, so callers must parse them before doing any
         * arithmetic.
         */
        data class BeanItem(
            @SerializedName("id")
            var id: String,
            @SerializedName("numberTimes")
            var numberTimes: String,
            @SerializedName("rechargeAmount")
            var rechargeAmount: String,
        )
    }
}
