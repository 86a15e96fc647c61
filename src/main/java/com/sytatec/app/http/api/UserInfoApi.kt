/*
 * Requests the user/info path; the empty Bean maps no reply fields.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class UserInfoApi : IRequestApi {

    override fun getApi(): String {
        return "user/info"
    }

    class Bean
}
