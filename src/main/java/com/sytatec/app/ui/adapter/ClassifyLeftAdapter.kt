/*
 * Binds one row of a category list, where two separate flags on each item drive its look:
 * isSelectItem picks the highlighted row style and isSelect picks the flag icon.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.GetClassifyApi
import com.sytatec.app.http.api.GetClassifyApi.Bean.BeanItem

class ClassifyLeftAdapter : BaseQuickAdapter<GetClassifyApi.Bean.BeanItem, BaseViewHolder>(R.layout.item_classify_left) {
    override fun convert(helper: BaseViewHolder, item: BeanItem) {
        try {
            helper.setText(R.id.tv_name, item.name)
            // The highlighted style shows the indicator view on a blue background with white text;
            // otherwise the indicator is hidden and the row uses the pale background with dark
            // text.
            if (item.isSelectItem) {
                helper.setVisible(R.id.view, true)
                helper.setBackgroundResource(R.id.ll_all, R.color.blue_1F9EFF)
                helper.setTextColor(R.id.tv_name, context.resources.getColor(R.color.white))

            } else {
                helper.setVisible(R.id.view, false)
                helper.setTextColor(R.id.tv_name, context.resources.getColor(R.color.black_333333))
                helper.setBackgroundResource(R.id.ll_all, R.color.blue_F5FBFF)

            }
            if (item.isSelect) {
                helper.setImageResource(R.id.iv_flag, R.mipmap.img_blue_select_fk)
            } else {
                helper.setImageResource(R.id.iv_flag, R.mipmap.img_blue_unselect_fk)
            }
        } catch (e: Exception) {
        }
    }
}
