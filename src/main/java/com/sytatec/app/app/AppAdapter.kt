package com.sytatec.app.app

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import com.hjq.base.BaseAdapter

/**
 * desc   : RecyclerView 适配器业务基类
 * A list adapter over items of type T; its holders bind the item at their position.
 */
abstract class AppAdapter<T>(context: Context) : BaseAdapter<AppAdapter<T>.AppViewHolder>(context) {

    private var dataSet: MutableList<T> = ArrayList()

    override fun getItemCount(): Int = dataSet.size

    /** Replaces the items (none for null) and redraws the list. */
    fun setData(data: List<T>?) {
        dataSet = if (data == null) ArrayList() else ArrayList(data)
        notifyDataSetChanged()
    }

    fun getData(): List<T> = dataSet

    fun getItem(position: Int): T = dataSet[position]

    abstract inner class AppViewHolder : BaseAdapter<AppAdapter<T>.AppViewHolder>.ViewHolder {

        /** A holder for a new view made from the layout. */
        constructor(@LayoutRes id: Int) : super(
            LayoutInflater.from(context).inflate(id, getRecyclerView(), false)
        )

        constructor(itemView: View) : super(itemView)
    }
}
