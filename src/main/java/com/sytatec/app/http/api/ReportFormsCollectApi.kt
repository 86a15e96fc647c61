/*
 * Describes one request for a bill summary and the shape of its reply. The caller passes a start
 * time, end time and shop id, and `init` turns each null into an empty string. `getApi` supplies a
 * fixed endpoint path that never depends on those values. Gson maps the reply's JSON keys onto the
 * nested `Bean`, one field per `@SerializedName`.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

/**
 * 账单汇总
 */
class ReportFormsCollectApi(
    startTime: String?,
    endTime: String?,
    shopId: String?,
) : IRequestApi {

    /**
     * A null argument leaves its empty default in place.
     */
    private var startTime: String = ""

    /**
     * Follows the same null-to-empty rule as `startTime`. The string is kept exactly as given,
     * with no format check.
     */
    private var endTime: String = ""

    /**
     * A caller that has no shop passes null here, and the field ends up empty.
     */
    private var shopId: String = ""

    /**
     * Kotlin runs property initializers and `init` blocks in the order they appear, so this block
     * must stay below the declarations. If it were moved above them, the "" initializers would run
     * afterwards and wipe out the constructor values.
     */
    init {
        // For example, a null start time stores "", while any non-null string passes through
        // unchanged.
        this.startTime = startTime ?: ""
        this.endTime = endTime ?: ""
        this.shopId = shopId ?: ""
    }
    /**
     * Only the path is returned here. The filter values are never added to it.
     */
    override fun getApi(): String {
        return "/merchant-appapi/api-census/queryBillDetail"
    }

    /**
     * Every parameter has a default, so Kotlin generates a no-argument constructor that Gson can
     * use. A key missing from the JSON therefore keeps "", but an explicit JSON null sets the
     * field to null. Amounts and counts are kept as strings and must be parsed before doing
     * arithmetic.
     */
    data class Bean(
        @SerializedName("cashLsMoney") var cashLsMoney: String? = "",
        @SerializedName("cashLsMoneySum") var cashLsMoneySum: String? = "",
        @SerializedName("cashLsNum") var cashLsNum: String? = "",
        @SerializedName("cashLsRefundMoney") var cashLsRefundMoney: String? = "",
        @SerializedName("cashMoneySum") var cashMoneySum: String? = "",
        @SerializedName("cashNumSum") var cashNumSum: String? = "",
        @SerializedName("cashRechargeMoney") var cashRechargeMoney: String? = "",
        @SerializedName("cashRechargeMoneySum") var cashRechargeMoneySum: String? = "",
        @SerializedName("cashRechargeNum") var cashRechargeNum: String? = "",
        @SerializedName("cashRechargeRefundMoney") var cashRechargeRefundMoney: String? = "",
        @SerializedName("lsMoneySum") var lsMoneySum: String? = "",
        @SerializedName("lsNumSum") var lsNumSum: String? = "",
        @SerializedName("mallMoneySum") var mallMoneySum: String? = "",
        @SerializedName("mallNumSum") var mallNumSum: String? = "",
        @SerializedName("memLsMoney") var memLsMoney: String? = "",
        @SerializedName("memLsMoneySum") var memLsMoneySum: String? = "",
        @SerializedName("memLsNum") var memLsNum: String? = "",
        @SerializedName("memLsRefundMoney") var memLsRefundMoney: String? = "",
        @SerializedName("memMallMoney") var memMallMoney: String? = "",
        @SerializedName("memMallMoneySum") var memMallMoneySum: String? = "",
        @SerializedName("memMallNum") var memMallNum: String? = "",
        @SerializedName("memMallRefundMoney") var memMallRefundMoney: String? = "",
        @SerializedName("memMoneySum") var memMoneySum: String? = "",
        @SerializedName("memNumSum") var memNumSum: String? = "",
        @SerializedName("rechargeMoneySum") var rechargeMoneySum: String? = "",
        @SerializedName("rechargeNumSum") var rechargeNumSum: String? = "",
        @SerializedName("saleMoneySum") var saleMoneySum: String? = "",
        @SerializedName("saleNumSum") var saleNumSum: String? = "",
        @SerializedName("scanLsMoney") var scanLsMoney: String? = "",
        @SerializedName("scanLsMoneySum") var scanLsMoneySum: String? = "",
        @SerializedName("scanLsNum") var scanLsNum: String? = "",
        @SerializedName("scanLsRefundMoney") var scanLsRefundMoney: String? = "",
        @SerializedName("scanMallMoney") var scanMallMoney: String? = "",
        @SerializedName("scanMallMoneySum") var scanMallMoneySum: String? = "",
        @SerializedName("scanMallNum") var scanMallNum: String? = "",
        @SerializedName("scanMallRefundMoney") var scanMallRefundMoney: String? = "",
        @SerializedName("scanMoneySum") var scanMoneySum: String? = "",
        @SerializedName("scanNumSum") var scanNumSum: String? = "",
        @SerializedName("scanRechargeMoney") var scanRechargeMoney: String? = "",
        @SerializedName("scanRechargeMoneySum") var scanRechargeMoneySum: String? = "",
        @SerializedName("scanRechargeNum") var scanRechargeNum: String? = "",
        @SerializedName("scanRechargeRefundMoney") var scanRechargeRefundMoney: String? = "",
        @SerializedName("tradeMoneySum") var tradeMoneySum: String? = "",
        @SerializedName("tradeNumSum") var tradeNumSum: String? = ""
    )
}
