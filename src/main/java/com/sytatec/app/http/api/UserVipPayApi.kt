/*
 * Builds the request for a member-card payment order and declares its reply. Its fields and
 * chained setters match the scan-code request, and getApi points at the member-card endpoint. Each
 * setter stores one value and returns this, so calls can come in any order and the last value for
 * a field wins. The reply Bean has the same fields as the cash reply and, unlike the scan-code
 * reply, is not Serializable.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

import org.json.JSONArray

/**
 * desc   : 会员卡支付
 */
class UserVipPayApi : IRequestApi {
    private var billCode: String? = null
    /**
     * Non-null with default "1"; setTerminalType rejects null at compile time.
     */
    private var terminalType = "1"
    private var reviceAddressId: String? = null
    private var reviceMode: String? = null
    /**
     * Changed through setUseScore, and false unless that is called.
     */
    private var isUseScore = false
    /**
     * Filled through setActivityId.
     */
    private var promotionId: String? = null
    private var allDiscountRate: String? = null
    private var authorizationCode: String? = null
    private var couponId: String? = null
    /**
     * Filled through setDiscounts.
     */
    private var currPriceDiscountAmount: String? = null
    private var memberId: String? = null
    private var memberMerchantId: String? = null
    private var orderAmount: String? = null
    private var payAmount: String? = null
    /**
     * Filled through setPayAmountBefore.
     */
    private var allDiscountBeforeAmount: String? = null
    private var remark: String? = null
    private var subZeroAmount: String? = null
    private var goodsDtoList: JSONArray? = null
    private var groupPayDtoList: JSONArray? = null

    fun setBillCode(billCode: String?): UserVipPayApi {
        this.billCode = billCode
        return this
    }

    fun setTerminalType(terminalType: String): UserVipPayApi {
        this.terminalType = terminalType
        return this
    }

    fun setReviceAddressId(reviceAddressId: String?): UserVipPayApi {
        this.reviceAddressId = reviceAddressId
        return this
    }

    fun setReviceMode(reviceMode: String?): UserVipPayApi {
        this.reviceMode = reviceMode
        return this
    }

    fun setUseScore(useScore: Boolean): UserVipPayApi {
        isUseScore = useScore
        return this
    }

    fun setActivityId(activityId: String?): UserVipPayApi {
        promotionId = activityId
        return this
    }

    fun setAllDiscountRate(allDiscountRate: String?): UserVipPayApi {
        this.allDiscountRate = allDiscountRate
        return this
    }

    fun setAuthorizationCode(authorizationCode: String?): UserVipPayApi {
        this.authorizationCode = authorizationCode
        return this
    }

    fun setCouponId(couponId: String?): UserVipPayApi {
        this.couponId = couponId
        return this
    }

    fun setDiscounts(discounts: String?): UserVipPayApi {
        currPriceDiscountAmount = discounts
        return this
    }

    fun setMemberId(memberId: String?): UserVipPayApi {
        this.memberId = memberId
        return this
    }

    fun setMemberMerchantId(memberMerchantId: String?): UserVipPayApi {
        this.memberMerchantId = memberMerchantId
        return this
    }

    fun setOrderAmount(orderAmount: String?): UserVipPayApi {
        this.orderAmount = orderAmount
        return this
    }

    fun setPayAmount(payAmount: String?): UserVipPayApi {
        this.payAmount = payAmount
        return this
    }

    fun setPayAmountBefore(payAmountBefore: String?): UserVipPayApi {
        allDiscountBeforeAmount = payAmountBefore
        return this
    }

    fun setRemark(remark: String?): UserVipPayApi {
        this.remark = remark
        return this
    }

    fun setSubZeroAmount(subZeroAmount: String?): UserVipPayApi {
        this.subZeroAmount = subZeroAmount
        return this
    }

    fun setGoodsDtoList(goodsDtoList: JSONArray?): UserVipPayApi {
        this.goodsDtoList = goodsDtoList
        return this
    }

    fun setGroupPayDtoList(groupPayDtoList: JSONArray?): UserVipPayApi {
        this.groupPayDtoList = groupPayDtoList
        return this
    }

    override fun getApi(): String {
        return "/api-order/co-sale/csale-order-card-mem"
    }

    /**
     * Int amounts default to 0 and the String fields to null, so any value the reply does not fill
     * keeps these defaults.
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
