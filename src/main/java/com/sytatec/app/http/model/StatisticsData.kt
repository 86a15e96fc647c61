/*
 * Holds one statistics payload decoded from JSON by Gson: each property is bound to its JSON key
 * by @SerializedName, so renaming a Kotlin property does not change the key it reads or writes.
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor,
 * which Gson can use, so a key missing from the response leaves that property at 0 or the empty
 * string. Counts and money amounts are plain Int, while dates, percent, productView and tradeTrend
 * stay as raw strings that nothing here parses or checks.
 */
package com.sytatec.app.http.model

import com.google.gson.annotations.SerializedName

/**
 * As a data class, equals, hashCode, toString and copy cover all properties. Since every property
 * is a var, changing one after the object is put in a hash-based set or used as a map key changes
 * its hash, and the object can no longer be found there. Gson fails on a fractional JSON number
 * for any Int property; for example, a saleAmount of 12.5 throws instead of being rounded.
 */
data class StatisticsData(
    @SerializedName("aliNum")
    var aliNum: Int = 0,
    @SerializedName("avgMemNum")
    var avgMemNum: Int = 0,
    @SerializedName("avgPayAmount")
    var avgPayAmount: Int = 0,
    @SerializedName("avgSaleNum")
    var avgSaleNum: Int = 0,
    @SerializedName("avgUnitAmount")
    var avgUnitAmount: Int = 0,
    @SerializedName("cashMoney")
    var cashMoney: Int = 0,
    @SerializedName("cashNum")
    var cashNum: Int = 0,
    @SerializedName("ckPrice")
    var ckPrice: Int = 0,//出库价格
    @SerializedName("ckStock")
    var ckStock: Int = 0,//出库库存
    @SerializedName("customerNums")
    var customerNums: Int = 0,
    @SerializedName("dateStr")
    var dateStr: String = "",
    @SerializedName("dcPrice")
    var dcPrice: Int = 0,//调出价格
    @SerializedName("dcStock")
    var dcStock: Int = 0,//调出库存
    @SerializedName("discountAmount")
    var discountAmount: Int = 0,
    @SerializedName("discountNum")
    var discountNum: Int = 0,
    @SerializedName("drPrice")
    var drPrice: Int = 0,//调入价格
    @SerializedName("drStock")
    var drStock: Int = 0,//调入库存
    @SerializedName("endDate")
    var endDate: String = "",
    @SerializedName("groupNum")
    var groupNum: Int = 0,
    @SerializedName("incrMemNums")
    var incrMemNums: Int = 0,
    @SerializedName("lastDailyAvgAmount")
    var lastDailyAvgAmount: Int = 0,
    @SerializedName("lastDailyAvgNum")
    var lastDailyAvgNum: Int = 0,
    @SerializedName("memDiscountMount")
    var memDiscountMount: Int = 0,
    @SerializedName("memDiscountNums")
    var memDiscountNums: Int = 0,
    @SerializedName("memDiscountTotalAmount")
    var memDiscountTotalAmount: Int = 0,
    @SerializedName("memGiveMount")
    var memGiveMount: Int = 0,
    @SerializedName("memNum")
    var memNum: Int = 0,
    @SerializedName("memNums")
    var memNums: Int = 0,
    @SerializedName("memTotalFee")
    var memTotalFee: Int = 0,
    @SerializedName("memberRecharge")
    var memberRecharge: Int = 0,
    @SerializedName("percent")
    var percent: String = "",
    @SerializedName("pkPrice")
    var pkPrice: Int = 0, //盘亏成本金额
    @SerializedName("pkStock")
    var pkStock: Int = 0, //盘亏数量
    @SerializedName("productView")
    var productView: String = "",
    @SerializedName("promoteConsumption")
    var promoteConsumption: Int = 0,
    @SerializedName("pyPrice")
    var pyPrice: Int = 0, //盘盈成本金额
    @SerializedName("pyStock")
    var pyStock: Int = 0,  //盘盈数量
    @SerializedName("refundAmount")
    var refundAmount: Int = 0,
    @SerializedName("rkPrice")
    var rkPrice: Int = 0,  //入库成本金额
    @SerializedName("rkStock")
    var rkStock: Int = 0, //入库数
    @SerializedName("saleAmount")
    var saleAmount: Int = 0,
    @SerializedName("salePercent")
    var salePercent: Int = 0,
    @SerializedName("scanMoney")
    var scanMoney: Int = 0,
    @SerializedName("serviceCharge")
    var serviceCharge: Int = 0,
    @SerializedName("settleAmount")
    var settleAmount: Int = 0,
    @SerializedName("startDate")
    var startDate: String = "",
    @SerializedName("totalAmount")
    var totalAmount: Int = 0,
    @SerializedName("totalNum")
    var totalNum: Int = 0,
    @SerializedName("tradeTrend")
    var tradeTrend: String = "",
    @SerializedName("wxNum")
    var wxNum: Int = 0,
    @SerializedName("ysfNum")
    var ysfNum: Int = 0
)
