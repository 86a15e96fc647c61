package com.sytatec.app.action

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Long press on a list item. */
interface OnItemLongClickListener {
    fun onItemLongClick(holder: RecyclerView.ViewHolder?, position: Int, v: View?)
}
