/*
 * Describes a member card payment for an order without goods lines, with the same fields, chained
 * setters and reply Bean as NoGoodsScanPayApi; only the path returned by getApi differs. Each
 * setter stores its argument as given, null included, and returns this, so calls can be chained in
 * any order before the request is sent.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class NoGoodsVipPayApi : IRequestApi {
    /**
     * orderAmount and payAmount start null and the other text fields start empty, so an unset
     * amount stays distinct from an unset remark or code.
     */
    private var orderAmount: String? = null
    private var payAmount: String? = null
    private var authorizationCode: String? = ""
    private var couponId: String? = ""
    /**
     * isUseScore(null) leaves this null instead of false.
     */
    private var isUseScore: Boolean? = false
    private var memberId: String? = ""
    private var memberMerchantId: String? = ""
    private var promotionId: String? = ""
    private var realAmount: String? = ""
    private var terminalTime: String? = ""
    private var totalAmount: String? = ""
    private var billCode: String? = ""
    private var remark: String? = ""
    private var discountAmount: String? = ""

    /**
     * All amounts are plain text; nothing here checks their format, sign or how they add up.
     */
    fun discountAmount(discountAmount: String?): NoGoodsVipPayApi {
        this.discountAmount = discountAmount;
        return this
    }

    fun remark(remark: String?): NoGoodsVipPayApi {
        this.remark = remark
        return this
    }

    fun setOrderAmount(orderAmount: String?): NoGoodsVipPayApi {
        this.orderAmount = orderAmount
        return this
    }

    fun setPayAmount(payAmount: String?): NoGoodsVipPayApi {
        this.payAmount = payAmount
        return this
    }

    fun billCode(billCode: String?): NoGoodsVipPayApi {
        this.billCode = billCode
        return this
    }

    /**
     * A later call overwrites the earlier value, so only the last one set is kept.
     */
    fun authorizationCode(authorizationCode: String?): NoGoodsVipPayApi {
        this.authorizationCode = authorizationCode;
        return this
    }

    fun couponId(couponId: String?): NoGoodsVipPayApi {
        this.couponId = couponId
        return this
    }

    fun isUseScore(isUseScore: Boolean?): NoGoodsVipPayApi {
        this.isUseScore = isUseScore
        return this
    }

    fun memberId(memberId: String?): NoGoodsVipPayApi {
        this.memberId = memberId
        return this
    }

    fun memberMerchantId(memberMerchantId: String?): NoGoodsVipPayApi {
        this.memberMerchantId = memberMerchantId
        return this
    }

    fun promotionId(promotionId: String?): NoGoodsVipPayApi {
        this.promotionId = promotionId
        return this
    }

    fun realAmount(realAmount: String?): NoGoodsVipPayApi {
        this.realAmount = realAmount
        return this
    }

    fun terminalTime(terminalTime: String?): NoGoodsVipPayApi {
        this.terminalTime = terminalTime
        return this
    }

    fun totalAmount(totalAmount: String?): NoGoodsVipPayApi {
        this.totalAmount = totalAmount
        return this
    }

    /**
     * The only member that differs from NoGoodsScanPayApi, which uses the barcode path.
     */
    override fun getApi(): String {
        return "/api-order/co-opay/opay_card_mer"
    }

    /**
     * Each property takes the JSON key named in its SerializedName annotation.
     */
    data class Bean(
        @SerializedName("isNeedInputPwd") var isNeedInputPwd: Boolean? = false,
        @SerializedName("orderNo") var orderNo: String? = "",
        @SerializedName("payMessage") var payMessage: String? = "",
        @SerializedName("payMessageCode") var payMessageCode: Int? = 0,
        @SerializedName("payOrderNo") var payOrderNo: String? = "",
        @SerializedName("payStatus") var payStatus: Int? = 0,
        @SerializedName("payType") var payType: Int? = 0,
    )
}
