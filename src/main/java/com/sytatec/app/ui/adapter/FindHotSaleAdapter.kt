/*
 * Binds hot-selling items: a title, str1 with the 件 suffix, str2 with a ￥ prefix, and a rounded
 * image from str3. Only the first row shows the ranking icon.
 */
package com.sytatec.app.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.model.SelectBean
import com.sytatec.app.other.LoadImgUtils

class FindHotSaleAdapter :
    BaseQuickAdapter<SelectBean, BaseViewHolder>(R.layout.item_find_hot_sale_layout) {

    override fun convert(helper: BaseViewHolder, item: SelectBean) {
        try {
            // setGone(true) hides the icon, so only layoutPosition 0 shows it. Setting it in both
            // branches keeps recycled rows from keeping a stale icon.
            if (helper.layoutPosition == 0) {
                helper.setGone(R.id.iv_ranking, false)
            } else {
                helper.setGone(R.id.iv_ranking, true)
            }
            helper.setText(R.id.tv_title, item?.showTitle)
            helper.setText(R.id.tv_order_count, "${item?.str1}件")
            helper.setText(R.id.tv_price, "￥${item?.str2}")

            val ivAvatar: ImageView = helper.getView(R.id.iv_avatar)
            LoadImgUtils.loadImageRound(context, item?.str3, ivAvatar, 6, 0)
        } catch (e: Exception) {
        }

    }
}
