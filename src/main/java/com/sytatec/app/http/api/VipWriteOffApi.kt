/*
 * Builds a write-off request for the member verify endpoint. The merchant id is fixed at
 * construction from cached account info in Hawk, and the remaining fields are filled through
 * chained setters.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

// 核销
class VipWriteOffApi : IRequestApi {
    private var id: String = ""
    private var memberId: String? = ""
    private var merchantId: Int = 0
    private var shopId: String? = null
    private var amount: String = ""
    private var remark: String? = null

    init {
        // Construction requires AccountBasicsInfoApi.Bean to be stored under AppConfig.basics_info
        // with a non-null merchantId; otherwise the !! throws.
        merchantId = (Hawk.get(AppConfig.basics_info) as AccountBasicsInfoApi.Bean?)?.merchantId!!
        // Remark and shop id start as empty strings, but their setters accept null and can replace
        // them.
        remark = ""
        shopId =""
    }

    /**
     * Each setter uses apply, so it returns this for chaining.
     */
    fun amount(amount: String) = apply { this.amount = amount }
    fun id(id: String) = apply { this.id = id }
    fun memberId(memberId: String) = apply { this.memberId = memberId }
    fun remark(remark: String?) = apply { this.remark = remark }
    fun shopId(shopId: String?) = apply { this.shopId = shopId }
    override fun getApi(): String {
        return "/api-member/mem-mer/mer-verify"
    }

}
