/*
 * Binds one recharge or consumption record per row: the amount and order time, then a title and
 * icon chosen by type, and finally a tip shown only when the record has a refund id. Each bind
 * runs inside a try block whose exceptions are discarded.
 */
package com.sytatec.app.ui.adapter

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.VipRechargeRecordListApi
import com.sytatec.app.other.PriceUtil

/**
 * Row layout is item_vip_recharge_consume_record_list, and data starts null.
 */
class VipRechargeConsumeRecordListAdapter :
    BaseQuickAdapter<VipRechargeRecordListApi.Bean.Record, BaseViewHolder>(
        R.layout.item_vip_recharge_consume_record_list,
        null
    ) {
    override fun convert(helper: BaseViewHolder, item: VipRechargeRecordListApi.Bean.Record) {
        try {
            // amount is converted with toString before PriceUtil.changeF2Y, so a null amount is
            // passed as the text "null".
            helper.setText(R.id.tv_price, PriceUtil.changeF2Y(item?.amount.toString()))
                .setText(R.id.tv_time, item?.orderTime)
            // Each type from 1 to 6 sets both title and icon. Types 5 and 6 share the refund icon
            // and differ only in title. Any other type keeps the title and icon the recycled
            // holder had.
            when (item?.type) {
                1 -> {
                    helper.setText(R.id.tv_title, "用户充值")
                    helper.setImageResource(R.id.iv_img, R.mipmap.img_user_recharge)
                }

                2 -> {
                    helper.setText(R.id.tv_title, "用户消费")
                    helper.setImageResource(R.id.iv_img, R.mipmap.img_user_consumption)
                }

                3 -> {
                    helper.setText(R.id.tv_title, "商户充值")
                    helper.setImageResource(R.id.iv_img, R.mipmap.img_merchant_recharge)
                }

                4 -> {
                    helper.setText(R.id.tv_title, "商户核销")
                    helper.setImageResource(R.id.iv_img, R.mipmap.img_merchant_write_off)
                }

                5 -> {
                    helper.setText(R.id.tv_title, "充值退款")
                    helper.setImageResource(R.id.iv_img, R.mipmap.img_recharge_consumption_refund)
                }

                6 -> {
                    helper.setText(R.id.tv_title, "消费退款")
                    helper.setImageResource(R.id.iv_img, R.mipmap.img_recharge_consumption_refund)
                }
            }

            //有退款Id时显示提示
            if (StringUtils.isEmpty(item?.refundId)) {
                // StringUtils.isEmpty counts null as empty, so a null refundId hides
                // tv_tips. setVisible(false) makes it INVISIBLE, so it keeps its space.
                helper.setVisible(R.id.tv_tips, false)
            } else {
                // Any non-empty refundId makes the tip visible, whatever the record type.
                helper.setVisible(R.id.tv_tips, true)
            }
        } catch (e: Exception) {

        }
    }

}
