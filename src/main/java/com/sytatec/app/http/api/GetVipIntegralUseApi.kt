/*
 * Requests the points-usage configuration for a member's merchant. The merchant id is set through
 * a chained setter, and the reply fills Bean.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

import java.io.Serializable

class GetVipIntegralUseApi: IRequestApi {
    override fun getApi(): String = "/api-market/score/query-score-config"

    private var memberMerchantId: String? = null

    /**
     * Returns this instance so the call can be chained while the request is built.
     */
    fun setMemberMerchantId(memberMerchantId: String?): GetVipIntegralUseApi {
        this.memberMerchantId = memberMerchantId
        return this
    }

    /**
     * Without SerializedName annotations, the JSON keys must match these property names exactly.
     */
    class Bean:Serializable {
        var isIsAllowUseScore: Boolean=false
        var usedEnableType: Int=0
        var eachSubMoney: Int=0
        var eachUsedScore: Int=0
        var eachUsedMoney: Int=0
        var cardScore: Int=0
    }
}
