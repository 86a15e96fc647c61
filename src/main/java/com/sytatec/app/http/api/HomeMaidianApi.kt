/*
 * Describes an ad tracking request carrying a track name.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class HomeMaidianApi(name:String?): IRequestApi {
    override fun getApi(): String {
        return "/merchant-appapi/api-merchant/ad/track"
    }

    private var trackName:String = ""
    init {
        // A null name becomes the text "null".
        trackName=name.toString()
    }
}
