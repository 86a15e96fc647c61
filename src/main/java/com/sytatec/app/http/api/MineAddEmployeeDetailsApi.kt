/*
 * Names the add-member endpoint and holds the new member's email, gender flag, mobile, role ids,
 * shop id, status flag and user name.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

//新增成员
class MineAddEmployeeDetailsApi(private val email:String, private val gender: Boolean, private val mobile:String,
                                private val roleIds:ArrayList<Any>, private val shopId:String, private val status:Boolean,
                                private val userName:String): IRequestApi {
    override fun getApi(): String {
        return "/api-merchant/msys/add-user"
    }
}
