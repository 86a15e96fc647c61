/*
 * Builds a paged query for new mall order notifications. Merchant and shop ids are read from Hawk
 * when the object is created, and page number and size come from the constructor. Replies map to
 * Bean.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

/**
 * 商品订单
 */
class MallOrderApi(pageNum: Int, pageSize: Int) : IRequestApi {
    override fun getApi(): String {
        return "/api-census/notify/query-new-notify"
    }

    // merchantId
    private var merchantId =
        Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)?.merchantId!!

    // shopId
    private val shopId = Hawk.get<Any>(AppConfig.shop_id) as String

    // belong
    private var belong = 2

    // pageNum
    private var pageNum = 1

    // pageSize
    private var pageSize = 10

    // mallStatus
    private var mallStatus = 1

    /**
     * Property initializers run in order first, so this block, placed after them, replaces the
     * defaults 1 and 10 with the constructor values.
     */
    init {
        this.pageNum = pageNum
        this.pageSize = pageSize
    }


    /**
     * 接口返回体
     */
    data class Bean(
        @SerializedName("merchantId")
        var merchantId: Int? = 0,
        @SerializedName("orderId")
        var orderId: Int? = 0,
        @SerializedName("orderNo")
        var orderNo: String? = "",
        @SerializedName("orderType")
        var orderType: Any? = Any(),
        @SerializedName("otype")
        var otype: Any? = Any(),
        @SerializedName("payMode")
        var payMode: Int? = 0,
        @SerializedName("payStatus")
        var payStatus: Int? = 0,
        @SerializedName("payType")
        var payType: Any? = Any())
}
