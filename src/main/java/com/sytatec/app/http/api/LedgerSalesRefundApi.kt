/*
 * Describes the refund request for a sale order, sent to the order refund path. The constructor
 * arguments are copied into public mutable properties that carry the request data. Each entry in
 * refundModeDtoList pairs a refund amount with a pay type.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

class LedgerSalesRefundApi(
    orderNo: String,
    refundModeDtoList: ArrayList<Bean>,
    refundType: String,
    remark: String,
    sumRefundAmount: String,
    terminalType: String
) : IRequestApi {
    override fun getApi(): String {
        return "/api-order/ro-sale/refund-sale-order"
    }

    var orderNo: String = ""
    var refundModeDtoList: ArrayList<Bean> = ArrayList()
    var refundType: String = ""
    var remark: String = ""
    var sumRefundAmount: String = ""
    var terminalType: String = ""

    /**
     * The constructor parameters are not properties, so this block copies each one over its
     * default. Without it, every field would stay empty.
     */
    init {
        this.orderNo = orderNo
        this.refundModeDtoList = refundModeDtoList
        this.refundType = refundType
        this.remark = remark
        this.sumRefundAmount = sumRefundAmount
        this.terminalType = terminalType
    }

    /**
     * One refund portion, which Gson writes as refundAmount and refundPayType. Both are strings,
     * so amounts are sent exactly as the caller formats them.
     */
    data class Bean(
        @SerializedName("refundAmount") var refundAmount: String="",
        @SerializedName("refundPayType") var refundPayType: String=""
    )
}
