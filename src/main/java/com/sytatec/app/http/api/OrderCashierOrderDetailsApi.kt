/*
 * Builds a request for the detail of one sale order and describes the reply it parses. The request
 * library gets the endpoint path from getApi. The order is picked by id and orderNo, which are set
 * through chained setters into private fields that this class never reads back. The nested Bean
 * classes mirror the reply JSON, with each property bound to a key through SerializedName for
 * Gson. Every constructor parameter has a default, so Kotlin generates a no-argument constructor.
 * Keys missing from the JSON then keep those defaults, while a key sent as an explicit null still
 * leaves null, so readers must handle both.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

/**
 * 功能描述: 订单详情api接口
 */

class OrderCashierOrderDetailsApi : IRequestApi {

    /**
     * The returned string begins with a slash and holds no scheme or host, so it is a path that
     * gets joined to a base address outside this class.
     */
    override fun getApi(): String {
        return "/api-order/qo-sale/query-sale-order-detail"
    }

    /**
     * Both lookup keys start as null and stay null unless a setter is called; nothing here
     * requires either of them to be set.
     */
    private var id: String? = null
    private var orderNo: String? = null

    /**
     * Returns the same instance so calls can be chained, as in
     * OrderCashierOrderDetailsApi().setId("12").setOrderNo("A1"); passing null clears a value set
     * earlier.
     */
    fun setId(id: String?): OrderCashierOrderDetailsApi {
        this.id = id
        return this
    }

    /**
     * Works like setId and leaves id untouched, so setting both keys sends both.
     */
    fun setOrderNo(orderNo: String?): OrderCashierOrderDetailsApi {
        this.orderNo = orderNo
        return this
    }


