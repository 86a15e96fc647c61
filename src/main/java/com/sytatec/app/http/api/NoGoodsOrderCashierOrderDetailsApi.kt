/*
 * Describes one request to an order-detail endpoint and the shape of its reply. A caller fills the
 * request through the chained setters, the request library takes the path from getApi, and Gson
 * maps the JSON reply onto the nested Bean classes. Bean holds the order header, a list of goods
 * lines, a list of payment parts and one refund record, which lists its own refund modes.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

/**
 * Neither setter checks the other key, so a request may carry one key, both or none.
 */
class NoGoodsOrderCashierOrderDetailsApi: IRequestApi {
    /**
     * Written only by setId; nothing in this class reads it, so it leaves the object only through
     * whatever reads its fields.
     */
    private var id:String? = null
    private var orderNo:String? = null
    /**
     * Returns the same instance so calls chain, e.g.
     * NoGoodsOrderCashierOrderDetailsApi().setId("7").setOrderNo("A1") sets both keys on one
     * object; passing null clears a value set earlier.
     */
    fun setId(id:String?):NoGoodsOrderCashierOrderDetailsApi{
        this.id=id
        return this
    }
    fun setOrderNo(orderNo:String?):NoGoodsOrderCashierOrderDetailsApi{
        this.orderNo=orderNo
        return this
    }
    /**
     * A fixed path with no query part; the keys are not appended here.
     */
    override fun getApi():String{
        return "/api-order/qo-opay/query-card-and-pos-detail"
    }

