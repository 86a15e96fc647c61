/*
 * Queries one page of the customer list, filtered by name. The secondary constructor sets the page
 * and the name, and leaves ten per page, ascending order and no Excel export.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class GetCustomerListApi() : IRequestApi {

    private var name: String = ""

    private var exportExcel: Boolean = false

    private var sortField: String = ""

    private var sortOrder: String = "asc"

    private var pageNum: Int = 1

    private var pageSize: Int = 10

    constructor(pageNum: Int,name: String) : this() {
        this.pageNum = pageNum
        this.name = name
    }

    override fun getApi(): String {
        return "/merchant-webapi/api/merchant/query-customer-list"
    }
}
