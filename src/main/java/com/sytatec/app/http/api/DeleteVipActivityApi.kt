/*
 * Holds the activity id passed to the constructor and names the activity delete endpoint.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class DeleteVipActivityApi (id:String) : IRequestApi  {


    private var id:String=""
    init {
        this.id=id
    }

    override fun getApi(): String {
        return "/api-market/activity/delete"
    }
}
