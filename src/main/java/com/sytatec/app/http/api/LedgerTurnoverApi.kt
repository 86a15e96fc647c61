/*
 * Builds a paged query for the order revenue bill. Merchant and shop come from the Hawk cache, and
 * only the page number comes from the caller. The response maps to Bean, a page wrapper whose
 * records are per-report-date revenue rows.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

class LedgerTurnoverApi (pageNum:Int): IRequestApi{
    override fun getApi(): String {
        return "/api-census/bill/query-order-revenues-bill"
    }

    /**
     * This is the merchantId taken from the cached AccountBasicsInfoApi.Bean at the moment the
     * request is built.
     */
    private var merchantId: Int
    private var pageNum: Int
    private var pageSize: Int
    private var shopId: String

    init {
        // merchant and shop come from the locally cached account info
        merchantId=Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)?.merchantId!!
        this.pageNum=1
        // The page size is fixed at 10, so pageNum 3 asks for the third block of ten rows.
        pageSize=10
        shopId=Hawk.get(AppConfig.shop_id)
        this.pageNum=pageNum
    }

    /**
     * All fields have defaults and are nullable. Gson leaves missing keys at these defaults and
     * sets them to null only when the response sends an explicit null.
     */
    data class Bean(
        @SerializedName("current")
        var current: Int? = 0,
        @SerializedName("pages")
        var pages: Int? = 0,
        @SerializedName("records")
        var records: List<Record>? = emptyList(),
        @SerializedName("size")
        var size: Int? = 0,
        @SerializedName("total")
        var total: Int? = 0
    ) {
        /**
         * Each row gives amount and quantity per payment channel, plus refunds and the revenue
         * total. Amounts are Ints, not decimals.
         */
        data class Record(
            @SerializedName("cacnPayAmount")
            var cacnPayAmount: Int? = 0,
            @SerializedName("cacnPayQty")
            var cacnPayQty: Int? = 0,
            @SerializedName("cashPayAmount")
            var cashPayAmount: Int? = 0,
            @SerializedName("cashPayQty")
            var cashPayQty: Int? = 0,
            @SerializedName("chargePayAmount")
            var chargePayAmount: Int? = 0,
            @SerializedName("chargePayQty")
            var chargePayQty: Int? = 0,
            @SerializedName("createTime")
            var createTime: String? = "",
            @SerializedName("merchantId")
            var merchantId: Int? = 0,
            @SerializedName("refundAmount")
            var refundAmount: Int? = 0,
            @SerializedName("refundQty")
            var refundQty: Int? = 0,
            @SerializedName("reportDate")
            var reportDate: String? = "",
            @SerializedName("revenuesTotalAmount")
            var revenuesTotalAmount: Int? = 0,
            @SerializedName("shopId")
            var shopId: Int? = 0
        )
    }

}
