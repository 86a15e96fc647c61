/*
 * Binds one statistics row: the statistics time is shown as is, and five amounts are each passed
 * straight to PriceUtil.changeF2Y. They go into tv_1 to tv_5 in the order accountAmount,
 * realPayAmount, consumeAmount, giveAmount, changeAmount.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.RechargeConsumptionRecordHistoryApi
import com.sytatec.app.other.PriceUtil

/**
 * 充值消费
 */
class RechargeConsumeRecordListNewAdapter : BaseQuickAdapter<RechargeConsumptionRecordHistoryApi.Bean.Record, BaseViewHolder>(R.layout.item_recharge_consume_record_list_new) {

    override fun convert(helper: BaseViewHolder, item: RechargeConsumptionRecordHistoryApi.Bean.Record) {
        // If any conversion throws, the empty catch drops it, and the views later in the chain
        // keep the recycled holder's earlier text.
        try {
            helper.setText(R.id.tv_time, item?.statisticsTime).setText(R.id.tv_1, PriceUtil.changeF2Y(item?.accountAmount))
                .setText(R.id.tv_2, PriceUtil.changeF2Y(item?.realPayAmount)).setText(R.id.tv_3, PriceUtil.changeF2Y(item?.consumeAmount))
                .setText(R.id.tv_4, PriceUtil.changeF2Y(item?.giveAmount)).setText(R.id.tv_5, PriceUtil.changeF2Y(item?.changeAmount))
        } catch (e: Exception) {
        }
    }
}
