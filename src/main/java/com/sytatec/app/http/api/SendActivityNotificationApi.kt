/*
 * Request for sending a market activity, holding the activity id given at construction.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class SendActivityNotificationApi(id: Int) : IRequestApi {

    private var id: Int = 0

    init {
        this.id = id
    }

    override fun getApi(): String {
        return "/merchant-appapi/api-market/send-activity"
    }
}
