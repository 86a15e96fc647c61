/*
 * Renders string tabs and highlights the tab whose position matches thisPosition with the checked
 * shape and blue text; every other tab gets the unchecked shape and dark text.
 */
package com.sytatec.app.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R

class HomeBotCaseTabAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.home_bot_case_tab_item) {

    /**
     * Starts at 0, so the first tab is highlighted until setThisPosition is called.
     */
    private var thisPosition = 0

    fun setThisPosition(thisPosition : Int){
        this.thisPosition = thisPosition
        // Rebinds every row, because both the old and the new highlighted tab must redraw.
        notifyDataSetChanged()

    }

    override fun convert(helper: BaseViewHolder, item: String) {

        try {

            helper.setText(R.id.tv_tabName,item)

            val tvTabName = helper.getView<TextView>(R.id.tv_tabName)

            if (thisPosition == helper.layoutPosition){
                tvTabName.setBackgroundResource(R.drawable.home_case_tab_check_shape)
                tvTabName.setTextColor(context.resources.getColor(R.color.blue_2854F0))
            }else{
                tvTabName.setBackgroundResource(R.drawable.home_case_tab_uncheck_shape)
                tvTabName.setTextColor(context.resources.getColor(R.color.black_333333))
            }
        }catch (e:Exception){
        }

    }
}
