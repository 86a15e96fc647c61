/*
 * Binds one activity entry per row of item_vip_activity. The entry's type picks a background image
 * and a rule line for tv_conten, and isSelect picks the iv_select image. The rule line is built as
 * HTML and passed through Html.fromHtml, so the part inside the font tag shows in colour FF8330.
 */
package com.sytatec.app.ui.adapter

import android.text.Html

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.GetVipActivityCouponApi
import com.sytatec.app.other.PriceUtil

class VipActivityAdapter : BaseQuickAdapter<GetVipActivityCouponApi.Bean.Activity, BaseViewHolder>(R.layout.item_vip_activity) {
    override fun convert(helper: BaseViewHolder, item: GetVipActivityCouponApi.Bean.Activity) {
        try {
            helper.setText(R.id.tv_time, item.startTime + "-" + item.endTime)
            // Only type 1 takes this branch, which runs ruleSubtract through PriceUtil.divide with
            // "10". Every other type value falls to the branch below, which formats ruleSubtract
            // with changeF2YBigDecimal instead.
            if (item.type==1) {
                helper.setBackgroundResource(R.id.tv_type, R.mipmap.img_vip_activity_discount)
                helper.setText(
                    R.id.tv_conten,
                    Html.fromHtml(
                        item.activityName + "&emsp 满" + PriceUtil.changeF2YBigDecimal(
                            item.ruleFull.toString()
                        )
                        + "打<font color=#FF8330>" + PriceUtil.divide(
                            item.ruleSubtract.toString(),
                            "10"
                        ) + "折</font>"
                    )
                )
            } else {
                helper.setBackgroundResource(R.id.tv_type, R.mipmap.img_vip_activity_minus)
                helper.setText(
                    R.id.tv_conten,
                    Html.fromHtml(
                        item.activityName + "&emsp 满" + PriceUtil.changeF2YBigDecimal(item.ruleFull.toString())
                                + "<font color=#FF8330>减" + PriceUtil.changeF2YBigDecimal(
                            item.ruleSubtract.toString()
                        ) + "</font>"
                    )
                )
            }

            // A null isSelect throws here and the empty catch discards the error, so iv_select
            // keeps whatever image the recycled holder last showed.
            if (item.isSelect!!){
                helper.setImageResource(R.id.iv_select,R.mipmap.img_point_select)
            }else{
                helper.setImageResource(R.id.iv_select,R.mipmap.img_point_unselect)
            }
        } catch (e: Exception) {
        }
    }
}
