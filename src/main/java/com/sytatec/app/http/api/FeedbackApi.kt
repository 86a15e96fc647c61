/*
 * Holds a feedback submission's code, text and attached image records, sent to the endpoint that
 * getApi returns.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi
import com.sytatec.app.http.model.ImageRecordsBean

class FeedbackApi(var code: String, var content: String, var messageDetailList: ArrayList<ImageRecordsBean>) : IRequestApi {

    override fun getApi(): String {
        return "/merchant-appapi/api-pub/yj-feedback"
    }
}
