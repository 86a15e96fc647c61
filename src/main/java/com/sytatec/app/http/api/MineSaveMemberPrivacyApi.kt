/*
 * Request to save-config-member carrying one memberPrivacy flag, null until its chainable setter
 * assigns it.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi

/*
 * 会员手机号加密
 */
class MineSaveMemberPrivacyApi : IRequestApi {


    var memberPrivacy: Boolean? = null

    fun memberPrivacy(memberPrivacy: Boolean): MineSaveMemberPrivacyApi {
        this.memberPrivacy = memberPrivacy
        return this
    }


    override fun getApi(): String {
        return "/api-merchant/config/save-config-member"
    }
}
