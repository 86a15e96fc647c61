/*
 * Declares the request for a member card's stored-value tier configuration and the shape of its
 * reply. The request class only supplies the endpoint path through IRequestApi. The nested Bean is
 * the Gson-mapped response, holding store identity, points earn/use switches with their
 * money-to-points rates, and the list of stored-value tiers.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

/**
 * @Description: 会员卡储值阶梯配置详情
 */

class VipStoredLadderSettingDetailsApi : IRequestApi {
    /**
     * The class declares no fields of its own, so this path is all it contributes to the request.
     */
    override fun getApi(): String {
        return "/api-member/mem-mer/card-config-detail-app"
    }


    /**
     * Every property has a default, so Kotlin generates a no-argument constructor and Gson can
     * leave absent keys at these defaults. An explicit JSON null still overwrites a default with
     * null, which is why each property is nullable. Rates here are Int, unlike the String tier
     * amounts.
     */
    data class Bean(
        @SerializedName("balanceSendEnable")
        var balanceSendEnable: Boolean?=false,//储值余额赠送积分 是否启用
        @SerializedName("balanceUsedEnable")
        var balanceUsedEnable: Boolean?=false,//储值余额使用积分 是否启用
        @SerializedName("cardConfigDetail")
        var cardConfigDetail: List<CardConfigDetail>?= listOf(),//储值阶梯配置
        @SerializedName("cashSendEnable")
        var cashSendEnable: Boolean?=false,//储值现金赠送积分 是否启用
        @SerializedName("cashUsedEnable")
        var cashUsedEnable: Boolean?=false,//储值现金使用积分 是否启用
        @SerializedName("categoryDetail")
        var categoryDetail: String?="",//消费积分规则类型
        @SerializedName("consumerThreshold")
        var consumerThreshold: Int?=0,//单次消费阈值
        @SerializedName("eachConsumeMoney")
        var eachConsumeMoney: Int?=0,//消耗的金额
        @SerializedName("eachSendScore")
        var eachSendScore: Int?=0,//每次充值赠送积分
        @SerializedName("eachSubMoney")
        var eachSubMoney: Int?=0,//每次储值赠送积分要消耗的金额
        @SerializedName("eachUsedMoney")
        var eachUsedMoney: Int?=0,//每次使用积分要消耗的金额
        @SerializedName("eachUsedScore")
        var eachUsedScore: Int?=0,//每次使用积分要消耗的分数
        @SerializedName("guideFlag")
        var guideFlag: Boolean?=false,//储值引导语是否启用
        @SerializedName("password")
        var password: String?="",//密码
        @SerializedName("paySendEnable")
        var paySendEnable: Boolean?=false,//储值支付费赠送积分是否启用
        @SerializedName("payUsedEnable")
        var payUsedEnable: Boolean?=false,//储值支付费使用积分是否启用
        @SerializedName("sendEnable")
        var sendEnable: Boolean?=false,//充值赠送积分 是否启用
        @SerializedName("shopCode")
        var shopCode: String?="",//门店编码
        @SerializedName("shopId")
        var shopId: Int?=0,//门店id
        @SerializedName("shopName")
        var shopName: String?="",//门店名称
        @SerializedName("usedEnable")
        var usedEnable: Boolean?=false,//可使用积分是否启用
        @SerializedName("verifyCode")
        var verifyCode: String?=""//口令

    ) {
        // One tier pairs a top-up amount with a bonus amount, both kept as strings, so arithmetic
        // needs parsing first.
        data class CardConfigDetail(
            @SerializedName("defaultAmt")
            var defaultAmt: String?="",//储值金额
            @SerializedName("giveAmt")
            var giveAmt: String?="",//赠送金额
            @SerializedName("recommend")
            var recommend: Boolean?=false//是否为推荐
        )
    }
}
