/*
 * Lists plain strings in item_show_choose rows and shows the select icon only on the row at layout
 * position 0. The first string therefore always looks chosen.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R

class ShowChooseAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_show_choose) {

    override fun convert(helper: BaseViewHolder, item: String) {
        try {
            helper.setText(R.id.tv_text, item)
            if (helper.layoutPosition == 0) {
                helper.setVisible(R.id.iv_select_icon, true)
            } else {
                // setGone drops the icon from layout instead of only hiding it.
                helper.setGone(R.id.iv_select_icon, true)
            }
        } catch (e: Exception) {
        }
    }
}
