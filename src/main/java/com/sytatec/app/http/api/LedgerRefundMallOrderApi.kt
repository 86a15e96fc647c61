/*
 * Describes the request that refunds a mall order through the IRequestApi interface: its
 * constructor properties hold the order number, the refund split, the type, a remark, the total
 * and the terminal, and getApi supplies the endpoint path.
 */
package com.sytatec.app.http.api

import com.google.gson.annotations.SerializedName
import com.hjq.http.config.IRequestApi

import java.util.ArrayList

/**
 * 商城订单退款api
 */
class LedgerRefundMallOrderApi(
    var orderNo:String,
    var refundModeDtoList:ArrayList<Bean>,
    var refundType:String,
    var remark:String,
    var sumRefundAmount:String,
    var terminalType:String
) :IRequestApi{
    override
    fun getApi(): String = "/api-order/ro-mall/refund-mall-order"

    /**
     * Pairs one refund amount with its pay type, both held as strings, so a list of these splits a
     * refund across payment types.
     */
    data class Bean(
        @SerializedName("refundAmount")
        var refundAmount: String = "",
        @SerializedName("refundPayType")
        var refundPayType: String = ""
    )

}
