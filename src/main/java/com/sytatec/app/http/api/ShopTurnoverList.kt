/*
 * Declares the request for the per-shop trade detail list at the path from getApi; the class
 * itself carries no fields. The reply is parsed into Bean, a list of ShopDetails that each hold a
 * shop's id, name, success count and money totals by payment kind.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class ShopTurnoverList : IRequestApi{
    override fun getApi(): String {
        return "/api-merchant/ledger/trade-detail-shop-list"
    }

    /**
     * shopDetailsList defaults to an empty list, but a JSON null replaces that default, so readers
     * still need a null check.
     */
    data class Bean(
        @SerializedName("shopDetailsList")
        var shopDetailsList: List<ShopDetails>? = listOf(),
    ){
        data class ShopDetails(
            @SerializedName("cashMoney")
            var cashMoney: Int? = 0,
            @SerializedName("chargeMoney")
            var chargeMoney: Int? = 0,
            @SerializedName("memSaleMoney")
            var memSaleMoney: Int? = 0,
            @SerializedName("refundMoney")
            var refundMoney: Int? = 0,
            @SerializedName("scanMoney")
            var scanMoney: Int? = 0,
            @SerializedName("shopId")
            var shopId: Int? = 0,
            @SerializedName("shopName")
            var shopName: String? = "",
            @SerializedName("successNum")
            var successNum: Int? = 0,
            @SerializedName("tradeTotal")
            var tradeTotal: Int? = 0,
        )
    }
}
