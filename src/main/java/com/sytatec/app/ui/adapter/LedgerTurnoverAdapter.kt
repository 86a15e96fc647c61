/*
 * Binds one daily turnover record per row of item_turnover_vip. Each row shows the date, the
 * revenue total, and count/amount pairs from the cacnPay, cashPay, chargePay and refund fields.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.LedgerTurnoverApi
import com.sytatec.app.other.PriceUtil

class LedgerTurnoverAdapter :
    BaseQuickAdapter<LedgerTurnoverApi.Bean.Record, BaseViewHolder>(R.layout.item_turnover_vip) {

    override fun convert(
        helper: BaseViewHolder,
        item: LedgerTurnoverApi.Bean.Record
    ) {
        // Amounts reach PriceUtil.changeF2Y through ?.toString(), so a null arrives as null. The
        // combined chargePay and refund lines put the count straight into the string, so a missing
        // count shows as "null". Any exception leaves the row partly bound.
        try {
            helper.setText(R.id.tv_time, item?.reportDate)
                .setText(R.id.tv_price, "营业额：${PriceUtil.changeF2Y(item?.revenuesTotalAmount?.toString())}元")
                .setText(
                    R.id.tv_scan_num,
                    item?.cacnPayQty?.toString()
                )
                .setText(R.id.tv_scan_price, PriceUtil.changeF2Y(item?.cacnPayAmount?.toString()))
                .setText(R.id.tv_cash_num, item?.cashPayQty?.toString())
                .setText(R.id.tv_cash_price, PriceUtil.changeF2Y(item?.cashPayAmount?.toString()))
                .setText(
                    R.id.tv_full,
                    "${item?.chargePayQty}笔 ${PriceUtil.changeF2Y(item?.chargePayAmount?.toString())}元"
                )
                .setText(R.id.tv_return, "${item?.refundQty}笔 ${PriceUtil.changeF2Y(item?.refundAmount?.toString())}元")

        } catch (e: Exception) {
        }
    }

}
