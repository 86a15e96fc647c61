/*
 * Paged unit query request; the second constructor sets the page number and unit name, and leaves
 * page size 10, ascending order and exportExcel false.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class GoodsGetUnitPageApi : IRequestApi {

    private var exportExcel = false
    private var sortField = ""
    private var sortOrder = "asc"
    private var pageNum = 1
    private var pageSize = 10
    private var unitName = ""
    constructor()
    constructor(pageNum: Int, unitName: String) {
        this.pageNum = pageNum
        this.unitName = unitName
    }

    override fun getApi(): String {
        return "/api-product/unit/query-page"
    }


}
