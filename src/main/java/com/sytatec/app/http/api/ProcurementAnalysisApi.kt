/*
 * Describes the request to the stock report endpoint for one shop and the shape of its reply.
 * Building it reads the account basics cached in Hawk, so those must be stored before
 * construction. The reply holds dated entries whose price and SKU sums are kept as strings.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

class ProcurementAnalysisApi(shopId: String?) : IRequestApi {
    override fun getApi(): String {
        return "/merchant-appapi/api-stock/query-stock-report"
    }

    private var shopId: String = ""
    var merchantId: Int
    var userId: String

    /**
     * Runs at construction, so merchantId and userId come from the account info cached at that
     * moment, not when the request is sent.
     */
    init {
        merchantId = Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)?.merchantId!!
        val info = Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)
        userId = info?.userId.toString()
        this.shopId = shopId.toString()
    }

    data class Bean(
        @SerializedName("inStockList")
        var inStockList: List<InStock>? = listOf()
    ) {
        data class InStock(
            @SerializedName("date")
            var date: String? = "",
            @SerializedName("priceSum")
            var priceSum: String? = "",
            @SerializedName("skuSum")
            var skuSum: String? = ""
        )
    }
}
