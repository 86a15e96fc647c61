/*
 * Describes the request for weekly report chart data, whose endpoint path comes from getApi. The
 * constructor takes dateStr from the caller, the merchant id from the account info cached in Hawk
 * (the !! throws if none is cached) and the shop id from Hawk. It sets belong to "0" and type to
 * "2". Accessors let callers change belong, type, the date and the time range afterwards.
 */
package com.sytatec.app.http.api

import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

/**
 * 获取周统计报告统计图表
 */

class WeekReportChartApi(dateStr: String?): IRequestApi {

    private var dateStr: String? = null
    private var merchantId: Int
    private var belong: String
    private var type: String
    private val shopId: String
    /**
     * endTime and startTime stay null until their setters are called.
     */
    private var endTime: String? = null
    private var startTime: String? = null
    init {
        val bean = Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)
        merchantId = bean?.merchantId!!
        belong = "0"
        type = "2"
        shopId = Hawk.get(AppConfig.shop_id)
        this.dateStr = dateStr
    }

    override fun getApi(): String {
        return "/api-census/mer-trade/get-week-report"
    }

    fun getBelong(): String {
        return belong
    }

    fun setBelong(belong: String) {
        this.belong = belong
    }

    fun getDateStr(): String? {
        return dateStr
    }

    fun setDateStr(dateStr: String?) {
        this.dateStr = dateStr
    }

    fun getEndTime(): String? {
        return endTime
    }

    fun setEndTime(endTime: String?) {
        this.endTime = endTime
    }

    fun getStartTime(): String? {
        return startTime
    }

    fun setStartTime(startTime: String?) {
        this.startTime = startTime
    }

    fun getType(): String {
        return type
    }

    fun setType(type: String) {
        this.type = type
    }


}
