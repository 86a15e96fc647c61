/*
 * Describes the request that asks for a merchant's device ids. The shop id is read from Hawk once,
 * at construction, and the reply is modelled as a list of id strings.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

class MonitorGetVideoCameraApi : IRequestApi {
    override fun getApi(): String {
        return "/api-pub/hw-ivm/query-mer-device-id"
    }
    private val shopId: String = Hawk.get(AppConfig.shop_id)

    data class Bean(
        val deviceIds: List<String> )
}
