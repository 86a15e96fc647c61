/*
 * Describes one request to the merchant ledger service and the shape of its reply, for the
 * com.hjq.http request library. The outer class is the request object, holding the shop and query
 * time and supplying the endpoint path. The nested Bean is the JSON reply, filled in by Gson.
 * Callers build the request, send it through the library, and read the totals from Bean.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

/**
 * shopId and queryTime are mutable, so a caller can change them before the request is sent.
 * Nothing here checks that they are non-empty or well-formed.
 */
class SummaryTransactionAmountsApi (
    var shopId : String ,
    var queryTime : String
) : IRequestApi {
    /**
     * The library calls this to find where to send the request.
     */
    override fun getApi(): String {
        // This is a relative path. The library joins it to the base host set in its configuration,
        // so it must start with a slash and carry no host.
        return "/api-merchant/ledger/today-trade-detail-an"
    }

    data class Bean(
        @SerializedName("bsCashMoney") var bsCashMoney: Int? = 0,
        @SerializedName("bsCashNum") var bsCashNum: Int? = 0,
        @SerializedName("bsDisMoney") var bsDisMoney: Int? = 0,
        @SerializedName("bsMemMoney") var bsMemMoney: Int? = 0,
        @SerializedName("bsMoney") var bsMoney: Int? = 0,
        @SerializedName("bsRefundMoney") var bsRefundMoney: Int? = 0,
        @SerializedName("bsRefundNum") var bsRefundNum: Int? = 0,
        @SerializedName("bsScanMoney") var bsScanMoney: Int? = 0,
        @SerializedName("bsScanNum") var bsScanNum: Int? = 0,
        @SerializedName("cashMoney") var cashMoney: Int? = 0,
        @SerializedName("cashNum") var cashNum: Int? = 0,
        @SerializedName("cashOtherMoney") var cashOtherMoney: Int? = 0,
        @SerializedName("cashRechargeMoney") var cashRechargeMoney: Int? = 0,
        @SerializedName("cashRefund") var cashRefund: Int? = 0,
        @SerializedName("dayStr") var dayStr: String? = "",
        @SerializedName("giveAmount") var giveAmount: Int? = 0,
        @SerializedName("mallCashMoney") var mallCashMoney: Int? = 0,
        @SerializedName("mallCashNum") var mallCashNum: Int? = 0,
        @SerializedName("mallDisMoney") var mallDisMoney: Int? = 0,
        @SerializedName("mallMemMoney") var mallMemMoney: Int? = 0,
        @SerializedName("mallMoney") var mallMoney: Int? = 0,
        @SerializedName("mallRefundMoney") var mallRefundMoney: Int? = 0,
        @SerializedName("mallRefundNum") var mallRefundNum: Int? = 0,
        @SerializedName("mallScanMoney") var mallScanMoney: Int? = 0,
        @SerializedName("mallScanNum") var mallScanNum: Int? = 0,
        @SerializedName("scanMoney") var scanMoney: Int? = 0,
        @SerializedName("scanNum") var scanNum: Int? = 0,
        @SerializedName("scanOtherMoney") var scanOtherMoney: Int? = 0,
        @SerializedName("scanRechargeMoney") var scanRechargeMoney: Int? = 0,
        @SerializedName("scanRefund") var scanRefund: Int? = 0,
        @SerializedName("serviceCharge") var serviceCharge: Int? = 0,
        @SerializedName("settleAmount") var settleAmount: Int? = 0,
        @SerializedName("syCashMoney") var syCashMoney: Int? = 0,
        @SerializedName("syCashNum") var syCashNum: Int? = 0,
        @SerializedName("syDisMoney") var syDisMoney: Int? = 0,
        @SerializedName("syMemMoney") var syMemMoney: Int? = 0,
        @SerializedName("syMoney") var syMoney: Int? = 0,
        @SerializedName("syRefundMoney") var syRefundMoney: Int? = 0,
        @SerializedName("syRefundNum") var syRefundNum: Int? = 0,
        @SerializedName("syScanMoney") var syScanMoney: Int? = 0,
        @SerializedName("syScanNum") var syScanNum: Int? = 0,
        @SerializedName("tradeTotal") var tradeTotal: Int? = 0,
        @SerializedName("syTotalMoney") var syTotalMoney: Int? = 0,
        @SerializedName("bsTotalMoney") var bsTotalMoney: Int? = 0,
        @SerializedName("mallTotalMoney") var mallTotalMoney: Int? = 0
    )

}
