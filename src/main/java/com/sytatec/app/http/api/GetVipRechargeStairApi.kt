/*
 * Request for the card config detail path, with the Gson shape of its reply: a list of recharge
 * tiers.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class GetVipRechargeStairApi : IRequestApi {
    override fun getApi(): String {
        return "/api-member/mem-mer/card/config/detail"
    }

    data class Bean(
        @SerializedName("cardConfigDetail")
        var cardConfigDetail: ArrayList<CardConfigDetail>? = ArrayList(),
    ) {
        /**
         * Any key missing from the JSON keeps its default here, such as "0" for amounts, because
         * all parameters have defaults and so Kotlin gives a no-arg constructor.
         */
        data class CardConfigDetail(
            @SerializedName("defaultAmt")
            var defaultAmt: String? = "0",
            @SerializedName("giveAmt")
            var giveAmt: String? = "0",
            @SerializedName("recommend")
            var recommend: Boolean? = false,
            @SerializedName("isSelect")
            var isSelect: Boolean? = false,
            @SerializedName("content")
            var content: String? = "",
        )
    }
}
