/*
 * Builds the request for a barcode-based member recharge charge: callers chain the setters, each
 * of which stores one value and returns this same instance, then hand the object to the request
 * library, which calls getApi for the path. Bean is the Gson-mapped reply, carrying the order
 * number, amounts and payment status.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class VipRechargeApi : IRequestApi {

    /**
     * 授权码
     */
    private var authorizationCode: String? = null

    /**
     * 总金额
     */
    private var totalAmount: String? = null

    /**
     * 赠送金额
     */
    private var giveAmount: String? = null

    /**
     * 密码
     */
    private var password: String? = null

    /**
     * 用户id
     */
    private var memberId : String= ""

    /**
     * 商户id
     */
    private var shopId : String = ""

    /**
     * 支付方式类型： false:线下收银   true:线上收银
     */
    private var isOnlinePay = false

    /**
     * payAmount and remark start as null and stay null unless their setters run.
     */
    private var payAmount: String? = null
    private var remark: String? = null



    fun setPayAmount(payAmount: String?): VipRechargeApi {
        this.payAmount = payAmount
        return this
    }

    fun setRemark(remark: String?): VipRechargeApi {
        this.remark = remark
        return this
    }
    /**
     * Writes totalAmount, not a field named amount.
     */
    fun setAmount(totalAmount: String?): VipRechargeApi {
        this.totalAmount = totalAmount
        return this
    }

    fun setAuthorizationCode(authorizationCode: String?): VipRechargeApi {
        this.authorizationCode = authorizationCode
        return this
    }

    fun setGiveAmount(giveAmount: String?): VipRechargeApi {
        this.giveAmount = giveAmount
        return this
    }

    fun setPassword(password: String?): VipRechargeApi {
        this.password = password
        return this
    }

    /**
     * Stores into memberId; memberId and shopId default to empty strings rather than null.
     */
    fun setId(memberId: String): VipRechargeApi {
        this.memberId = memberId
        return this
    }

    fun setShopId(shopId: String): VipRechargeApi {
        this.shopId = shopId
        return this
    }

    /**
     * Per the field's comment, true means online checkout and false offline; the default is false.
     */
    fun setOnlinePay(onlinePay: Boolean): VipRechargeApi {
        this.isOnlinePay = onlinePay
        return this
    }

    override fun getApi(): String {
        return "/api-order/co-charge/charge-barcode"
    }
    /**
     * Amounts and status come back as Int, unlike the String amounts sent; payMessageCode's
     * declared default is "0".
     */
    data class Bean(
        @SerializedName("isNeedInputPwd") var isNeedInputPwd: Boolean? = false,
        @SerializedName("orderAmount") var orderAmount: Int? = 0,
        @SerializedName("orderNo") var orderNo: String? = "",
        @SerializedName("payAmount") var payAmount: Int? = 0,
        @SerializedName("payMessage") var payMessage: String? = "",
        @SerializedName("payMessageCode") var payMessageCode: String? = "0",
        @SerializedName("payStatus") var payStatus: Int? = 0,
        @SerializedName("payType") var payType: Int? = 0,
    )
}
