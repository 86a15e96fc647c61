/*
 * Binds single-choice options: the title comes from showTitle, and isSelect picks blue text with a
 * visible check, or grey text with the check hidden. Selection is read from each item, so a single
 * row looks chosen only while the caller keeps just one item's isSelect true.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.model.SelectBean

/**
 * 单选的
 *listView单选使用
 */
class SelectAdapter :
    BaseQuickAdapter<SelectBean, BaseViewHolder>(R.layout.item_single_select) {
    override fun convert(helper: BaseViewHolder, item: SelectBean) {
        try {
            helper.setText(R.id.tv_name, item.showTitle)
            // Both branches set both the colour and the check, so a recycled holder never keeps
            // the other state. setVisible(false) makes the check invisible while it keeps its
            // space.
            if (item.isSelect) {
                helper.setTextColor(R.id.tv_name, context.resources.getColor(R.color.blue_1F9EFF))
                helper.setVisible(R.id.iv_check,true)
            } else {
                helper.setTextColor(R.id.tv_name, context.resources.getColor(R.color.gray_999999))
                helper.setVisible(R.id.iv_check,false)
            }
        } catch (e: Exception) {
        }
    }
}
