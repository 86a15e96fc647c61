package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R

/**
 * One line of right-aligned text per entry, for the value column of a details page (scenes, shops).
 */
class RightTextAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_right_text) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_right_text, item)
    }
}
