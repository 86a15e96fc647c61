/*
 * Binds one summary row holding a day, a success count, a trade amount, a refund count and a
 * refund amount. The four caption labels are chosen by the adapter-wide type field, and the money
 * values go through PriceUtil.changeF2Y.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.RechargeRecordListApi
import com.sytatec.app.other.PriceUtil

/**
 * 充值消费
 */
class RechargeConsumeRecordListAdapter : BaseQuickAdapter<RechargeRecordListApi.Bean.Record, BaseViewHolder>(R.layout.item_recharge_consume_record_list) {

    /**
     * Read on every convert call: "1" picks the recharge captions and "2" picks the consumption
     * captions. Any other value sets no captions, and changing it only affects rows bound
     * afterwards.
     */
    var type="1"

    override fun convert(helper: BaseViewHolder, item: RechargeRecordListApi.Bean.Record) {
        try {
            if (type=="1"){
                helper.setText(R.id.tv_t1, "充值成功笔数(笔)").setText(R.id.tv_t3, "充值交易金额(元)").setText(R.id.tv_t5, "充值退款笔数(笔)").setText(R.id.tv_t2, "充值退款金额(元)")
            }else  if (type=="2"){
                helper.setText(R.id.tv_t1, "消费成功笔数(笔)").setText(R.id.tv_t3, "消费交易金额(元)").setText(R.id.tv_t5, "消费退款笔数(笔)").setText(R.id.tv_t2, "消费退款金额(元)")
            }
            // Here ?.toString() passes a null on as null rather than the text "null". tradeMoney
            // is written to tv_tuikuanjine and refundMoney to tv_jiaoyijine.
            helper.setText(R.id.tv_time, item?.dayStr)
                .setText(R.id.tv_chengongbishu, item?.successNum?.toString()).setText(R.id.tv_tuikuanjine, PriceUtil.changeF2Y(item?.tradeMoney?.toString()))
                .setText(R.id.tv_tuikuanbishu, item?.refundNum?.toString()).setText(R.id.tv_jiaoyijine, PriceUtil.changeF2Y(item?.refundMoney?.toString()))
        } catch (e: Exception) {
        }
    }
}
