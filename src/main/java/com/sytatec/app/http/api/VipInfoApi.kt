/*
 * Fetches one member's profile for editing. setMemberId picks the member, getApi gives the
 * endpoint, and Gson fills the reply into Bean.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/**
 * 会员详情（编辑会员资料）
 */
class VipInfoApi : IRequestApi {

    override fun getApi(): String {
        return AppUrlConfig.VIP_INFO
    }

    private var memberId: String? = null

    fun setMemberId(memberId: String?): VipInfoApi {
        this.memberId = memberId
        return this
    }

    /**
     * gender: 0 女 1 男. sourceShopName is the shop where the member joined.
     */
    class Bean {
        /**
         * This is a non-null Int that reads 0 if the reply omits it, while the request carries
         * memberId as a String.
         */
        var memberId: Int = 0
        var nickname: String? = null
        var mobile: String? = null
        var gender: Int? = null
        var birthDate: String? = null
        var email: String? = null
        var avatarUrl: String? = null
        var remark: String? = null
        var sourceShopName: String? = null
    }
}
