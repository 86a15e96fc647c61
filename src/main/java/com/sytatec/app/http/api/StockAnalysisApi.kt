/*
 * Builds the stock analysis request for one shop, taking merchantId and userId from the account
 * info cached in Hawk under AppConfig.basics_info at construction. Bean holds the returned totals
 * as strings.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

class StockAnalysisApi (shopId:String?):IRequestApi{
    /**
     * The !! throws NullPointerException when no basics info is cached, so build this request only
     * after that info is stored.
     */
    var merchantId:Int = Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)?.merchantId!!
    var userId:String =  Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)?.userId.toString()
    private var shopId:String = ""

    init {
        // A null shopId becomes the text "null" here, not an empty string.
        this.shopId = shopId.toString()
    }
    override fun getApi(): String {
        return "/merchant-appapi/api-product/query-stock-analysis"
    }

    data class Bean(
        @SerializedName("spuTotalQty")
        var spuTotalQty: String? = "",
        // 成本总额
        @SerializedName("stockTotalPrice")
        var stockTotalPrice: String? = "",
        // 商品总数量
        @SerializedName("stockTotalQty")
        var stockTotalQty: String? = "",
    )
}
