/*
 * Describes the sale-report query: endpoint path, caller's shop id and type, user and merchant ids
 * read from Hawk at construction, and a Bean of InStock rows (date, priceSum, skuSum) for the
 * response.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

class SalesAnalysisApi(shopId:String?,type:Int?) : IRequestApi {
    override fun getApi(): String {
        return "/merchant-appapi/api-stock/query-sale-report"
    }

     var userId = Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)?.userId.toString()
     /**
      * The !! throws when no basics info or merchantId is stored.
      */
     var merchantId = Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)?.merchantId!!
     private  var shopId:String=""
     private  var type:Int?=2

    init {
        this.shopId = shopId.toString()
        // Replaces the default 2; null stays null.
        this.type = type
    }
    data class Bean(
        @SerializedName("inStockList")
        var inStockList: List<InStock>? = listOf()
    ) {
        data class InStock(
            @SerializedName("date")
            var date: String? = "",
            @SerializedName("priceSum")
            var priceSum: String? = "0",
            @SerializedName("skuSum")
            var skuSum: String? = "0"
        )
    }
}
