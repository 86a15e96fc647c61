/*
 * Declares a request whose path is empty and whose reply type has no fields.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class CopyApi : IRequestApi {

    override fun getApi(): String {
        return ""
    }


    class Bean
}
