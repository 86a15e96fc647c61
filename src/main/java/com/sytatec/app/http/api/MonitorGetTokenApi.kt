/*
 * Describes the token request and its reply, which holds a non-null access token and user id.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class MonitorGetTokenApi : IRequestApi {
    override fun getApi(): String {
        return "/api-pub/hw-ivm/get-token"
    }
    data class Bean(
        val accessToken: String,
        val userId: String
    )
}
