/*
 * Builds the request for a scan-code payment order and declares its reply. It has the cash
 * request's fields and chained setters without the two loose-amount values, and getApi points at
 * the barcode endpoint. Each setter stores one value and returns the instance, so order is free
 * and later calls overwrite earlier ones. The reply Bean is Serializable and adds a password flag
 * and payment message fields to the cash reply's fields.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

import java.io.Serializable

import org.json.JSONArray

/**
 * desc   : 扫码支付
 */
class UserScanCodePayApi : IRequestApi {
    private var billCode: String? = null
    /**
     * Non-null with default "1"; setTerminalType takes only a non-null String.
     */
    private var terminalType = "1"
    private var reviceAddressId: String? = null
    private var reviceMode: String? = null
    private var isUseScore = false
    /**
     * Filled through setActivityId, not through a setter of its own name.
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
    /**
     * Keeps the caller's array reference, so edits to that array after setting it carry into the
     * request.
     */
    private var goodsDtoList: JSONArray? = null
    private var groupPayDtoList: JSONArray? = null

    fun setBillCode(billCode: String?): UserScanCodePayApi {
        this.billCode = billCode
        return this
    }

    fun setTerminalType(terminalType: String): UserScanCodePayApi {
        this.terminalType = terminalType
        return this
    }

    fun setReviceAddressId(reviceAddressId: String?): UserScanCodePayApi {
        this.reviceAddressId = reviceAddressId
        return this
    }

    fun setReviceMode(reviceMode: String?): UserScanCodePayApi {
        this.reviceMode = reviceMode
        return this
    }

    fun setUseScore(useScore: Boolean): UserScanCodePayApi {
        isUseScore = useScore
        return this
    }

    fun setActivityId(activityId: String?): UserScanCodePayApi {
        promotionId = activityId
        return this
    }

    fun setAllDiscountRate(allDiscountRate: String?): UserScanCodePayApi {
        this.allDiscountRate = allDiscountRate
        return this
    }

    fun setAuthorizationCode(authorizationCode: String?): UserScanCodePayApi {
        this.authorizationCode = authorizationCode
        return this
    }

    fun setCouponId(couponId: String?): UserScanCodePayApi {
        this.couponId = couponId
        return this
    }

    fun setDiscounts(discounts: String?): UserScanCodePayApi {
        currPriceDiscountAmount = discounts
        return this
    }

    fun setMemberId(memberId: String?): UserScanCodePayApi {
        this.memberId = memberId
        return this
    }

    fun setMemberMerchantId(memberMerchantId: String?): UserScanCodePayApi {
        this.memberMerchantId = memberMerchantId
        return this
    }

    fun setOrderAmount(orderAmount: String?): UserScanCodePayApi {
        this.orderAmount = orderAmount
        return this
    }

    fun setPayAmount(payAmount: String?): UserScanCodePayApi {
        this.payAmount = payAmount
        return this
    }

    fun setPayAmountBefore(payAmountBefore: String?): UserScanCodePayApi {
        allDiscountBeforeAmount = payAmountBefore
        return this
    }

    fun setRemark(remark: String?): UserScanCodePayApi {
        this.remark = remark
        return this
    }

    fun setSubZeroAmount(subZeroAmount: String?): UserScanCodePayApi {
        this.subZeroAmount = subZeroAmount
        return this
    }

    fun setGoodsDtoList(goodsDtoList: JSONArray?): UserScanCodePayApi {
        this.goodsDtoList = goodsDtoList
        return this
    }

    fun setGroupPayDtoList(groupPayDtoList: JSONArray?): UserScanCodePayApi {
        this.groupPayDtoList = groupPayDtoList
        return this
    }

    override fun getApi(): String {
        return "/api-order/co-sale/csale-order-barcode"
    }

    /**
     * Implements Serializable, so a reply can be passed through Java serialization as a whole.
     */
    class Bean : Serializable {
        /**
         * Defaults to false. It exists only in this reply, along with payMessage and
         * payMessageCode, not in the cash or member-card replies.
         */
        var isNeedInputPwd = false
        var couponPrice: Int = 0
        var orderAmount: Int = 0
        var payAmount: Int = 0
        var orderNo: String? = null
        var payEndTime: String? = null
        var payStatus = 0
        var payType = 0
        var payMessage: String? = null
        var payMessageCode: String? = null
    }

}
