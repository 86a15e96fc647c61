/*
 * Request for the role-select-list endpoint; its paging and sort values are fixed private
 * defaults, and Bean holds the reply as role id and name pairs.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class MineRoleSelectListApi : IRequestApi {
    private var exportExcel: Boolean = false
    private var sortField: String = ""
    private var sortOrder: String = "asc"
    private var pageSize: Int = 10

    override fun getApi(): String {
        return "/api-merchant/msys/role-select-list"
    }

    /**
     * Bean extends ArrayList, so the reply is decoded as a bare JSON array of BeanItem objects.
     */
    class Bean :
        ArrayList<Bean.BeanItem>() {
        data class BeanItem(
            @SerializedName("roleId")
            var roleId: Int = 0,
            @SerializedName("roleName")
            var roleName: String = ""
        )
    }
}
