/*
 * Requests one page of the employee list and defines Bean, the paged reply. Only the page number
 * is set by the constructor. pageSize, setUserName and setShopId each return this, so they can be
 * chained before the request is sent. The remaining fields keep fixed values: no export, an empty
 * sort field and ascending order.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class MineEmployeeListApi(pageNum: Int) : IRequestApi {
    private var exportExcel: Boolean = false
    private var sortField: String = ""
    private var sortOrder: String = "asc"
    private var pageNum: Int = 1
    private var pageSize: Int = 10
    private var userName: String = ""
    private var shopId: String = ""

    init {
        this.pageNum = pageNum
    }

    /**
     * Passing null fails at the !! with a NullPointerException. The two setters below follow the
     * same rule.
     */
    fun pageSize(pageSize: Int?): MineEmployeeListApi {
        this.pageSize = pageSize!!
        return this
    }

    fun setUserName(userName: String?): MineEmployeeListApi {
        this.userName = userName!!
        return this
    }

    fun setShopId(shopId: String?): MineEmployeeListApi {
        this.shopId = shopId!!
        return this
    }

    override fun getApi(): String {
        return "/api-merchant/msys/user-list"
    }

    /**
     * records holds the rows of the current page. The four Int counts are copied straight from the
     * reply keys and stay 0 when a key is absent.
     */
    data class Bean(
        @SerializedName("current")
        var current: Int = 0,
        @SerializedName("pages")
        var pages: Int = 0,
        @SerializedName("records")
        var records: List<Record> = emptyList(),
        @SerializedName("size")
        var size: Int = 0,
        @SerializedName("total")
        var total: Int = 0
    ) {
        /**
         * Unlike the detail reply, roleIds is a String here. isSelect is read like any other key
         * and stays false when the reply lacks it.
         */
        data class Record(
            @SerializedName("createTime")
            var createTime: String = "",
            @SerializedName("roleIds")
            var roleIds: String = "",
            @SerializedName("roleNames")
            var roleNames: String = "",
            @SerializedName("status")
            var status: Boolean = false,
            @SerializedName("userId")
            var userId: Int = 0,
            @SerializedName("userName")
            var userName: String = "",
            @SerializedName("shopName")
            var shopName: String = "",
            @SerializedName("isSelect")
            var isSelect: Boolean = false
        )
    }


}
