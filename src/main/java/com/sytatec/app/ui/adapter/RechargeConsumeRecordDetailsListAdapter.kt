/*
 * Binds one recharge or consumption record per row. The amount goes through PriceUtil.changeF2Y
 * and the order time is shown as is. The numeric type picks both the name label and the head icon,
 * and a non-empty refundId shows the tips view. Each convert call sets views from the item alone,
 * so the only thing that carries over between rows is whatever a branch that does not run leaves
 * in place.
 */
package com.sytatec.app.ui.adapter

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.VipRechargeRecordListApi
import com.sytatec.app.other.PriceUtil

/**
 * 充值消费明细record
 */
class RechargeConsumeRecordDetailsListAdapter : BaseQuickAdapter<VipRechargeRecordListApi.Bean.Record, BaseViewHolder>(R.layout.item_recharge_consume_record_details_list) {

    override fun convert(helper: BaseViewHolder, item: VipRechargeRecordListApi.Bean.Record) {
        // Any exception during binding is caught and dropped without a trace, so a row that fails
        // partway keeps the recycled holder's earlier content in the views not yet set.
        try {
            // A null amount reaches changeF2Y as the text "null", because toString() on a
            // null receiver gives that string.
            helper.setText(R.id.tv_price, PriceUtil.changeF2Y(item?.amount.toString())).setText(R.id.tv_time, item?.orderTime)
            // A null type, or one outside 1 to 6, matches no branch, so tv_name and iv_head keep
            // the values from the row this holder showed before. Types 5 and 6 share one icon.
            when (item?.type) {
                //类型（1、用户充值，2、用户消费，3、商户充值，4、商户核销，5、充值退款，6、消费退款）
                1 -> {
                    helper.setText(R.id.tv_name, "用户充值")
                    //头像
                    helper.setImageResource(R.id.iv_head, R.mipmap.img_user_recharge)
                }
                2 -> {
                    helper.setText(R.id.tv_name, "用户消费")
                    //头像
                    helper.setImageResource(R.id.iv_head, R.mipmap.img_user_consumption)
                }
                3 -> {
                    helper.setText(R.id.tv_name, "商户充值")
                    //头像
                    helper.setImageResource(R.id.iv_head, R.mipmap.img_merchant_recharge)
                }
                4 -> {
                    helper.setText(R.id.tv_name, "商户核销")
                    //头像
                    helper.setImageResource(R.id.iv_head, R.mipmap.img_merchant_write_off)
                }
                5 -> {
                    helper.setText(R.id.tv_name, "充值退款")
                    //头像
                    helper.setImageResource(R.id.iv_head, R.mipmap.img_recharge_consumption_refund)
                }
                6 -> {
                    helper.setText(R.id.tv_name, "消费退款")
                    //头像
                    helper.setImageResource(R.id.iv_head, R.mipmap.img_recharge_consumption_refund)
                }
            }
            // StringUtils.isEmpty treats null and "" alike, so either one hides tv_tips.
            // setVisible(false) makes the view invisible, and it keeps its space in the layout.
            if (StringUtils.isEmpty(item?.refundId)){
                helper.setVisible(R.id.tv_tips,false)
            }else{
                helper.setVisible(R.id.tv_tips,true)
            }
        } catch (e: Exception) {
        }
    }
}
