/*
 * Describes one detail request: the constructor's id is kept in a private field, getApi gives a
 * fixed endpoint path, and the nested Bean maps the returned JSON fields through Gson names.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class VipRechargeConsumeDetailsApi(id: String):IRequestApi {

    /**
     * Returns a constant path, so every instance hits the same endpoint and only the stored id
     * differs.
     */
    override fun getApi(): String? {
        return "/api-member/record-acct/record-detail"
    }

    /**
     * Private with no getter here; the empty default is replaced during construction.
     */
    private var id: String = ""


    /**
     * The constructor parameter is not a property, so this block copies it into the field.
     */
    init {
        this.id = id
    }
    /**
     * Every parameter has a default, so Kotlin emits a no-argument constructor and keys absent
     * from the JSON keep empty strings or zeros rather than null.
     */
    data class Bean(
        @SerializedName("cardNo") var cardNo: String = "",
        @SerializedName("changeAmount") var changeAmount: Int = 0,
        @SerializedName("currentBalance") var currentBalance: Int = 0,
        @SerializedName("balance") var balance: Int = 0,
        @SerializedName("giveAmount") var giveAmount: Int = 0,
        @SerializedName("id") var id: Int = 0,
        @SerializedName("mcScoreAmount") var mcScoreAmount: Int = 0,
        @SerializedName("merchantName") var merchantName: String = "",
        @SerializedName("mobile") var mobile: String = "",
        @SerializedName("nickname") var nickname: String = "",
        @SerializedName("orderNo") var orderNo: String = "",
        @SerializedName("payFinishTime") var payFinishTime: String = "",
        @SerializedName("payStatus") var payStatus: Int = 0,
        @SerializedName("payType") var payType: Int = 0,
        @SerializedName("promotionAmount") var promotionAmount: Int = 0,
        @SerializedName("realAmount") var realAmount: Int = 0,
        @SerializedName("refundTime") var refundTime: String = "",
        @SerializedName("remark") var remark: String = "",
        @SerializedName("shopId") var shopId: Int = 0,
        @SerializedName("shopName") var shopName: String = "",
        @SerializedName("totalAmount") var totalAmount: Int = 0,
        @SerializedName("tradeTime") var tradeTime: String = "",
        @SerializedName("userName") var userName: String = "",
        @SerializedName("type") var type: Int = 0
    )


}
