/*
 * Describes a barcode payment for an order without goods lines. Callers chain the setters, which
 * each store their argument as given, null included, and return this. The object is then sent to
 * the path from getApi. Bean maps the reply's JSON keys, among them payStatus and isNeedInputPwd,
 * to nullable properties. No setter depends on another, so the order of calls does not matter.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class NoGoodsScanPayApi : IRequestApi {
    /**
     * orderAmount and payAmount start as null while the other text fields start empty, so an unset
     * amount stays distinct from the rest.
     */
    private var orderAmount: String? = null
    private var payAmount: String? = null
    private var authorizationCode: String? = ""
    private var couponId: String? = ""
    /**
     * Nullable, so isUseScore(null) clears it rather than setting false.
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
     * Amounts are kept as text, so no setter checks their format or sign.
     */
    fun discountAmount(discountAmount: String?): NoGoodsScanPayApi {
        this.discountAmount = discountAmount;
        return this
    }

    fun remark(remark: String?): NoGoodsScanPayApi {
        this.remark = remark
        return this
    }

    fun setOrderAmount(orderAmount: String?): NoGoodsScanPayApi {
        this.orderAmount = orderAmount
        return this
    }

    fun setPayAmount(payAmount: String?): NoGoodsScanPayApi {
        this.payAmount = payAmount
        return this
    }

    fun billCode(billCode: String?): NoGoodsScanPayApi {
        this.billCode = billCode
        return this
    }

    /**
     * This and every other setter overwrites any earlier value, so calling one twice keeps only
     * the last.
     */
    fun authorizationCode(authorizationCode: String?): NoGoodsScanPayApi {
        this.authorizationCode = authorizationCode;
        return this
    }

    fun couponId(couponId: String?): NoGoodsScanPayApi {
        this.couponId = couponId
        return this
    }

    fun isUseScore(isUseScore: Boolean?): NoGoodsScanPayApi {
        this.isUseScore = isUseScore
        return this
    }

    fun memberId(memberId: String?): NoGoodsScanPayApi {
        this.memberId = memberId
        return this
    }

    fun memberMerchantId(memberMerchantId: String?): NoGoodsScanPayApi {
        this.memberMerchantId = memberMerchantId
        return this
    }

    fun promotionId(promotionId: String?): NoGoodsScanPayApi {
        this.promotionId = promotionId
        return this
    }

    fun realAmount(realAmount: String?): NoGoodsScanPayApi {
        this.realAmount = realAmount
        return this
    }

    fun terminalTime(terminalTime: String?): NoGoodsScanPayApi {
        this.terminalTime = terminalTime
        return this
    }

    fun totalAmount(totalAmount: String?): NoGoodsScanPayApi {
        this.totalAmount = totalAmount
        return this
    }

    override fun getApi(): String {
        return "/api-order/co-opay/opay_barcode"
    }

    /**
     * Each property is read from the JSON key of the same name given in its SerializedName
     * annotation.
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
