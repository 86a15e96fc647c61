/*
 * Request for the merchant web page URL path, built with a name; its reply holds one string.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class GetWebUrlApi(var name: String) : IRequestApi {
    override fun getApi() = "/api-merchant/info/query-mer-web-page-url-str-v2"

    data class Bean(
        @SerializedName("data")
        var data2: String = "",
    )
}
