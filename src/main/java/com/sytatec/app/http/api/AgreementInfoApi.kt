/*
 * Requests the agreement text for a given name. interceptArguments is empty, so parameters and
 * headers pass through unchanged.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi
import com.hjq.http.config.IRequestInterceptor
import com.hjq.http.model.HttpHeaders
import com.hjq.http.model.HttpParams
import com.hjq.http.request.HttpRequest

class AgreementInfoApi(name: String) : IRequestApi, IRequestInterceptor {
    override fun getApi(): String {
        return "/api-sys/p/agreement/query-agreement-str"
    }

    /**
     * This is public and mutable, so callers can change the name after construction.
     */
    var name: String = ""

    init {
        this.name = name
    }

    override fun interceptArguments(httpRequest: HttpRequest<*>, params: HttpParams,headers: HttpHeaders) {

    }


}
