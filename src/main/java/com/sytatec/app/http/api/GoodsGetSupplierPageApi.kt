/*
 * Paged supplier query request: the no-arg constructor keeps page 1 of size 10 in ascending order,
 * and the other sets the page number and supplier name.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

class GoodsGetSupplierPageApi : IRequestApi {

    private var exportExcel = false
    private var sortField = ""
    private var sortOrder = "asc"
    private var pageNum = 1
    private var pageSize = 10
    private var supplierName = ""
    constructor()
    constructor(pageNum: Int, supplierName: String) {
        this.pageNum = pageNum
        this.supplierName = supplierName
    }

    override fun getApi(): String {
        return "/api-product/supplier/query-page"
    }


}
