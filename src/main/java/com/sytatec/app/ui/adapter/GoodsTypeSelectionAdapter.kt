/*
 * Binds goods-type rows in a selection list. Each row shows the item's name, and the item's select
 * flag sets the title colour (blue when selected, grey when not) and whether the check icon shows.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.GoodsQueryTreeApi

class GoodsTypeSelectionAdapter : BaseQuickAdapter<GoodsQueryTreeApi.Bean, BaseViewHolder>(R.layout.item_type_selection_layout) {

    override fun convert(helper: BaseViewHolder, item: GoodsQueryTreeApi.Bean) {

        try {
            helper.setText(R.id.tvTitle,item?.name)

            // Both branches set the same white background, so only the title colour and the check
            // icon show the selection.
            if (item != null && item.select){
                helper.setBackgroundResource(R.id.llTitle,R.color.white)
                helper.setTextColorRes(R.id.tvTitle,R.color.blue_1F9EFF)
                // Changing select does not redraw the row by itself, so the row must be rebound,
                // for example by a notify call, before the change appears.
                helper.setVisible(R.id.iv_check,true)
            }else{
                helper.setBackgroundResource(R.id.llTitle,R.color.white)
                helper.setTextColorRes(R.id.tvTitle,R.color.gray_999999)
                helper.setVisible(R.id.iv_check,false)
            }

        }catch (e:Exception){
        }

    }
}
