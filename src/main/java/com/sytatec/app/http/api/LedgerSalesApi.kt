/*
 * Describes one paged request for order sales bills and the JSON shape of its reply. Building an
 * instance reads the merchant and shop ids from Hawk storage and fixes the page size at 10. getApi
 * supplies the endpoint path, and the reply page is parsed into Bean with its Record entries. Both
 * ids must be saved in Hawk before construction.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi
import com.orhanobut.hawk.Hawk
import com.sytatec.app.other.AppConfig

class LedgerSalesApi(pageNum: Int) : IRequestApi {

    /**
     * Read once at construction; the !! throws if no basics info is stored or its merchantId is
     * null.
     */
    private var merchantId: Int = Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)?.merchantId!!

    /**
     * Starts at 1 but the init block always overwrites it with the constructor argument.
     */
    private var pageNum: Int = 1

    /**
     * With 10 per page, LedgerSalesApi(3) asks for records 21 to 30.
     */
    private var pageSize: Int = 10

    private var shopId: String = Hawk.get(AppConfig.shop_id)

    init {
        this.pageNum = pageNum
    }

    override fun getApi(): String {
        return "/api-census/bill/query-order-sale-bill"
    }

    /**
     * Paging envelope: current is the page returned, pages the page count, total the record count.
     * Because every parameter has a default, a no-arg constructor exists, so Gson leaves absent
     * keys at these defaults.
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
         * Each field pair splits one entry by source prefix and by kind, with Money holding the
         * amount and Num the count; type defaults to 1 when missing.
         */
        data class Record(
            @SerializedName("exCashMoney")
            var exCashMoney: Int? = 0,
            @SerializedName("exCashNum")
            var exCashNum: Int? = 0,
            @SerializedName("exMemMoney")
            var exMemMoney: Int? = 0,
            @SerializedName("exMemNum")
            var exMemNum: Int? = 0,
            @SerializedName("exRefundMoney")
            var exRefundMoney: Int? = 0,
            @SerializedName("exRefundNum")
            var exRefundNum: Int? = 0,
            @SerializedName("exScanMoney")
            var exScanMoney: Int? = 0,
            @SerializedName("exScanNum")
            var exScanNum: Int? = 0,
            @SerializedName("createTime")
            var createTime: String? = "",
            @SerializedName("mallCashMoney")
            var mallCashMoney: Int? = 0,
            @SerializedName("mallCashNum")
            var mallCashNum: Int? = 0,
            @SerializedName("mallMemMoney")
            var mallMemMoney: Int? = 0,
            @SerializedName("mallMemNum")
            var mallMemNum: Int? = 0,
            @SerializedName("mallRefundMoney")
            var mallRefundMoney: Int? = 0,
            @SerializedName("mallRefundNum")
            var mallRefundNum: Int? = 0,
            @SerializedName("mallScanMoney")
            var mallScanMoney: Int? = 0,
            @SerializedName("mallScanNum")
            var mallScanNum: Int? = 0,
            @SerializedName("orderNoList")
            var orderNoList: String? = "",
            @SerializedName("saleTotalAmount")
            var saleTotalAmount: Int? = 0,
            @SerializedName("syCashMoney")
            var syCashMoney: Int? = 0,
            @SerializedName("syCashNum")
            var syCashNum: Int? = 0,
            @SerializedName("syMemMoney")
            var syMemMoney: Int? = 0,
            @SerializedName("syMemNum")
            var syMemNum: Int? = 0,
            @SerializedName("syRefundMoney")
            var syRefundMoney: Int? = 0,
            @SerializedName("syRefundNum")
            var syRefundNum: Int? = 0,
            @SerializedName("syScanMoney")
            var syScanMoney: Int? = 0,
            @SerializedName("syScanNum")
            var syScanNum: Int? = 0,
            @SerializedName("type")
            var type: Int? = 1
        )
    }
}
