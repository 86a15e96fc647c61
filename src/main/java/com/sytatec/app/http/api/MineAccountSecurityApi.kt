/*
 * Fetches the merchant's account security details: account, email and mobile number, each
 * defaulting to empty.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class MineAccountSecurityApi : IRequestApi {
    override fun getApi(): String {
        return "/api-merchant/info/account-security"
    }

    data class Bean(
        /**用户账号*/
        @SerializedName("account")
        var account: String = "",
        /**邮箱*/
        @SerializedName("email")
        var email: String = "",
        /**电话*/
        @SerializedName("mobile")
        var mobile: String = ""
    )
}
