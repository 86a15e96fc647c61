/*
 * Describes a request for the merchant's notification settings that takes no parameters. It
 * returns the path from getApi and maps the reply onto Bean, a set of on/off flags plus startTime
 * and endTime strings.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class MineNotifySettingsApi: IRequestApi {
    override fun getApi(): String {
        return "/api-merchant/msys/notify-settings"
    }
    /**
     * These fields are declared non-null, but Gson fills them by reflection, so a key sent as JSON
     * null can still leave null in a Boolean or String field. Keys absent from the reply keep
     * false or the empty string.
     */
    data class Bean(
        @SerializedName("bank")
        var bank: Boolean = false,
        @SerializedName("card")
        var card: Boolean = false,
        @SerializedName("dayReport")
        var dayReport: Boolean = false,
        @SerializedName("endTime")
        var endTime: String = "",
        @SerializedName("mall")
        var mall: Boolean = false,
        @SerializedName("monthReport")
        var monthReport: Boolean = false,
        @SerializedName("pos")
        var pos: Boolean = false,
        @SerializedName("refund")
        var refund: Boolean = false,
        @SerializedName("settle")
        var settle: Boolean = false,
        @SerializedName("startTime")
        var startTime: String = "",
        @SerializedName("weekReport")
        var weekReport: Boolean = false,
        )
}
