/*
 * Describes one request to the member index query endpoint and the shape of its reply. The request
 * class supplies a fixed path through getApi and keeps the shop id given at construction, while
 * Bean holds the reply's counts and amounts as strings, each defaulting to "0".
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class VipManagementApi(id:String?) : IRequestApi {
    private var shopId:String =""
    init {
        // Kotlin's toString on a null receiver yields the text "null", so a null id is stored as
        // that four-letter string rather than left empty.
        this.shopId = id.toString()
    }
    /**
     * The path is a constant, so every instance targets the same endpoint whatever its shopId.
     */
    override fun getApi(): String {
        return "/api-member/mem-info/query-index"
    }

    /**
     * Because every parameter has a default, Kotlin also generates a no-argument constructor, so
     * Gson can build a Bean and keys missing from the reply keep "0".
     */
    data class Bean(
        @SerializedName("memberActivity")
        var memberActivity: String = "0",
        @SerializedName("memberBalance")
        var memberBalance: String = "0",
        @SerializedName("memberCoupon")
        var memberCoupon: String = "0",
        @SerializedName("memberNum")
        var memberNum: String = "0",
        @SerializedName("monthBalance")
        var monthBalance: String = "0",
        @SerializedName("monthConsumeNum")
        var monthConsumeNum: String = "0",
        @SerializedName("monthMemberConsume")
        var monthMemberConsume: String = "0",
        @SerializedName("monthPayNum")
        var monthPayNum: String = "0",
        @SerializedName("monthTopUpNum")
        var monthTopUpNum: String = "0",
        @SerializedName("todayBalance")
        var todayBalance: String = "0",
        @SerializedName("todayConsumeNum")
        var todayConsumeNum: String = "0",
        @SerializedName("todayMemberConsume")
        var todayMemberConsume: String = "0",
        @SerializedName("todayPayNum")
        var todayPayNum: String = "0",
        @SerializedName("todayTopUpNum")
        var todayTopUpNum: String = "0",
        @SerializedName("alRecMemberNum")
        var alRecMemberNum: String = "0",
        @SerializedName("noAlRecMemberNum")
        var noAlRecMemberNum: String = "0",
        @SerializedName("todayMemberNum")
        var todayMemberNum: String = "0",
        @SerializedName("monthUpNewMemNum")
        var monthUpNewMemNum: String = "0",
        @SerializedName("todayRecMemPeNum")
        var todayRecMemPeNum: String = "0",
        @SerializedName("memberGiveAmtTotal")
        var memberGiveAmtTotal: String = "0",
        @SerializedName("memberTopUpTotal")
        var memberTopUpTotal: String = "0",
        @SerializedName("todayConsumePeNum")
        var todayConsumePeNum: String = "0"
        ) {
    }
}
