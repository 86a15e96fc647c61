/*
 * Binds one category tab: it shows categoryName and picks the selected or unselected background
 * from the item's select flag. The flag lives on the item, so selection only changes on screen
 * after the items are updated and the rows rebound.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.HighProfitApi

class SalesClassifyAdapter : BaseQuickAdapter<HighProfitApi.Bean.BeanItem.CategoryName, BaseViewHolder>(R.layout.item_sales_classify) {

    override fun convert(helper: BaseViewHolder, item: HighProfitApi.Bean.BeanItem.CategoryName) {
        try {
            helper.setText(R.id.tv_tabName, item?.categoryName)
            // Comparing with true treats a null flag the same as false, which gives the off
            // background.
            if (item?.select==true) {
                helper.setBackgroundResource(R.id.tv_tabName, R.drawable.shape_sales_classify_on)
            } else {
                helper.setBackgroundResource(R.id.tv_tabName, R.drawable.shape_high_classify_off)
            }
        } catch (e: Exception) {
        }
    }
}
