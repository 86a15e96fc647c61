/*
 * Describes one request for the bill details of a sale order, for the EasyHttp library through
 * IRequestApi. The merchant id comes from account data cached in Hawk, and the caller supplies the
 * order id and otype through chained setters. The Bean classes give Gson a typed shape for the
 * reply: an order with goods groups, and each group with its detail lines.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

/**
 * 查询订单账单详情
 */
class LedgerQuerySaleOrderDetailBillApi : IRequestApi {
    override fun getApi(): String {
        return "/api-census/bill/query-sale-order-detail-bill"
    }

    /**
     * Read once, when the object is built, from the Hawk entry under AppConfig.basics_info. If
     * that entry is absent, or its merchantId is null, the !! throws a NullPointerException from
     * the constructor, so build this only after the basics info has been stored.
     */
    private var merchantId =
        Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)?.merchantId!!
    /**
     * Stays an empty string unless orderId() is called; nothing here checks that it was set before
     * sending.
     */
    private var orderId: String = ""
    /**
     * Sent as a String here, while the reply reads otype as Int? in Bean.
     */
    private var otype: String = ""
    /**
     * Returns this so calls can be chained, as in
     * LedgerQuerySaleOrderDetailBillApi().orderId(id).otype(t); calling it again overwrites the
     * earlier value.
     */
    fun orderId(orderId: String): LedgerQuerySaleOrderDetailBillApi {
        this.orderId = orderId
        return this
    }

    fun otype(otype: String): LedgerQuerySaleOrderDetailBillApi {
        this.otype = otype
        return this
    }

    /**
     * Every constructor parameter has a default, so Kotlin also emits a no-arg constructor that
     * Gson can use. A key missing from the JSON keeps its default (0, "" or an empty list), but an
     * explicit JSON null still gives null, so readers must check each field for null.
     */
    data class Bean(
        @SerializedName("amountChange")
        var amountChange: Int? = 0,
        @SerializedName("channelName")
        var channelName: String? = "",
        @SerializedName("channelType")
        var channelType: Int? = 0,
        @SerializedName("createTime")
        var createTime: String? = "",
        @SerializedName("createUser")
        var createUser: Int? = 0,
        @SerializedName("createUserName")
        var createUserName: String? = "",
        @SerializedName("discountTotal")
        var discountTotal: Int? = 0,
        @SerializedName("exType")
        var exType: Int? = 0,
        @SerializedName("goodsNumChange")
        var goodsNumChange: Int? = 0,
        @SerializedName("isPosa")
        var isPosa: Int? = 0,
        @SerializedName("isRefund")
        var isRefund: Int? = 0,
        @SerializedName("merchantId")
        var merchantId: Int? = 0,
        @SerializedName("merchantName")
        var merchantName: String? = "",
        @SerializedName("orderBillGoodsVo")
        var orderBillGoodsVo: List<OrderBillGoodsVo?>? = listOf(),
        @SerializedName("orderNo")
        var orderNo: String? = "",
        @SerializedName("orderPrice")
        var orderPrice: Int? = 0,
        @SerializedName("orderType")
        var orderType: Int? = 0,
        @SerializedName("otype")
        var otype: Int? = 0,
        @SerializedName("partialRefundAmount")
        var partialRefundAmount: Int? = 0,
        @SerializedName("payAmount")
        var payAmount: Int? = 0,
        @SerializedName("payMode")
        var payMode: Int? = 0,
        @SerializedName("payOrderNo")
        var payOrderNo: String? = "",
        @SerializedName("payStatus")
        var payStatus: Int? = 0,
        @SerializedName("payType")
        var payType: Int? = 0,
        @SerializedName("reOrderNo")
        var reOrderNo: String? = "",
        @SerializedName("exOrderNo")
        var exOrderNo: String? = "",
        @SerializedName("refundAmount")
        var refundAmount: Int? = 0,
        @SerializedName("remark")
        var remark: String? = "",
        @SerializedName("serviceCharge")
        var serviceCharge: Int? = 0,
        @SerializedName("shopId")
        var shopId: Int? = 0,
        @SerializedName("shopName")
        var shopName: String? = "",
        @SerializedName("terminalId")
        var terminalId: Int? = 0,
        @SerializedName("terminalName")
        var terminalName: String? = "",
        @SerializedName("terminalNo")
        var terminalNo: String? = "",
        @SerializedName("terminalRefundOrderNo")
        var terminalRefundOrderNo: String? = "",
        @SerializedName("thirdTradeNo")
        var thirdTradeNo: String? = ""
    ) {
        // One group of goods in the order, holding its line items in detailVo; both the list and
        // its elements may be null.
        data class OrderBillGoodsVo(
            @SerializedName("detailVo")
            var detailVo: List<DetailVo?>? = listOf(),
            @SerializedName("goodsTotalPrice")
            var goodsTotalPrice: Int? = 0,
            @SerializedName("proNum")
            var proNum: Int? = 0,
            @SerializedName("type")
            var type: Int? = 0
        ) {
            /**
             * One line item inside a goods group, giving its name and skuName, a count in nums,
             * and its prices.
             */
            data class DetailVo(
                @SerializedName("afterPrice")
                var afterPrice: Int? = 0,
                @SerializedName("exType")
                var exType: Int? = 0,
                @SerializedName("name")
                var name: String? = "",
                @SerializedName("nums")
                var nums: Int? = 0,
                @SerializedName("priceTotal")
                var priceTotal: Int? = 0,
                @SerializedName("skuName")
                var skuName: String? = ""
            )
        }
    }
}
