/*
 * Requests one page of a shop's stock rows from the stock-cordon endpoint and maps the paged reply
 * onto Bean, where each record holds a product's bar code, price, stock and supplier.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class WarehouseWarning2ListApi(pageNum:Int,shopId:String): IRequestApi {

    private var pageNum:Int = 1
    private var pageSize:Int = 10
    private var shopId:String = ""


    override fun getApi(): String {
        return "/merchant-appapi/api-stock/query-stock-cordon-page"
    }


    /**
     * The property initializers above run first, so this block overwrites their defaults with the
     * constructor values. pageSize keeps 10 for every page.
     */
    init {
        this.pageNum = pageNum
        this.shopId = shopId
    }


    data class Bean(
            @SerializedName("current")
            val current: Int,
            @SerializedName("pages")
            val pages: Int,
            @SerializedName("records")
            val records: List<Record>,
            @SerializedName("size")
            val size: Int,
            @SerializedName("total")
            val total: Int
    ) {
        data class Record(
                @SerializedName("barCode")
                val barCode: String,
                @SerializedName("price")
                val price: String,
                @SerializedName("productName")
                val productName: String,
                @SerializedName("stock")
                val stock: String,
                @SerializedName("supplierName")
                val supplierName: String
        )
    }
}
