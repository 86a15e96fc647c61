/*
 * Adapter base whose holders bind themselves: onBindViewHolder hands each position to the holder's
 * onBindView, and each holder's itemView click goes to the adapter's item listener. The adapter
 * remembers the RecyclerView it is attached to, which the click path needs, and fills in a layout
 * manager on attach when the list has none.
 */
package com.hjq.base

import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView adapter of the template: its holders bind themselves by position, report item
 * clicks to an [OnItemClickListener], and the RecyclerView gets a default layout manager when it
 * has none.
 */
abstract class BaseAdapter<VH : BaseAdapter<VH>.ViewHolder>(val context: Context) :
    RecyclerView.Adapter<VH>() {

    /**
     * Set on attach and cleared on detach; a holder click while it is null reports nothing.
     */
    private var recyclerView: RecyclerView? = null

    private var itemClickListener: OnItemClickListener? = null

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.onBindView(position)
    }

    fun getRecyclerView(): RecyclerView? = recyclerView

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        if (recyclerView.layoutManager == null) {
            // A subclass that returns null leaves the list without a layout manager.
            generateDefaultLayoutManager(context)?.let { recyclerView.layoutManager = it }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    /** The layout manager given to a RecyclerView that has none: a vertical list. */
    protected open fun generateDefaultLayoutManager(context: Context): RecyclerView.LayoutManager? {
        return LinearLayoutManager(context)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    /**
     * Inner, so each holder reads the adapter's current recyclerView and listener at the moment it
     * is clicked.
     */
    abstract inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        init {
            itemView.setOnClickListener(this)
        }

        abstract fun onBindView(position: Int)

        fun getItemView(): View = itemView

        fun <V : View> findViewById(@IdRes id: Int): V? = itemView.findViewById(id)

        override fun onClick(view: View) {
            val position = bindingAdapterPosition
            val list = recyclerView ?: return
            // NO_POSITION comes back when the holder no longer maps to an adapter item, for
            // example after its item was removed, so no stale position reaches the listener.
            if (position != RecyclerView.NO_POSITION) {
                itemClickListener?.onItemClick(list, itemView, position)
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(recyclerView: RecyclerView, itemView: View, position: Int)
    }
}