    /** 响应参数 */
    data class Bean(
        @SerializedName("realAmount") var realAmount: Int? = 0, //实收金额
        @SerializedName("discountAmount") var discountAmount: Int? = 0, //优惠金额
        @SerializedName("totalAmount") var totalAmount: Int? = 0, //合计金额
        @SerializedName("actualCashAmount") var actualCashAmount: Int? = 0,
        @SerializedName("afterMemCardBalance") var afterMemCardBalance: Int? = 0,
        @SerializedName("byLooseAmount") var byLooseAmount: Int? = 0,
        @SerializedName("clientNo") var clientNo: Int? = 0,
        @SerializedName("contactAddress") var contactAddress: String? = "",
        @SerializedName("contactName") var contactName: String? = "",
        @SerializedName("contactPhone") var contactPhone: String? = "",
        @SerializedName("couponPrice") var couponPrice: Int? = 0,
        @SerializedName("createTime") var createTime: String? = "",
        @SerializedName("createUserName") var createUserName: String? = "",
        @SerializedName("currBalance") var currBalance: Int? = 0,


        @SerializedName("detailGoodsVoList") var detailGoodsVoList: List<DetailGoodsVo>? = emptyList(),

        @SerializedName("discountTotal") var discountTotal: Int? = 0,

        @SerializedName("groupPayInfoListVo") var groupPayInfoListVo: List<GroupPayInfoVo>? = emptyList(),

        @SerializedName("id") var id: Int? = 0,
        @SerializedName("isAllowAgainPay") var isAllowAgainPay: Boolean? = false,
        @SerializedName("isAllowRefundPart") var isAllowRefundPart: Boolean? = false,
        @SerializedName("looseAmount") var looseAmount: Int? = 0,
        @SerializedName("mcScoreAmount") var mcScoreAmount: Int? = 0,
        @SerializedName("mcScoreGain") var mcScoreGain: Int? = 0,
        @SerializedName("mcScoreUse") var mcScoreUse: Int? = 0,
        @SerializedName("memberId") var memberId: Int? = 0,
        @SerializedName("memberMobile") var memberMobile: String? = "",
        @SerializedName("merchantId") var merchantId: Int? = 0,
        @SerializedName("nickname") var nickname: String? = "",
        @SerializedName("orderAmount") var orderAmount: Int? = 0,
        @SerializedName("orderNo") var orderNo: String? = "",

        @SerializedName("merchantName") var merchantName: String? = "",
        @SerializedName("orderSaleDetailRefundVo") var orderSaleDetailRefundVo: OrderSaleDetailRefundVo? = OrderSaleDetailRefundVo(),
        @SerializedName("payAmount") var payAmount: Int? = 0,
        @SerializedName("payOrderNo") var payOrderNo: String? = "",
        @SerializedName("payStatus") var payStatus: Int? = 0,
        @SerializedName("payType") var payType: Int? = 0,
        @SerializedName("promotionPrice") var promotionPrice: Int? = 0,
        @SerializedName("qrCode") var qrCode: String? = "",
        @SerializedName("remark") var remark: String? = "",
        @SerializedName("serviceCharge") var serviceCharge: Int? = 0,
        @SerializedName("shopId") var shopId: Int? = 0,
        @SerializedName("shopMobile") var shopMobile: String? = "",
        @SerializedName("shopName") var shopName: String? = ""
    ) {

        // One payment inside groupPayInfoListVo. payType and payStatus are integer codes whose
        // meanings are not defined in this class, so compare them against the codes the server
        // uses.
        data class GroupPayInfoVo(
            @SerializedName("payAmount") var payAmount: Int? = 0,
            @SerializedName("payStatus") var payStatus: Int? = 0,
            @SerializedName("payType") var payType: Int? = 0
        )

        // Refund record for the order. Its default in Bean is a fresh empty instance, so a reply
        // without this key yields zero amounts and empty strings instead of null, while an
        // explicit null still gives null.
        data class OrderSaleDetailRefundVo(
            @SerializedName("clientNo") var clientNo: Int? = 0,
            @SerializedName("createUser") var createUser: Int? = 0,
            @SerializedName("createUserName") var createUserName: String? = "",

            @SerializedName("orderSaleDetailRefundModeVoList") var orderSaleDetailRefundModeVoList: List<OrderSaleDetailRefundModeVo>? = emptyList(),

            @SerializedName("reAmount") var reAmount: Int? = 0,
            @SerializedName("reCreateTime") var reCreateTime: String? = "",
            @SerializedName("reOrderNo") var reOrderNo: String? = "",
            @SerializedName("rePayType") var rePayType: Int? = 0,
            @SerializedName("reType") var reType: Int? = 0,
            @SerializedName("remark") var remark: String? = "",
            @SerializedName("scoreChange") var scoreChange: Int? = 0,
        ) {
            /**
             * One refund portion split by payment mode. Its reAmount values sit beside the
             * parent's reAmount, and this class does not check that the portions add up to that
             * total.
             */
            data class OrderSaleDetailRefundModeVo(
                @SerializedName("reAmount") var reAmount: Int? = 0,
                @SerializedName("rePayType") var rePayType: Int? = 0
                )
        }


        // One goods line of the order. afterPrice, beforePrice, priceTotal and discountRate are
        // all integers, so any scaling of money or rate values has to happen wherever they are
        // shown.
        data class DetailGoodsVo(
            @SerializedName("afterPrice") var afterPrice: Int? = 0,
            @SerializedName("barCode") var barCode: String? = "",
            @SerializedName("beforePrice") var beforePrice: Int? = 0,
            @SerializedName("discountRate") var discountRate: Int? = 0,
            @SerializedName("goodsType") var goodsType: Int? = 0,
            @SerializedName("name") var name: String? = "",
            @SerializedName("nums") var nums: Int? = 0,
            @SerializedName("pictureUrl") var pictureUrl: String? = "",
            @SerializedName("priceTotal") var priceTotal: Int? = 0,
            @SerializedName("psNums") var psNums: Int? = 0,
            @SerializedName("skuId") var skuId: Int? = 0,
            @SerializedName("skuName") var skuName: String? = "",
            @SerializedName("spuId") var spuId: Int? = 0
        )

    }

}
