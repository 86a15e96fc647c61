/*
 * Names the delete-member endpoint and holds the id to remove.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

//删除成员
class MineDeleteEmployeeDetailsApi(private val id:String):IRequestApi {
    override fun getApi(): String {
        return "/api-merchant/msys/delete-user"
    }
}
