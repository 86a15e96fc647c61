/*
 * Describes the monthly trade report request; merchant and shop ids come from Hawk storage when
 * the object is built, next to caller-set date, type and belong fields.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

class MonthlyReportChartApi(dateStr: String?) : IRequestApi {
    /**
     * Throws at construction when no basics info or merchantId is stored.
     */
    private var merchantId: Int = Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)?.merchantId!!
    var belong = "0"

    var endTime : String? = null

    var type = "3"

    private val shopId: String = Hawk.get(AppConfig.shop_id)

    var dateStr: String? = dateStr

    var startTime : String? = null

    override fun getApi(): String {
        return "/api-census/mer-trade/get-month-report"
    }
}
