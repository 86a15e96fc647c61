/*
 * Renders discount options as labels. A selected option gets the select background with white
 * text; any other option gets the unselect background with blue text.
 */
package com.sytatec.app.ui.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.model.DiscountBean

class DiscountAdapter(context: Context, discountBean: List<DiscountBean>?) :
    BaseQuickAdapter<DiscountBean, BaseViewHolder>(R.layout.item_discount, discountBean as ArrayList<DiscountBean>?) {

    override fun convert(holder: BaseViewHolder, item: DiscountBean) {

        try {
            holder.setText(R.id.tv_name, item.title)
            // isSelect is read directly here with no null check.
            if (item.isSelect) {
                holder.setBackgroundResource(R.id.tv_name, R.mipmap.img_discount_select_4)
                holder.setTextColorRes(R.id.tv_name, R.color.white)
            } else {
                holder.setBackgroundResource(R.id.tv_name, R.mipmap.img_discount_unselect_4)
                holder.setTextColorRes(R.id.tv_name, R.color.blue_1F9EFF)
            }
        } catch (e: Exception) {


        }
    }


}
