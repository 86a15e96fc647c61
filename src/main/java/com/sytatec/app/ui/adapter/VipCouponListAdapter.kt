/*
 * Binds each coupon record to a list row in three stages: text colours, view_bg and the arrow
 * follow status; the shared texts are set for every row; the price, unit views and badge follow
 * type. BaseQuickAdapter calls convert for each row it binds, and holders are recycled, so any
 * branch left unmatched keeps whatever the holder showed before. The whole bind runs in one try
 * block, so an exception at any step is discarded and the row keeps only what was set before it.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.VipCouponListApi
import com.sytatec.app.other.PriceUtil

/**
 * Rows use item_vip_coupon_list and the adapter starts with null data, so records arrive later
 * through the base adapter's data methods.
 */
class VipCouponListAdapter : BaseQuickAdapter<VipCouponListApi.Bean.Record, BaseViewHolder>(
    R.layout.item_vip_coupon_list,
    null
) {
    override fun convert(helper: BaseViewHolder, item: VipCouponListApi.Bean.Record) {
        try {
            // Status 0 and 1 use the same text colours and red arrow and differ only in whether
            // view_bg is shown. Status 2 greys every text and the arrow. Any other status, or a
            // null one, keeps the colours the recycled holder last had.
            when (item?.status) {
                // Status 0 is the only case that shows view_bg; apart from that its colours match
                // status 1.
                0 -> {
                    helper.setVisible(R.id.view_bg, true)
                        .setTextColor(R.id.tv_rmb, context.resources.getColor(R.color.red_FF3608))
                        .setTextColor(R.id.tv_price, context.resources.getColor(R.color.red_FF3608))
                        .setTextColor(R.id.tv_dis, context.resources.getColor(R.color.red_FF3608))
                        .setTextColor(
                            R.id.tv_condition,
                            context.resources.getColor(R.color.gray_666666)
                        )
                        .setTextColor(R.id.tv_title, context.resources.getColor(R.color.black_333333))
                        .setTextColor(R.id.tv_time, context.resources.getColor(R.color.red_FF3608))
                    helper.setImageResource(R.id.iv_arrow, R.mipmap.img_red_right_arrow)
                }

                1 -> {
                    helper.setVisible(R.id.view_bg, false)
                        .setTextColor(R.id.tv_rmb, context.resources.getColor(R.color.red_FF3608))
                        .setTextColor(R.id.tv_price, context.resources.getColor(R.color.red_FF3608))
                        .setTextColor(R.id.tv_dis, context.resources.getColor(R.color.red_FF3608))
                        .setTextColor(
                            R.id.tv_condition,
                            context.resources.getColor(R.color.gray_666666)
                        )
                        .setTextColor(R.id.tv_title, context.resources.getColor(R.color.black_333333))
                        .setTextColor(R.id.tv_time, context.resources.getColor(R.color.red_FF3608))
                    helper.setImageResource(R.id.iv_arrow, R.mipmap.img_red_right_arrow)
                }

                // Status 2 greys every text, hides view_bg and swaps in the grey arrow, and the
                // badge branches below check the same status.
                2 -> {
                    helper.setVisible(R.id.view_bg, false)
                        .setTextColor(R.id.tv_rmb, context.resources.getColor(R.color.gray_999999))
                        .setTextColor(R.id.tv_price, context.resources.getColor(R.color.gray_999999))
                        .setTextColor(R.id.tv_dis, context.resources.getColor(R.color.gray_999999))
                        .setTextColor(
                            R.id.tv_condition,
                            context.resources.getColor(R.color.gray_999999)
                        )
                        .setTextColor(R.id.tv_title, context.resources.getColor(R.color.gray_999999))
                        .setTextColor(R.id.tv_time, context.resources.getColor(R.color.gray_999999))
                    helper.setImageResource(R.id.iv_arrow, R.mipmap.img_gray_right_arrow)
                }
            }
            // These texts are set for every status. With null fields the interpolated values read
            // "null", e.g. "null-null".
            helper.setText(R.id.tv_title, item?.name)
                .setText(R.id.tv_time, "${item?.startTime}-${item?.endTime}")
                .setText(R.id.tv_condition, "满${PriceUtil.changeF2Y(item?.ruleFull.toString())}可用")
                .setText(R.id.tv_count, "总${item?.couponCount}张")
                .setText(R.id.tv_collar, "领${item?.grantCount}张")
                .setText(R.id.tv_use, "核${item?.usedCount}张")

            // Type decides how tv_price is read and which unit view shows; any type other than 1
            // or 2 leaves tv_price, tv_rmb, tv_dis and tv_type as the recycled holder had them.
            when (item?.type) {
                1 -> {
                    // Type 1 passes ruleSubtract through PriceUtil.changeF2Y as ruleFull is, shows
                    // tv_rmb and removes tv_dis with GONE, so it takes no space.
                    helper.setText(
                        R.id.tv_price,
                        PriceUtil.changeF2Y(item?.ruleSubtract.toString())
                    ).setVisible(R.id.tv_rmb, true)
                        .setGone(R.id.tv_dis, true)
                        .setText(R.id.tv_type, "满减")
                    // The badge background follows status just as the text colours do: grey for
                    // status 2 and red for everything else, including a null status.
                    if (item?.status == 2)
                        helper.setBackgroundResource(R.id.tv_type, R.mipmap.img_gray_roung_bg)
                    else
                        helper.setBackgroundResource(R.id.tv_type, R.mipmap.img_red_roung_bg)
                }

                2 -> {
                    // Type 2 gives PriceUtil.divide ruleSubtract and "10" as strings. It shows
                    // tv_dis and removes tv_rmb, the reverse of type 1, so a recycled row that
                    // changes type flips both views.
                    helper.setText(
                        R.id.tv_price,
                        PriceUtil.divide(item?.ruleSubtract.toString(), "10").toString()
                    ).setText(R.id.tv_type, "折扣")
                        .setVisible(R.id.tv_dis, true)
                        .setGone(R.id.tv_rmb, true)
                    if (item?.status == 2)
                        helper.setBackgroundResource(R.id.tv_type, R.mipmap.img_gray_roung_bg)
                    else
                        helper.setBackgroundResource(R.id.tv_type, R.mipmap.img_red_roung_bg)
                }
            }
        } catch (e: Exception) {

        }


    }

}
