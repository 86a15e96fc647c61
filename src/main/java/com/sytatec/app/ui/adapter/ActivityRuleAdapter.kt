package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.VipActivityDetailsApi
import com.sytatec.app.other.PriceUtil

class ActivityRuleAdapter : BaseQuickAdapter<VipActivityDetailsApi.Bean.ActivityDetail, BaseViewHolder>(R.layout.item_right_text) {

    // 1: discount rule, otherwise: amount-off rule
    var activityType: Int = 1


    override fun convert(helper: BaseViewHolder, item: VipActivityDetailsApi.Bean.ActivityDetail) {
        // Any exception is swallowed, so a failed bind leaves the recycled row showing its
        // previous text.
        try {
            if (activityType == 1) {
                // A null field turns into the string "null" before changeF2Y, and
                // ruleDiscount is passed through PriceUtil.divide with "10" for the 折 figure.
                helper.setText(R.id.tv_title, "消费满" + PriceUtil.changeF2Y(item?.ruleFull.toString()) + "元，打" + PriceUtil.divide(item?.ruleDiscount, "10") + "折")
            } else {
                helper.setText(R.id.tv_title, "消费满" + PriceUtil.changeF2Y(item?.ruleFull.toString()) + "元，减" + PriceUtil.changeF2Y(item?.ruleDiscount.toString()) + "元")
            }


        } catch (e: Exception) {
        }
    }
}
