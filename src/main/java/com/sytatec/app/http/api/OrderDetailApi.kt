/*
 * Describes one merchant order-detail request for the EasyHttp library and the shape of its JSON
 * answer. The caller chains the setters to fill id and orderCode, getApi supplies the endpoint
 * path, and Gson maps the response onto Bean and its nested line items.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class OrderDetailApi  :  IRequestApi{
    /**
     * Both fields start null and stay null unless the matching setter is called.
     */
    private var id:String? = null
    private var orderCode:String? = null
    /**
     * Returns this so calls chain, as in OrderDetailApi().setId(a).setOrderCode(b).
     */
    fun setId(id:String?):OrderDetailApi{
        this.id = id
        return this
    }
    fun setOrderCode(orderCode:String?):OrderDetailApi{
        this.orderCode = orderCode
        return this
    }
    /**
     * The path is relative and fixed; it does not change with id or orderCode.
     */
    override fun getApi(): String {
        return "/merchant-appapi/api-order/query-order-detail-by-id"
    }
    /**
     * Gson matches JSON keys through the SerializedName strings, so Kotlin names can be renamed if
     * the annotations stay. Amounts, counts and status are all Strings, so any arithmetic or
     * comparison needs parsing first.
     */
    data class Bean(
        @SerializedName("contactPhone")
        val contactPhone: String,
        @SerializedName("createTime")
        val createTime: String,
        @SerializedName("goodsDtoRes")
        val goodsDtoRes: List<GoodsDtoRe>,
        @SerializedName("orderCode")
        val orderCode: String,
        @SerializedName("paymentType")
        val paymentType: String,
        @SerializedName("receiveDetailAddress")
        val receiveDetailAddress: String,
        @SerializedName("remark")
        val remark: String,
        @SerializedName("shopName")
        val shopName: String,
        @SerializedName("supplierId")
        val supplierId: String,
        @SerializedName("supplierName")
        val supplierName: String,
        @SerializedName("totalAmount")
        val totalAmount: String,
        @SerializedName("supplierPhone")
        val supplierPhone: String,
        @SerializedName("status")
        val status: String,
        @SerializedName("whetherCancel")
        val whetherCancel: String

    ) {
        /**
         * One line item of the order; goodsDtoRes holds a list of these.
         */
        data class GoodsDtoRe(
            @SerializedName("amount")
            val amount: String,
            @SerializedName("attributeName")
            val attributeName: String,
            @SerializedName("count")
            val count: String,
            @SerializedName("id")
            val id: String,
            @SerializedName("productName")
            val productName: String,
            @SerializedName("productSkuId")
            val productSkuId: String,
            @SerializedName("productSpuId")
            val productSpuId: String,
            @SerializedName("purchaseOrderId")
            val purchaseOrderId: String,
            @SerializedName("skuPath")
            val skuPath: String,
            @SerializedName("sourceCount")
            val sourceCount: String,
            @SerializedName("unitName")
            val unitName: String
        )
    }
}
