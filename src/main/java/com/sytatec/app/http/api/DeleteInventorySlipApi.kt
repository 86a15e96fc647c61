/*
 * Holds an id and a slip type from the constructor and names the endpoint that deletes a stock
 * order. The companion constants give callers the two type codes.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/**
 * type  1  补货单  2 盘点单
 */
class DeleteInventorySlipApi (id:String,type:String) : IRequestApi {



    private  var id:String=""

    private  var type:String=""


    init {
        this.id=id
        this.type=type
    }


    override fun getApi(): String {
        return "/merchant-appapi/api-stock/deleted-by-id-all-stock-order"
    }


    companion object {

        const val restock = "1"

        const val check = "2"
    }

}
