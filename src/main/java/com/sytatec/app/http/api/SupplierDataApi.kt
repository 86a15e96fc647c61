/*
 * Builds the request for the current shop's supplier stock-in figures and maps the reply: stock-in
 * amount, stock-in count and supplier count. The date filters start empty and are set through
 * chained setters, each of which returns the same instance.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

/**
 * The shop and merchant ids are read from Hawk storage once, when the instance is created. If the
 * stored basics info or its merchantId is missing, the `!!` throws NullPointerException and
 * construction fails.
 */
class SupplierDataApi : IRequestApi {
    override fun getApi(): String {
        return "/api-store/supplier/data"
    }


    /**
     *  店铺id
     */
    private val shopId: String = Hawk.get(AppConfig.shop_id)


    /**
     * 商家id
     */
    private var merchantId: Int = Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)?.merchantId!!


    /**
     * 日期查询入库
     */
    private var belong : String = ""
    fun belong(belong : String) : SupplierDataApi{
        this.belong = belong
        return this
    }


    /**
     * /日期数据查询(来自所属日期查询)
     */
    private var date  : String = ""
    fun date(date : String) : SupplierDataApi{
        this.date = date
        return this
    }


    /**
     * 结束时间
     */
    private var endTime : String = ""
    fun endTime(endTime : String): SupplierDataApi {
        this.endTime = endTime
        return this
    }


    /**
     * 开始时间
     */
    private var startTime : String = ""
    fun startTime(startTime : String): SupplierDataApi {
        this.startTime = startTime
        return this
    }

    data class Bean(
        @SerializedName("inStockAmt")
        var inStockAmt: Int? = 0,
        @SerializedName("inStockNum")
        var inStockNum: Int? = 0,
        @SerializedName("supplierNum")
        var supplierNum: Int? = 0
    )
}
