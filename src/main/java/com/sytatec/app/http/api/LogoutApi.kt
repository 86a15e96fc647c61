/*
 * Builds the request that removes the current OAuth token on logout. The stored access token is
 * sent as a Bearer header.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi
import com.hjq.http.config.IRequestInterceptor
import com.hjq.http.model.HttpHeaders
import com.hjq.http.model.HttpParams
import com.hjq.http.request.HttpRequest
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

/**
 * 登出
 */
class LogoutApi : IRequestApi, IRequestInterceptor {
    override fun interceptArguments(
        httpRequest: HttpRequest<*>,
        params: HttpParams,
        headers: HttpHeaders
    ) {
        // The token is read from Hawk each time the request is intercepted, so it must be fetched
        // before it is cleared locally.
        headers.put("Authorization", "Bearer ${Hawk.get<Any?>(AppConfig.token)}")
    }

    override fun getApi(): String {
        return "/api-uaa/oauth/remove/token"
    }
}
