/*
 * Describes a single query to the order bill endpoint and the shape of its reply. The merchant id
 * is read from Hawk storage when the object is built. The caller then fills the order id, pay
 * status and otype through chained setters before handing the object to the HTTP library. Gson
 * maps the returned JSON into Bean, which holds order-level totals, goods grouped in
 * OrderBillGoodsVo, and links to related orders in ReOrderDetail.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

/**
 * 类  名：查看订单账单
 */
class LedgerQueryOrderDetailBillApi:IRequestApi {
    /**
     * Returns only the path of the endpoint, with no host, so the request goes to whatever server
     * address the HTTP library is configured with.
     */
    override fun getApi(): String {
        return "/api-census/bill/query-order-detail-bill"
    }
    /**
     * Evaluated once, when the object is constructed. If nothing is stored under
     * AppConfig.basics_info, or the stored info has a null merchantId, the safe call yields null
     * and the !! throws a NullPointerException. So the account basics info must be saved in Hawk
     * before this class is created.
     */
    private var merchantId:Int=Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)?.merchantId!!
    /**
     * Stays an empty string unless orderId() is called, so callers that need a specific order must
     * set it before the request is sent.
     */
    private var orderId: String = ""
    /**
     * Empty until payStatus() is called. It is kept as a String here even though the reply carries
     * payStatus as an Int.
     */
    private var payStatus: String = ""
    /**
     * Empty until otype() is called. It is a String on the request side, while Bean parses otype
     * as an Int.
     */
    private var otype: String = ""

    /**
     * Each setter returns this so calls can be chained, for example
     * LedgerQueryOrderDetailBillApi().orderId("A1").payStatus("1").otype("2").
     */
    fun orderId(orderId: String): LedgerQueryOrderDetailBillApi {
        this.orderId = orderId
        return this
    }
    /**
     * Overwrites any earlier value, so with a duplicate call the last one wins.
     */
    fun payStatus(payStatus: String): LedgerQueryOrderDetailBillApi {
        this.payStatus = payStatus
        return this
    }
    /**
     * Same chaining pattern as the other setters. The value is stored as given, with no check.
     */
    fun otype(otype: String): LedgerQueryOrderDetailBillApi {
        this.otype = otype
        return this
    }
    /**
     * Every property is nullable and has a default, so Kotlin generates a no-argument constructor.
     * When a key is absent from the JSON, Gson keeps the default, such as 0, an empty string or an
     * empty list. An explicit JSON null sets the property to null, so readers still need null
     * checks. Money fields are mixed: some are Int and the discount-related ones at the end are
     * Strings defaulting to "0". The properties typed Any receive whatever generic object Gson
     * builds for that JSON value.
     */
    data class Bean(
        @SerializedName("amountChange")
        var amountChange: Int? = 0,
        @SerializedName("channelName")
        var channelName: String? = "",
        @SerializedName("channelType")
        var channelType: Int? = 0,
        @SerializedName("clientCode")
        var clientCode: String? = "",
        @SerializedName("clientNo")
        var clientNo: Int? = 0,
        @SerializedName("createTime")
        var createTime: String? = "",
        @SerializedName("createUser")
        var createUser: Int? = 0,
        @SerializedName("createUserName")
        var createUserName: String? = "",
        @SerializedName("discountTotal")
        var discountTotal: Int? = 0,
        @SerializedName("exOrderNo")
        var exOrderNo: String? = "",
        @SerializedName("exType")
        var exType: Int? = 0,
        @SerializedName("goodsNumChange")
        var goodsNumChange: Any? = Any(),
        @SerializedName("isPosa")
        var isPosa: Int? = 0,
        @SerializedName("isRefund")
        var isRefund: Int? = 0,
        @SerializedName("hasRefund")
        var hasRefund: Boolean? = false,
        @SerializedName("merchantId")
        var merchantId: Int? = 0,
        @SerializedName("merchantName")
        var merchantName: String? = "",
        @SerializedName("orderBillGoodsVo")
        var orderBillGoodsVo: List<OrderBillGoodsVo?>? = listOf(),
        @SerializedName("orderId")
        var orderId: Int? = 0,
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
        @SerializedName("refundStatus")
        var refundStatus: Int? = 0,
        @SerializedName("payType")
        var payType: Int? = 0,
        @SerializedName("reOType")
        var reOType: Int? = 0,
        @SerializedName("reOrderDetail")
        var reOrderDetail: List<ReOrderDetail?>? = listOf(),
        @SerializedName("reOrderId")
        var reOrderId: Int? = 0,
        @SerializedName("captureUrl")
        var captureUrl: String? = "",
        @SerializedName("reOrderNo")
        var reOrderNo: String? = "",
        @SerializedName("refundAmount")
        var refundAmount: Int? = 0,
        @SerializedName("remark")
        var remark: String? = "",
        @SerializedName("refundNote")
        var refundNote: String? = "",
        @SerializedName("serviceCharge")
        var serviceCharge: Any? = Any(),
        @SerializedName("shopId")
        var shopId: Int? = 0,
        @SerializedName("shopName")
        var shopName: String? = "",
        @SerializedName("surplusPrice")
        var surplusPrice: Int? = 0,
        @SerializedName("terminalId")
        var terminalId: Any? = Any(),
        @SerializedName("terminalName")
        var terminalName: String? = "",
        @SerializedName("terminalNo")
        var terminalNo: String? = "",
        @SerializedName("terminalRefundOrderNo")
        var terminalRefundOrderNo: Any? = Any(),
        @SerializedName("terminalType")
        var terminalType: Int? = 0,
        @SerializedName("thirdTradeNo")
        var thirdTradeNo: String? = "",
        @SerializedName("logisticsType")
        var logisticsType: String? = "",
        @SerializedName("extractionTime")
        var extractionTime: String? = "",
        @SerializedName("extractionPhone")
        var extractionPhone: String? = "",
        @SerializedName("extractionAddr")
        var extractionAddr: String? = "",
        @SerializedName("deliveryMode")
        var deliveryMode: String? = "",
        @SerializedName("freight")
        var freight: String? = "",
        @SerializedName("revicePhone")
        var revicePhone: String? = "",
        @SerializedName("reviceName")
        var reviceName: String? = "",
        @SerializedName("addr")
        var addr: String? = "",
        @SerializedName("districtStr")
        var districtStr: String? = "",
        @SerializedName("status")
        var status: String? = "",

        @SerializedName("couponPrice")
        var couponPrice: String? = "0",
        @SerializedName("promotionPrice")
        var promotionPrice: String? = "0",
        @SerializedName("allDiscountAmount")
        var allDiscountAmount: String? = "0",
        @SerializedName("subZeroAmount")
        var subZeroAmount: String? = "0",
        @SerializedName("actualCashAmount")
        var actualCashAmount: String? = "0",
        @SerializedName("mcScoreAmount")
        var mcScoreAmount: String? = "0",
    ) {
        // One group of goods in the bill. detailVo lists the individual items, alongside the
        // group's proNum and goodsTotalPrice. The list element type is non-null while the outer
        // list is nullable.
        data class OrderBillGoodsVo(
            @SerializedName("detailVo")
            var detailVo: List<DetailVo>? = listOf(),
            @SerializedName("goodsTotalPrice")
            var goodsTotalPrice: Int? = 0,
            @SerializedName("proNum")
            var proNum: Int? = 0,
            @SerializedName("type")
            var type: Int? = 0
        ) {
            /**
             * One item line inside a goods group. nums and priceTotal are Ints, and afterPrice
             * sits beside priceTotal for the same item.
             */
            data class DetailVo(
                @SerializedName("afterPrice")
                var afterPrice: Int? = 0,
                @SerializedName("exType")
                var exType: Int? = 0,
                @SerializedName("goodsPic")
                var goodsPic: String? = "",
                @SerializedName("name")
                var name: String? = "",
                @SerializedName("nums")
                var nums: Int? = 0,
                @SerializedName("priceTotal")
                var priceTotal: Int? = 0,
                @SerializedName("skuName")
                var skuName: String? = "",
                @SerializedName("spuId")
                var spuId: Int? = 0
            )
        }

        // Reference to a related order, giving its id, number and reOType. The top-level
        // reOrderId, reOrderNo and reOType hold the same kinds of values for a single linked
        // order.
        data class ReOrderDetail(
            @SerializedName("reOType")
            var reOType: Int? = 0,
            @SerializedName("reOrderId")
            var reOrderId: Int? = 0,
            @SerializedName("reOrderNo")
            var reOrderNo: String? = ""
        )
    }
}
