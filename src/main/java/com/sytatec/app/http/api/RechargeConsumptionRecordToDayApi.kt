/*
 * Defines one request for the current member's record: getApi returns a fixed endpoint path, the
 * constructor keeps a nullable shop id, and the nested Bean models the reply.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class RechargeConsumptionRecordToDayApi(shopId: String?) : IRequestApi {
    private var shopId: String? = shopId

    override fun getApi(): String? {
        return "/merchant-appapi/api-member/curr-member-record"
    }

    /**
     * Every amount and the statistics time are nullable strings that default to empty, so callers
     * must parse them before doing arithmetic.
     */
    data class Bean(
        /** 储值余额 */
        @SerializedName("accountAmount") var accountAmount: String? = "",
        /** 累计门店充值金额 */
        @SerializedName("changeAmount") var changeAmount: String? = "",
        /** 累计门店消费金额 */
        @SerializedName("consumeAmount") var consumeAmount: String? = "",
        /** 统计时间 */
        @SerializedName("statisticsTime") var statisticsTime: String? = "",
        /** 累计门店赠送金额 */
        @SerializedName("giveAmount") var giveAmount: String? = "",
        /** 累计门店充值面额 */
        @SerializedName("realPayAmount") var realPayAmount: String? = "",
    )
}
