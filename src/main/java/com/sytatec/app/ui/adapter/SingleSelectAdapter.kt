/*
 * Renders StateSelectBean entries as single-select rows. When isSelect is set, the title shows in
 * blue with the select icon; otherwise it shows in gray with the icon hidden.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.model.StateSelectBean

class SingleSelectAdapter : BaseQuickAdapter<StateSelectBean, BaseViewHolder>(R.layout.item_single_select) {

    override fun convert(helper: BaseViewHolder, item: StateSelectBean) {
        try {
            helper.setText(R.id.tv_text, item.title)
            // Both branches reset color and icon because the holder is reused for other items.
            if (item.isSelect){
                helper.setTextColor(R.id.tv_text, context.resources.getColor(R.color.blue_1F9EFF))
                helper.setVisible(R.id.iv_select_icon,true)
            }else{
                helper.setTextColor(R.id.tv_text, context.resources.getColor(R.color.gray_999999))
                helper.setVisible(R.id.iv_select_icon,false)
            }
        } catch (e: Exception) {
        }
    }
}
