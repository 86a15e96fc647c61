/*
 * Describes a shop totals request. Construction captures the date and the shop id cached in Hawk
 * under AppConfig.shop_id. The chained startTime and endTime setters add an optional time range
 * before the request goes to the path from getApi. Bean receives the mall and shop visitor, order
 * and amount figures.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

class ShopRealTimeDataApi(date: String):IRequestApi{
    /**
     * Read once at construction, so later changes in Hawk do not reach this instance.
     */
    private val shopId:String = Hawk.get(AppConfig.shop_id)
    private var startTime:String = ""
    private var endTime:String = ""
    private var date:String = date

    /**
     * Returns this so calls chain, as in ShopRealTimeDataApi(date).startTime(s).endTime(e); if a
     * setter is not called, that time stays empty.
     */
    fun endTime(endTime: String):ShopRealTimeDataApi{
        this.endTime = endTime
        return this
    }

    fun startTime(startTime: String):ShopRealTimeDataApi{
        this.startTime = startTime
        return this
    }

    override fun getApi(): String {
        return "/api-order/qo-bill/shop-total"
    }

    data class Bean(
        // 入口人数
        @SerializedName("mallAccessNumber")
        var mallAccessNumber: String? = "",
        // 新增人数
        @SerializedName("mallAddNumber")
        var mallAddNumber: String? = "",
        // 商城订单数
        @SerializedName("mallOrderNumber")
        var mallOrderNumber: Int? = 0,
        // 商城金额
        @SerializedName("mallTotalPrice")
        var mallTotalPrice: Int? = 0,
        // 商家入口人数
        @SerializedName("shopAccessNumber")
        var shopAccessNumber: Int? = 0,
        // 商家订单数量
        @SerializedName("shopOrderNumber")
        var shopOrderNumber: Int? = 0,
        // 商家金额
        @SerializedName("shopTotalPrice")
        var shopTotalPrice: Int? = 0,
    )
}
