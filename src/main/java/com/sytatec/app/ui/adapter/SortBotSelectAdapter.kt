package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.model.GoodsAttributesBean

class SortBotSelectAdapter  : BaseQuickAdapter<GoodsAttributesBean, BaseViewHolder>(R.layout.item_single_select) {

    override fun convert(helper: BaseViewHolder, item: GoodsAttributesBean) {
        try {
            helper.setText(R.id.tv_text, item?.name)
            // This needs a non-null isSelect. Otherwise the throw is swallowed after the
            // title is set, and the color and icon stay as the recycled view had them.
            if (item?.isSelect!!){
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
