/*
 * Request that ends a marketing activity by its id. Merchant and shop ids are read from Hawk
 * storage when the object is created.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

class EndVipActivityApi(
    id: String,
) : IRequestApi {
    /**
     * The !! throws if no basics info or merchantId is stored. The cast on the next line throws if
     * the stored shop id is missing or not a String.
     */
    private var merchantId: Int = Hawk.get<AccountBasicsInfoApi.Bean?>(AppConfig.basics_info)?.merchantId!!//商户id
    private val shopId = Hawk.get<Any>(AppConfig.shop_id) as String//门店id
    private var id: String? = ""//营销活动id

    init {
        this.id = id
    }

    override fun getApi(): String {
        return "/merchant-webapi/api/market-active/over"
    }
}
