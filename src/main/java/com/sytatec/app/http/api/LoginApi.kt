/*
 * Builds the OAuth token request for signing in. The builder setters fill the credential fields,
 * and the request library posts them as a form to the token path. Before sending,
 * interceptArguments adds a Basic authorization header, and the reply is read into Bean.
 */
package com.sytatec.app.http.api

import com.blankj.utilcode.util.EncodeUtils
import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.hjq.http.config.IRequestInterceptor
import com.hjq.http.config.IRequestType
import com.hjq.http.model.BodyType
import com.hjq.http.model.HttpHeaders
import com.hjq.http.model.HttpParams
import com.hjq.http.request.HttpRequest

/**
 * desc   : 登录接口
 */
class LoginApi : IRequestApi, IRequestType, IRequestInterceptor {
    /**
     * Default grant type; setGrantType replaces it, and a null argument becomes the text "null"
     * because of toString().
     */
    var grant_type: String = "usernameOrMobile_password"
    var account_type: String = "YX-USER-MERCHANT-APP"
    private var usernameOrMobile = ""
    private var password = ""
    private var mobile = ""
    private var smsCode = ""
    private var key: String? = null
    private var secretKey: String? = null

    /**sms验证码*/
    fun smsCode(smsCode: String?): LoginApi {
        // toString() on a null argument stores the four-letter text "null", not an empty string.
        this.smsCode = smsCode.toString()
        return this
    }

    /**电话*/
    fun mobile(mobile: String?): LoginApi {
        this.mobile = mobile.toString()
        return this
    }

    fun setGrantType(grantType: String?): LoginApi {
        this.grant_type = grantType.toString()
        return this
    }

    fun secretKey(secretKey: String?): LoginApi {
        this.secretKey = secretKey
        return this
    }

    fun key(key: String?): LoginApi {
        this.key = key
        return this
    }

    override fun interceptArguments(
        httpRequest: HttpRequest<*>,
        params: HttpParams,
        headers: HttpHeaders
    ) {
        // base64Encode returns bytes, so they are turned back into a String to form "Basic " plus
        // the encoded fixed client-id:secret pair.
        val encodeToString = EncodeUtils.base64Encode("YOUR_CLIENT_ID:YOUR_CLIENT_SECRET")
        headers.put("authorization", "Basic ${String(encodeToString)}")
    }

    override fun getApi(): String {
        return "/oauth/token"
    }
    /**
     * FORM sends the fields as a url-encoded form body instead of JSON.
     */
    override fun getBodyType(): BodyType? {
        return BodyType.FORM
    }

    /**
     * Token reply: the access token, its lifetime in expires_in, its scope and its token type.
     */
    data class Bean(
        @SerializedName("access_token")
        var accessToken: String = "",
        @SerializedName("expires_in")
        var expiresIn: Int = 0,
        @SerializedName("scope")
        var scope: String = "",
        @SerializedName("token_type")
        var tokenType: String = ""
    )
}
