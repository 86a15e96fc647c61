/*
 * Builds the request for a cash checkout order and declares the shape of its reply. Callers create
 * one instance and chain setters, each of which stores one value and returns the same instance,
 * and getApi supplies the endpoint path. The setters are independent, so call order does not
 * matter and a repeated call overwrites the earlier value. Amounts go out as strings, so the
 * caller decides their formatting, while the reply in Bean carries them as Int.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

import org.json.JSONArray

/**
 * desc   : 现金收银
 */
class UserCashierPayApi : IRequestApi {
    /**
     * byLooseAmount and looseAmount exist only on this cash request, not on the scan-code or
     * member-card requests in this package.
     */
    private var byLooseAmount: String? = null
    private var looseAmount: String? = null
    private var billCode: String? = null
    /**
     * Defaults to "1" and, unlike the other fields, is non-null, so setTerminalType accepts only a
     * non-null String.
     */
    private var terminalType = "1"
    private var reviceAddressId: String? = null
    private var reviceMode: String? = null
    private var isUseScore = false
    private var promotionId:String? = null
    private var allDiscountRate: String? = null
    private var authorizationCode: String? = null
    private var couponId: String? = null
    private var currPriceDiscountAmount: String? = null
    private var memberId: String? = null
    private var memberMerchantId: String? = null
    private var orderAmount: String? = null
    private var payAmount: String? = null
    private var allDiscountBeforeAmount: String? = null
    private var remark: String? = null
    private var subZeroAmount: String? = null
    /**
     * Holds the caller's JSONArray reference rather than a copy, so edits to that array after
     * setting it still show up in this request.
     */
    private var goodsDtoList: JSONArray? = null
    private var groupPayDtoList: JSONArray? = null

    fun setByLooseAmount(byLooseAmount: String?): UserCashierPayApi {
        this.byLooseAmount = byLooseAmount
        return this
    }

    fun setLooseAmount(looseAmount: String?): UserCashierPayApi {
        this.looseAmount = looseAmount
        return this
    }

    fun setBillCode(billCode: String?): UserCashierPayApi {
        this.billCode = billCode
        return this
    }

    fun setTerminalType(terminalType: String): UserCashierPayApi {
        this.terminalType = terminalType
        return this
    }

    fun setReviceAddressId(reviceAddressId: String?): UserCashierPayApi {
        this.reviceAddressId = reviceAddressId
        return this
    }

    fun setReviceMode(reviceMode: String?): UserCashierPayApi {
        this.reviceMode = reviceMode
        return this
    }

    fun setUseScore(useScore: Boolean): UserCashierPayApi {
        isUseScore = useScore
        return this
    }

    /**
     * Writes promotionId, so the value is held under that field name rather than activityId.
     */
    fun setActivityId(activityId: String?): UserCashierPayApi {
        promotionId = activityId
        return this
    }

    fun setAllDiscountRate(allDiscountRate: String?): UserCashierPayApi {
        this.allDiscountRate = allDiscountRate
        return this
    }

    fun setAuthorizationCode(authorizationCode: String?): UserCashierPayApi {
        this.authorizationCode = authorizationCode
        return this
    }

    fun setCouponId(couponId: String?): UserCashierPayApi {
        this.couponId = couponId
        return this
    }

    /**
     * Fills currPriceDiscountAmount, a field whose name differs from this setter's.
     */
    fun setDiscounts(discounts: String?): UserCashierPayApi {
        currPriceDiscountAmount = discounts
        return this
    }

    fun setMemberId(memberId: String?): UserCashierPayApi {
        this.memberId = memberId
        return this
    }

    fun setMemberMerchantId(memberMerchantId: String?): UserCashierPayApi {
        this.memberMerchantId = memberMerchantId
        return this
    }

    fun setOrderAmount(orderAmount: String?): UserCashierPayApi {
        this.orderAmount = orderAmount
        return this
    }

    fun setPayAmount(payAmount: String?): UserCashierPayApi {
        this.payAmount = payAmount
        return this
    }

    /**
     * Fills allDiscountBeforeAmount.
     */
    fun setPayAmountBefore(payAmountBefore: String?): UserCashierPayApi {
        allDiscountBeforeAmount = payAmountBefore
        return this
    }

    fun setRemark(remark: String?): UserCashierPayApi {
        this.remark = remark
        return this
    }

    fun setSubZeroAmount(subZeroAmount: String?): UserCashierPayApi {
        this.subZeroAmount = subZeroAmount
        return this
    }

    fun setGoodsDtoList(goodsDtoList: JSONArray?): UserCashierPayApi {
        this.goodsDtoList = goodsDtoList
        return this
    }

    fun setGroupPayDtoList(groupPayDtoList: JSONArray?): UserCashierPayApi {
        this.groupPayDtoList = groupPayDtoList
        return this
    }

    override fun getApi(): String {
        return "/api-order/co-sale/csale-order-cash"
    }

    /**
     * Reply for the cash order. Amounts are Int and default to 0, so an unfilled amount reads as 0
     * rather than null, while orderNo and payEndTime stay null unless filled.
     */
    class Bean {
        var couponPrice: Int = 0
        var orderAmount: Int = 0
        var payAmount: Int = 0
        var orderNo: String? = null
        var payEndTime: String? = null
        var payStatus = 0
        var payType = 0
    }
}
