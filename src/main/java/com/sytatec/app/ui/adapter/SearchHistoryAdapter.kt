/*
 * Binds search history strings, one per row, into tv_content and sets nothing else.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R

/**
 *历史 适配器
 */
class SearchHistoryAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_history) {
    override fun convert(helper: BaseViewHolder, item: String) {
        try {
            item!!
            helper.setText(R.id.tv_content, item)
        } catch (e: Exception) {
        }
    }
}
