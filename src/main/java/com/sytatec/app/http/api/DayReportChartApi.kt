/*
 * Builds a day-report request whose merchant id and shop id are read from Hawk storage at
 * construction. dateStr comes from the caller, and belong and type default to "0" and "1".
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

class DayReportChartApi(dateStr:String?) : IRequestApi  {


    var merchantId:Int
    var endTime:String?=null
    var startTime:String?=null
    private val shopId:String
    var belong:String="0"
    var type:String="1"
    var dateStr:String?= dateStr


    init {
        val basicsInfoData: AccountBasicsInfoApi.Bean? = Hawk.get(AppConfig.basics_info)
        // Throws NullPointerException if the stored basics info or its merchantId is missing, so
        // that data must be saved before construction.
        this.merchantId=basicsInfoData?.merchantId!!
        this.shopId= Hawk.get(AppConfig.shop_id)
    }


    override fun getApi(): String {
        return "/api-census/mer-trade/get-day-report"
    }
}
