/*
 * Lists employee records as single-select rows showing the user name. A selected record gets blue
 * text and a visible mark; any other record gets gray text and a hidden mark. The adapter reflects
 * isSelect only and never sets it.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.MineEmployeeListApi

class ClerkSelectAdapter :
    BaseQuickAdapter<MineEmployeeListApi.Bean.Record, BaseViewHolder>(R.layout.item_single_select) {


    override fun convert(holder: BaseViewHolder, item: MineEmployeeListApi.Bean.Record) {
        try {
            holder.setText(2131298760, item?.userName)
            // When isSelect is null the exception is swallowed, leaving the name set but the color
            // and mark unchanged.
            if (item?.isSelect!!) {
                holder.setTextColor(2131298760, context.resources.getColor(R.color.blue_1F9EFF))
                holder.setVisible(R.id.iv_mark, true)
            } else {
                holder.setTextColor(2131298760, context.resources.getColor(R.color.gray_999999))
                holder.setVisible(R.id.iv_mark, false)

            }
        } catch (e: Exception) {

        }

    }
}
