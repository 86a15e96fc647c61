/*
 * Shows ClassifyNewTwoAdapter's Children_2 entries as rows with a name and a square check mark,
 * and lets a tap toggle each entry's selection. convert draws the mark from the item's isSelect.
 * onItemClick flips isSelect on the backing data item, then passes that item's parentId to
 * onSelectCallBack. The selection state lives on the data objects themselves.
 */
package com.sytatec.app.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.GetClassifyApi

class ClassifyNewTwoAdapter :
    BaseQuickAdapter<GetClassifyApi.Bean.BeanItem.Children.Children_2, BaseViewHolder>(R.layout.item_classify_two_new),
    OnItemClickListener {
    /**
     * Set by the owner. While it is null, taps still toggle isSelect but nothing is notified.
     */
    var onSelectCallBack: OnSelectCallBack? = null

    init {
        setOnItemClickListener(this)

    }

    override fun convert(holder: BaseViewHolder, item: GetClassifyApi.Bean.BeanItem.Children.Children_2) {
        try {
            holder.setText(2131298760, item?.name)
            // A null isSelect throws here, and the empty catch then skips the mark update.
            if (item?.isSelect!!) {
                holder.setImageResource(R.id.iv_mark, R.mipmap.radio_button_square_check)
            } else {
                holder.setImageResource(R.id.iv_mark, R.mipmap.radio_button_square_un_check_gray)
            }
        } catch (e: Exception) {

        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Flips the tapped item's flag in place, so true becomes false and false becomes true.
        // isSelect must be non-null here, because this line is outside any try.
        data[position]?.isSelect = !data[position]?.isSelect!!
        if (null != onSelectCallBack) {

            // The callback gets the entry's parentId, not the tapped entry's own id.
            onSelectCallBack?.onChange(data[position]?.parentId)
        }
    }

    interface OnSelectCallBack {
        fun onChange(id: Int?)
    }
}
