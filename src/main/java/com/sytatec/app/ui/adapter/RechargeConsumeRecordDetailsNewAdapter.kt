/*
 * Binds one detail record per row: changeAmount goes through PriceUtil.changeF2Y, then the create
 * time, then the member mobile masked by HidePhoneUtils.asteriskHidden with 4 as its argument.
 * payType picks the head icon, with a fallback icon for any other value, and type picks the label.
 * Before the type switch the row is reset to a hidden tv_return and black price text. Only types 5
 * and 6 change those two views.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.RechargeConsumeRecordDetailsNewApi
import com.sytatec.app.other.HidePhoneUtils
import com.sytatec.app.other.PriceUtil

/**
 * 充值消费明细的列表
 */
class RechargeConsumeRecordDetailsNewAdapter : BaseQuickAdapter<RechargeConsumeRecordDetailsNewApi.Bean.Record, BaseViewHolder>(R.layout.item_recharge_consume_record_details_new) {

    override fun convert(helper: BaseViewHolder, item: RechargeConsumeRecordDetailsNewApi.Bean.Record) {
        try {
            // A null changeAmount is passed on as the text "null", because toString() on a null
            // receiver gives that string.
            helper.setText(R.id.tv_price, PriceUtil.changeF2Y(item?.changeAmount.toString())).setText(R.id.tv_time, item?.createTime).setText(R.id.tv_phone,HidePhoneUtils.asteriskHidden(item?.memberMobile, 4))
            //支付方式：0现金,6会员卡,10微信,21支付宝
            when(item?.payType){
                0-> helper.setImageResource(R.id.iv_head, R.mipmap.img_xj)
                6->helper.setImageResource(R.id.iv_head, R.mipmap.img_vip)
                10->helper.setImageResource(R.id.iv_head, R.mipmap.img_wx)
                21->helper.setImageResource(R.id.iv_head, R.mipmap.img_zfb)
                else ->helper.setImageResource(R.id.iv_head, R.mipmap.img_other)
            }
            // These two resets must run before the type switch. Type 5 recolours the price and
            // type 6 shows tv_return, and without the reset a recycled holder would keep those on
            // later rows of other types.
            helper.setVisible(R.id.tv_return,false)
            helper.setTextColor(R.id.tv_price,context.resources.getColor(R.color.black_333333))
            //类型（1、用户充值，2、用户消费，3、平台充值，4、平台核销，5、充值退款，6、消费退款）
            when (item?.type) {
                1 -> {
                    helper.setText(R.id.tv_type, "用户充值")
                }
                2 -> {
                    helper.setText(R.id.tv_type, "用户消费")
                }
                3 -> {
                    helper.setText(R.id.tv_type, "平台充值")
                }
                4 -> {
                    helper.setText(R.id.tv_type, "平台核销")
                }
                5 -> {
                    helper.setTextColor(R.id.tv_price,context.resources.getColor(R.color.color_fd695d))
                    helper.setText(R.id.tv_type, "充值退款")
                }
                6 -> {
                    helper.setText(R.id.tv_type, "消费退款")
                    helper.setVisible(R.id.tv_return,true)
                }
            }
        } catch (e: Exception) {
        }
    }
}
