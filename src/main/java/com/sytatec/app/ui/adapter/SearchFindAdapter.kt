/*
 * Binds hot-search strings, one per row, and shows the iv_huo icon only on the row at position 0.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R

/**
 *热搜 适配器
 */
class SearchFindAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_find) {
    override fun convert(helper: BaseViewHolder, item: String) {
        try {
            item!!
            helper.setText(R.id.tv_content, item)
            // Every other row uses setGone, which removes the icon's space. setVisible(true)
            // brings it back for a holder recycled into position 0.
            if (helper.layoutPosition == 0){
                helper.setVisible(R.id.iv_huo,true)
            }else{
                helper.setGone(R.id.iv_huo,true)
            }
        } catch (e: Exception) {
        }
    }
}
