/*
 * Binds category tabs, setting each tab's text to the category name and choosing an on or off
 * background drawable for it.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.HighProfitApi

class HighClassifyAdapter : BaseQuickAdapter<HighProfitApi.Bean.BeanItem.CategoryName, BaseViewHolder>(R.layout.item_high_classify) {
    override fun convert(helper: BaseViewHolder, item: HighProfitApi.Bean.BeanItem.CategoryName) {

        try {
            helper.setText(R.id.tv_tabName,item?.categoryName)
            // The highlight comes only from the item's select flag, so callers change the flag and
            // then refresh.
            if (item != null && item.select){
                helper.setBackgroundResource(R.id.tv_tabName,R.drawable.shape_high_classify_on)
            }else{
                // Every bind sets one background or the other, so a recycled tab never keeps a
                // stale highlight.
                helper.setBackgroundResource(R.id.tv_tabName,R.drawable.shape_high_classify_off)
            }
        }catch (e:Exception){
        }

    }
}
