/*
 * Binds one recent balance-change record per row: the amount and time first, then a title and
 * amount label picked by the record type. Each row is filled independently in convert, and any
 * exception is caught and discarded, so a row can be left half bound.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.VipDetailsApi
import com.sytatec.app.other.PriceUtil

/**
 * Row layout is item_vip_details_info, and data starts null until the base adapter is given
 * records.
 */
class VipDetailsInfoAdapter : BaseQuickAdapter<VipDetailsApi.Bean.RecentRecord, BaseViewHolder>(
    R.layout.item_vip_details_info,
    null
) {

    override fun convert(helper: BaseViewHolder, item: VipDetailsApi.Bean.RecentRecord) {
        try {
            // changeAmount goes through toString() first, so a null amount reaches
            // PriceUtil as the string "null".
            helper.setText(R.id.tv_price, PriceUtil.changeF2Y(item?.changeAmount.toString()))
                .setText(R.id.tv_time, item?.createTime)
            // Types 1 and 3 share the stored-value label, and types 5 and 6 share the refund
            // label. Any type outside 1 to 6 keeps the recycled holder's title and label.
            when (item?.type) {
                1 -> {
                    helper.setText(R.id.tv_title, "用户储值")
                        .setText(R.id.tv_type_price, "最近储值金额(元)")
                }

                2 -> {
                    helper.setText(R.id.tv_title, "用户消费")
                        .setText(R.id.tv_type_price, "最近消费金额(元)")
                }

                3 -> {
                    helper.setText(R.id.tv_title, "平台储值")
                        .setText(R.id.tv_type_price, "最近储值金额(元)")
                }

                4 -> {
                    helper.setText(R.id.tv_title, "商户核销")
                        .setText(R.id.tv_type_price, "最近核销金额(元)")
                }

                5 -> {
                    helper.setText(R.id.tv_title, "充值退款")
                        .setText(R.id.tv_type_price, "最近退款金额(元)")
                }

                6 -> {
                    helper.setText(R.id.tv_title, "消费退款")
                        .setText(R.id.tv_type_price, "最近退款金额(元)")
                }
            }
        } catch (e: Exception) {

        }

    }

}
