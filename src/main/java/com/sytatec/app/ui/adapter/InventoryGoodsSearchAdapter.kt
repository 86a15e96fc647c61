/*
 * Shows each inventory search record's newName in a single text line and highlights the selected
 * ones with a light blue background and blue text; rows that are not selected get white with dark
 * text. Setting both background and colour in each branch keeps recycled rows from carrying over
 * an earlier highlight.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.InbentoryInquiryApi

class InventoryGoodsSearchAdapter :
    BaseQuickAdapter<InbentoryInquiryApi.Bean.RecordsBean, BaseViewHolder>(R.layout.item_inventory_goods_search) {


    override fun convert(helper: BaseViewHolder, item: InbentoryInquiryApi.Bean.RecordsBean) {
        try {
            helper.setText(R.id.tv_text, item.newName)

            // The highlight comes only from the item's isSelect, so a toggled flag shows only
            // after the row is bound again.
            if (item.isSelect) {
                helper.setBackgroundResource(R.id.cl,R.color.blue_F1F5FF)
                helper.setTextColorRes(R.id.tv_text,R.color.blue_3A73FF)
            }else{
                helper.setBackgroundResource(R.id.cl,R.color.white)
                helper.setTextColorRes(R.id.tv_text,R.color.black_333333)
            }
        } catch (e: Exception) {

        }
    }
}
