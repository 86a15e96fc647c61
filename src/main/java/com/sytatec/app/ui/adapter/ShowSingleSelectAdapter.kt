/*
 * Renders SpecificationBean entries as single-select rows. When select is true, attrName shows in
 * blue with the select icon; otherwise it shows in gray with the icon hidden.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.widget.tablbeview.SpecificationBean

class ShowSingleSelectAdapter : BaseQuickAdapter<SpecificationBean, BaseViewHolder>(R.layout.item_single_select) {

    override fun convert(helper: BaseViewHolder, item: SpecificationBean) {
        try {
            helper.setText(R.id.tv_text, item.attrName)
            // Comparing with == true sends a null select into the gray branch. Both branches set
            // color and icon, so a reused view drops the last row's look.
            if (item.select==true){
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
