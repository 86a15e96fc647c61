/*
 * Records a watch on the server for the id given to the constructor; no reply body is mapped.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class TiktokReadApi(id : String) : IRequestApi {

    private var id : String = ""
    init {
        this.id = id
    }

    override fun getApi(): String {
        return "/merchant-appapi/api-sys/add-watch"
    }
}
