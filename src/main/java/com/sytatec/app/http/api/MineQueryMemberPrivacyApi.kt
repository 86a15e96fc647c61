/*
 * Declares the member config query path and a Bean carrying the memberPrivacy flag and merchantId.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class MineQueryMemberPrivacyApi : IRequestApi {

    override fun getApi() = "/api-merchant/config/query-config-member"

    /**
     * With all defaults set, missing keys read as false and 0.
     */
    data class Bean(
        @SerializedName("memberPrivacy")
        var memberPrivacy: Boolean? = false,
        @SerializedName("merchantId")
        var merchantId: Int? = 0
    )

}
