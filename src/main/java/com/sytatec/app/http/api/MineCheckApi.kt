/*
 * Names the after-sales password check endpoint and the Bean its reply is read into.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

//验证售后密码
class MineCheckApi : IRequestApi {
    override fun getApi(): String {
        return "/api-merchant/refund/check"
    }

    /**
     * When the reply omits a key, the default applies: disabled, an empty password and verifyType
     * 0.
     */
    data class Bean(
        @SerializedName("enable")
        var enable: Boolean = false,

        @SerializedName("servicePassword")
        var servicePassword: String = "",

        @SerializedName("verifyType")
        var verifyType: Int = 0
    )

}
