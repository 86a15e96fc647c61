/*
 * Binds one coupon per row of item_vip_coupon. The type picks a background image and an HTML rule
 * line for tv_conten, and isSelect picks a checked or unchecked radio image. If any step throws,
 * the catch shows only the coupon name in tv_conten and still sets the radio image.
 */
package com.sytatec.app.ui.adapter

import android.text.Html

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.GetVipActivityCouponApi
import com.sytatec.app.other.PriceUtil

class VipCouponAdapter : BaseQuickAdapter<GetVipActivityCouponApi.Bean.Coupon, BaseViewHolder>(R.layout.item_vip_coupon) {
    override fun convert(helper: BaseViewHolder, item: GetVipActivityCouponApi.Bean.Coupon) {
        try {
            helper.setText(R.id.tv_time, item.startTime + "-" + item.endTime)
            // The test here is the reverse of VipActivityAdapter's. Type 1 gives the minus image
            // and 减 text, and every other value gives the discount image with ruleSubtract divided
            // by "10".
            if (item.type != 1) {
                helper.setBackgroundResource(R.id.tv_type, R.mipmap.img_vip_coupon_discount)
                // Prefixing "" turns ruleFull and ruleSubtract into strings, so a null value
                // reaches PriceUtil as the text "null".
                helper.setText(
                    R.id.tv_conten,
                    Html.fromHtml(
                        item.couponName + "&emsp 满" + PriceUtil.changeF2YBigDecimal(
                            "" + item.ruleFull
                        )
                                + "打<font color=#FF8330>" + PriceUtil.divide(
                            "" + item.ruleSubtract,
                            "10"
                        ) + "折</font>"
                    )
                )
            } else {
                helper.setBackgroundResource(R.id.tv_type, R.mipmap.img_vip_coupon_minus)
                helper.setText(
                    R.id.tv_conten,
                    Html.fromHtml(
                        item.couponName + "&emsp 满" + PriceUtil.changeF2YBigDecimal("" + item.ruleFull)
                                + "<font color=#FF8330>减" + PriceUtil.changeF2YBigDecimal("" + item.ruleSubtract) + "</font>"
                    )
                )
            }

            helper.setText(R.id.tv_time, item.startTime + "-" + item.endTime)

            // A null isSelect is shown as unselected.
            if (item.isSelect == true){
                helper.setImageResource(R.id.iv_select,R.mipmap.radio_button_blue_check)
            }else{
                helper.setImageResource(R.id.iv_select,R.mipmap.radio_button_blue_un_check)
            }
        } catch (e: Exception) {
            helper.setText(R.id.tv_conten, item.couponName)
            helper.setImageResource(R.id.iv_select, if (item.isSelect == true) R.mipmap.radio_button_blue_check else R.mipmap.radio_button_blue_un_check)
        }
    }
}