    /**
     * Every constructor parameter has a default, so Kotlin also emits a no-arg constructor and
     * Gson starts from these defaults. A key missing from the JSON keeps its default, for example
     * payAmount stays 0 and detailGoodsVoList stays empty. A key sent as explicit null overwrites
     * the default with null, so readers must still handle null on every property.
     */
    data class Bean(
        @SerializedName("actualCashAmount")
        var actualCashAmount: Int? = 0,
        @SerializedName("afterMemCardBalance")
        var afterMemCardBalance: Int? = 0,
        @SerializedName("byLooseAmount")
        var byLooseAmount: Int? = 0,
        @SerializedName("clientNo")
        var clientNo: Int? = 0,
        @SerializedName("contactAddress")
        var contactAddress: String? = "",
        @SerializedName("contactName")
        var contactName: String? = "",
        @SerializedName("contactPhone")
        var contactPhone: String? = "",
        @SerializedName("couponPrice")
        var couponPrice: Int? = 0,
        @SerializedName("createTime")
        var createTime: String? = "",
        @SerializedName("createUserName")
        var createUserName: String? = "",
        @SerializedName("currBalance")
        var currBalance: Int? = 0,
        @SerializedName("detailGoodsVoList")
        var detailGoodsVoList: List<DetailGoodsVo?>? = emptyList(),
        @SerializedName("discountTotal")
        var discountTotal: Int? = 0,
        @SerializedName("groupPayInfoListVo")
        var groupPayInfoListVo: List<GroupPayInfoVo?>? = emptyList(),
        @SerializedName("id")
        var id: Int? = 0,
        @SerializedName("isAllowAgainPay")
        var isAllowAgainPay: Boolean? = false,
        @SerializedName("isAllowRefundPart")
        var isAllowRefundPart: Boolean? = false,
        @SerializedName("looseAmount")
        var looseAmount: Int? = 0,
        @SerializedName("mcScoreAmount")
        var mcScoreAmount: Int? = 0,
        @SerializedName("mcScoreGain")
        var mcScoreGain: Int? = 0,
        @SerializedName("mcScoreUse")
        var mcScoreUse: Int? = 0,
        @SerializedName("memberId")
        var memberId: Int? = 0,
        @SerializedName("memberMobile")
        var memberMobile: String? = "",
        @SerializedName("merchantId")
        var merchantId: Int? = 0,
        @SerializedName("nickname")
        var nickname: String? = "",
        @SerializedName("orderAmount")
        var orderAmount: Int? = 0,
        @SerializedName("orderNo")
        var orderNo: String? = "",
        @SerializedName("orderSaleDetailRefundVo")
        var orderSaleDetailRefundVo: OrderSaleDetailRefundVo? = OrderSaleDetailRefundVo(),
        @SerializedName("payAmount")
        var payAmount: Int? = 0,
        @SerializedName("payOrderNo")
        var payOrderNo: String? = "",
        @SerializedName("payStatus")
        var payStatus: Int? = 0,
        @SerializedName("payType")
        var payType: Int? = 0,
        @SerializedName("promotionPrice")
        var promotionPrice: Int? = 0,
        @SerializedName("qrCode")
        var qrCode: String? = "",
        @SerializedName("remark")
        var remark: String? = "",
        @SerializedName("serviceCharge")
        var serviceCharge: Int? = 0,
        @SerializedName("shopId")
        var shopId: Int? = 0,
        @SerializedName("shopMobile")
        var shopMobile: String? = "",
        @SerializedName("shopName")
        var shopName: String? = ""
    ) {
        // One goods line of the order; beforePrice, afterPrice, discountRate and priceTotal are
        // each read separately, and nothing here computes one from the others.
        data class DetailGoodsVo(
            @SerializedName("afterPrice")
            var afterPrice: Int? = 0,
            @SerializedName("barCode")
            var barCode: String? = "",
            @SerializedName("beforePrice")
            var beforePrice: Int? = 0,
            @SerializedName("discountRate")
            var discountRate: Int? = 0,
            @SerializedName("goodsType")
            var goodsType: Int? = 0,
            @SerializedName("name")
            var name: String? = "",
            @SerializedName("nums")
            var nums: Int? = 0,
            @SerializedName("pictureUrl")
            var pictureUrl: String? = "",
            @SerializedName("priceTotal")
            var priceTotal: Int? = 0,
            @SerializedName("psNums")
            var psNums: Int? = 0,
            @SerializedName("skuId")
            var skuId: Int? = 0,
            @SerializedName("skuName")
            var skuName: String? = "",
            @SerializedName("spuId")
            var spuId: Int? = 0
        )

        // One payment part; the entries in groupPayInfoListVo carry their own type and status
        // beside the order-level payAmount, payStatus and payType, and no code here relates them.
        data class GroupPayInfoVo(
            @SerializedName("payAmount")
            var payAmount: Int? = 0,
            @SerializedName("payStatus")
            var payStatus: Int? = 0,
            @SerializedName("payType")
            var payType: Int? = 0
        )

        // The default is a blank instance rather than null, so a reply without this key still
        // yields an object, and a missing refund cannot be told from a blank one by a null check.
        data class OrderSaleDetailRefundVo(
            @SerializedName("clientNo")
            var clientNo: Int? = 0,
            @SerializedName("createUser")
            var createUser: Int? = 0,
            @SerializedName("createUserName")
            var createUserName: String? = "",
            @SerializedName("orderSaleDetailRefundModeVoList")
            var orderSaleDetailRefundModeVoList: List<OrderSaleDetailRefundModeVo?>? = emptyList(),
            @SerializedName("reAmount")
            var reAmount: Int? = 0,
            @SerializedName("reCreateTime")
            var reCreateTime: String? = "",
            @SerializedName("reOrderNo")
            var reOrderNo: String? = "",
            @SerializedName("rePayType")
            var rePayType: Int? = 0,
            @SerializedName("reType")
            var reType: Int? = 0,
            @SerializedName("remark")
            var remark: String? = "",
            @SerializedName("scoreChange")
            var scoreChange: Int? = 0
        ) {
            // Pairs one refund amount with one refund type; nothing here checks that these amounts
            // add up to the outer reAmount.
            data class OrderSaleDetailRefundModeVo(
                @SerializedName("reAmount")
                var reAmount: Int? = 0,
                @SerializedName("rePayType")
                var rePayType: Int? = 0
            )
        }
    }
}
