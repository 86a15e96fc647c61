/*
 * Builds the experience-login request from a user account and a verification code. The same Basic
 * client header as the normal login is added in interceptArguments. The reply gives a
 * loginDirectly value.
 */
package com.sytatec.app.http.api

import com.blankj.utilcode.util.EncodeUtils
import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.hjq.http.config.IRequestInterceptor
import com.hjq.http.model.HttpHeaders
import com.hjq.http.model.HttpParams
import com.hjq.http.request.HttpRequest

/**
 * desc   : 体验登录
 */
class LoginExperApi : IRequestApi, IRequestInterceptor {
    /**
     * Default grant type, replaced by setGrantType; null turns into the text "null".
     */
    private var grant_type = "usernameOrMobile_password"
    private val account_type = "YX-USER-MERCHANT-APP"
    // 用户账号
    private var usernameOrMobile: String? = ""
    // 验证码
    private var verifyCode = ""

    override fun interceptArguments(
        httpRequest: HttpRequest<*>,
        params: HttpParams,
        headers: HttpHeaders
    ) {
        val encodeToString = EncodeUtils.base64Encode("YOUR_CLIENT_ID:YOUR_CLIENT_SECRET")
        headers.put("authorization", "Basic ${String(encodeToString)}")
    }

    fun setVerifyCode(verifyCode: String?): LoginExperApi {
        // A null code is stored as the text "null" through toString().
        this.verifyCode = verifyCode.toString()
        return this
    }

    fun setGrantType(grantType: String?): LoginExperApi {
        this.grant_type = grantType.toString()
        return this
    }

    fun setUsernameOrMobile(usernameOrMobile: String?): LoginExperApi {
        // Unlike the other setters, this keeps null as null instead of converting it.
        this.usernameOrMobile = usernameOrMobile
        return this
    }

    override fun getApi(): String {
        return "/merchant-appapi/api-merchant/experience-login"
    }

    data class Bean(
        @SerializedName("loginDirectly")
        val loginDirectly: String
    )
}
