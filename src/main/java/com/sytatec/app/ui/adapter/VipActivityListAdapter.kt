/*
 * Binds one activity record per row of item_vip_activity_list. status picks the overlay, the text
 * colours and the send-button colour, and activityType picks the two rule texts and the icon. Both
 * rule strings are split on commas and only the first piece is shown. A failure anywhere in
 * binding is logged, and the rule texts and icon are then cleared.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.view.ShapeTextView
import com.sytatec.app.R
import com.sytatec.app.http.api.VipActivityListApi
import com.sytatec.app.other.PriceUtil

class VipActivityListAdapter :
    BaseQuickAdapter<VipActivityListApi.Bean.Record, BaseViewHolder>(R.layout.item_vip_activity_list) {
    /**
     * Registers st_send with the adapter's child-click callback, so the hosting screen gets taps
     * on the send button through that listener instead of the row click.
     */
    init {
        addChildClickViewIds(R.id.st_send)
    }

    override fun convert(helper: BaseViewHolder, item: VipActivityListApi.Bean.Record) {
        try {
            val tvSend = helper.getView<ShapeTextView>(R.id.st_send)
            // Status 0 and 1 differ only in whether view_bg is visible; in both, the button is
            // blue while whetherPush is false and gray once it is true. A status other than 0, 1
            // or 2 sets nothing here, so the recycled row's colours remain.
            if (item?.status == 0) {
                helper.setVisible(R.id.view_bg, true)
                    .setTextColor(R.id.tv_name_one, context.resources.getColor(R.color.black_333333))
                    .setTextColor(R.id.tv_name, context.resources.getColor(R.color.black_333333))
                    .setTextColor(R.id.tv_name_two, context.resources.getColor(R.color.red_FF3608))
                if (!item.whetherPush) {
                    tvSend.shapeDrawableBuilder
                        .setSolidColor(context.resources.getColor(R.color.blue_1F9EFF))
                        .intoBackground()
                } else {
                    tvSend.shapeDrawableBuilder
                        .setSolidColor(context.resources.getColor(R.color.gray_999999))
                        .intoBackground()
                }
            } else if (item?.status == 1) {
                helper.setVisible(R.id.view_bg, false)
                    .setTextColor(R.id.tv_name_one, context.resources.getColor(R.color.black_333333))
                    .setTextColor(R.id.tv_name, context.resources.getColor(R.color.black_333333))
                    .setTextColor(R.id.tv_name_two, context.resources.getColor(R.color.red_FF3608))
                if (!item.whetherPush) {
                    tvSend.shapeDrawableBuilder
                        .setSolidColor(context.resources.getColor(R.color.blue_1F9EFF))
                        .intoBackground()
                } else {
                    tvSend.shapeDrawableBuilder
                        .setSolidColor(context.resources.getColor(R.color.gray_999999))
                        .intoBackground()
                }
            } else if (item?.status == 2) {
                // Status 2 grays all three texts and the button whatever whetherPush holds.
                helper.setVisible(R.id.view_bg, false)
                    .setTextColor(R.id.tv_name_one, context.resources.getColor(R.color.gray_666666))
                    .setTextColor(R.id.tv_name, context.resources.getColor(R.color.gray_666666))
                    .setTextColor(R.id.tv_name_two, context.resources.getColor(R.color.gray_666666))
                tvSend.shapeDrawableBuilder
                    .setSolidColor(context.resources.getColor(R.color.gray_999999))
                    .intoBackground()
            }

            // Only element 0 of each split is read, so a ruleFull of "100,200" passes just "100"
            // to changeF2Y. A null rule string makes the list null, and get(0)?.toString() then
            // gives the text "null".
            val manjian = item?.ruleFull?.split(",".toRegex())
            val jianjian = item?.ruleDiscount?.split(",".toRegex())

            // A null startTime or endTime is concatenated as the text "null".
            helper.setText(R.id.tv_name, item?.name)
                .setText(R.id.tv_time, item?.startTime + "～" + item?.endTime)
            // Type 1 runs the first discount piece through PriceUtil.divide with "10" and adds the
            // 折 suffix. Type 2 runs it through changeF2Y with a 减 prefix. Any other type leaves
            // tv_name_one, tv_name_two and iv_icon as they were last bound.
            if (item?.activityType == 1) {
                helper.setText(
                    R.id.tv_name_one,
                    "满" + PriceUtil.changeF2Y(manjian?.get(0).toString()) + "可用"
                )
                helper.setText(
                    R.id.tv_name_two,
                    PriceUtil.divide(jianjian?.get(0).toString(), "10").toString() + "折"
                )
                // Status 2 gets the image without the _ing suffix, and every other status gets the
                // _ing image.
                if (item.status == 2) {
                    helper.setImageResource(R.id.iv_icon, R.mipmap.img_activity_discount)
                } else {
                    helper.setImageResource(R.id.iv_icon, R.mipmap.img_activity_discount_ing)
                }
            } else if (item?.activityType == 2) {
                helper.setText(
                    R.id.tv_name_one,
                    "满" + PriceUtil.changeF2Y(manjian?.get(0).toString()) + "可用"
                )
                helper.setText(
                    R.id.tv_name_two,
                    "减" + PriceUtil.changeF2Y(jianjian?.get(0).toString())
                )
                if (item.status == 2) {
                    helper.setImageResource(R.id.iv_icon, R.mipmap.img_activity_minus)
                } else {
                    helper.setImageResource(R.id.iv_icon, R.mipmap.img_activity_minus_ing)
                }
            }
        } catch (e: Exception) {
            // Clearing these views keeps a recycled row from showing another record's rule or icon
            // after a failed bind.
            e.printStackTrace()
            helper.setText(R.id.tv_name_one, "")
                .setText(R.id.tv_name_two, "")
                .setImageDrawable(R.id.iv_icon, null)
        }
    }
}
