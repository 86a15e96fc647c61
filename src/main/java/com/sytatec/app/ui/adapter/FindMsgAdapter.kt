/*
 * Lists news records with a number prefix, a title and a detail. The row whose position equals pos
 * gets blue and black bold text, and every other row gets normal-weight black and grey text. pos
 * is public state that the caller sets, and the caller must rebind the rows for the highlight to
 * move.
 */
package com.sytatec.app.ui.adapter

import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.HomeBannerApi
import com.sytatec.app.other.PriceUtil

class FindMsgAdapter :
    BaseQuickAdapter<HomeBannerApi.Bean.FindDynamic.Record, BaseViewHolder>(R.layout.find_industry_news_layout) {

    /**
     * Position of the highlighted row. It starts at 0, so the first row is highlighted until the
     * caller changes it.
     */
    var pos = 0

    override fun convert(helper: BaseViewHolder, item: HomeBannerApi.Bean.FindDynamic.Record) {
        try {
            // Each branch resets the colour and typeface of all three text views, since recycled
            // views still carry the styling of the row they showed before.
            if (pos == helper.layoutPosition) {
                helper.setTextColorRes(R.id.tv_order_count, R.color.blue_1F9EFF)
                helper.setTextColorRes(R.id.tv_tltle, R.color.blue_1F9EFF)
                helper.setTextColorRes(R.id.tv_detail, R.color.black_333333)

                helper.getView<TextView>(R.id.tv_order_count).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                helper.getView<TextView>(R.id.tv_tltle).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                helper.getView<TextView>(R.id.tv_detail).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                helper.setTextColorRes(R.id.tv_order_count, R.color.black_333333)
                helper.setTextColorRes(R.id.tv_tltle, R.color.black_333333)
                helper.setTextColorRes(R.id.tv_detail, R.color.gray_999999)

                helper.getView<TextView>(R.id.tv_order_count).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                helper.getView<TextView>(R.id.tv_tltle).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                helper.getView<TextView>(R.id.tv_detail).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
            // The number is the 1-based position passed through PriceUtil.addZero and followed by
            // a period, so position 0 is bound as addZero(1) plus ".".
            helper.setText(R.id.tv_order_count, "${PriceUtil.addZero(helper.layoutPosition + 1)}.")
            helper.setText(R.id.tv_tltle, item?.title)
            helper.setText(R.id.tv_detail, item?.pictureDetail)
        } catch (e: Exception) {
        }
    }
}
