/*
 * Describes one paged query for purchase orders and the shape of its reply. A caller fills the
 * request by chaining the setters, each of which stores one value and returns the same instance.
 * The nested Bean holds one page, and each of its records carries its own list of goods lines.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

/**
 * 获取进货订单
 */

class OrderListApi : IRequestApi {
    override fun getApi(): String = "/merchant-appapi/api-order/query-order-page"
    /**
     * Starts at 1, so a request built without setPageNum asks for the first page.
     */
    private var pageNum: Int = 1
    private var status: String? = null
    private var whetherCancel: String? = null

    /**
     * The parameter is nullable but is unwrapped with !!, so passing null throws
     * NullPointerException instead of keeping the current page.
     */
    fun setPageNum(pageNum: Int?): OrderListApi {
        this.pageNum = pageNum!!
        return this
    }

    fun setStatus(status: String): OrderListApi {
        this.status = status
        return this
    }

    /**
     * Unlike setStatus, this accepts null, which overwrites any value set earlier.
     */
    fun setWhetherCancel(whetherCancel: String?): OrderListApi {
        this.whetherCancel = whetherCancel
        return this
    }

    /**
     * The paging fields come with the list: with current 2 and pages 5, three more pages remain
     * after this one.
     */
    data class Bean(
        //当前页
        @SerializedName("current")
        val current: Int,
        //总页数
        @SerializedName("pages")
        val pages: Int,
        @SerializedName("records")
        val records: List<Record>,
        @SerializedName("size")
        val size: String
    ) {
        /**
         * One purchase order. Its counts and amounts are typed as String, so callers must parse
         * them before doing arithmetic.
         */
        data class Record(
            @SerializedName("goodsResponseModelList")
            val goodsResponseModelList: List<GoodsResponseModel>,
            @SerializedName("id")
            val id: String,
            @SerializedName("skuCount")
            val skuCount: String,
            @SerializedName("spuCount")
            val spuCount: String,
            @SerializedName("status")
            val status: String,
            @SerializedName("supplierId")
            val supplierId: String,
            @SerializedName("supplierName")
            val supplierName: String,
            @SerializedName("totalAmount")
            val totalAmount: String,
            @SerializedName("contactPhone")
            val contactPhone: String,
            @SerializedName("whetherCancel")
            val whetherCancel: String,
            @SerializedName("ifStorage")
            val ifStorage: String,
        ) {
            data class GoodsResponseModel(
                @SerializedName("amount")
                val amount: String,
                @SerializedName("attributeName")
                val attributeName: String,
                @SerializedName("count")
                val count: String,
                @SerializedName("productName")
                val productName: String,
                @SerializedName("skuPath")
                val skuPath: String,
                @SerializedName("unitName")
                val unitName: String,
                @SerializedName("sourceCount")
                val sourceCount: String,
            )
        }
    }

}
