/*
 * Builds a popup that shows a list of text rows in a RecyclerView, drawn on a white background
 * with an arrow centred on its top edge. The Builder owns one MenuAdapter and hands it to the
 * RecyclerView in init, so the setList overloads only replace the adapter's data. String resource
 * ids and strings are turned into a List<Any> before they reach it. A tap on a row reaches
 * onItemClick, which can close the popup first and then passes the position and the item to the
 * listener. MenuAdapter shows each item through its toString.
 */
package com.sytatec.app.ui.popup

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hjq.base.BaseAdapter
import com.hjq.base.BasePopupWindow
import com.hjq.base.action.AnimAction
import com.sytatec.app.R
import com.sytatec.app.app.AppAdapter
import com.sytatec.app.other.ArrowDrawable

/**
 *    desc   : 列表选择框
 */
class ListPopup {

    class Builder(context: Context) : BasePopupWindow.Builder<Builder>(context),
        BaseAdapter.OnItemClickListener {

        /**
         * Kept with type argument Any so that onItemClick can pass items of any type; setListener
         * stores it through an unchecked cast.
         */
        private var listener: OnListener<Any>? = null

        /**
         * Defaults to true, so tapping a row closes the popup before the listener runs.
         */
        private var autoDismiss: Boolean = true

        private val adapter: MenuAdapter = MenuAdapter(context)

        init {
            val recyclerView = RecyclerView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                adapter = this@Builder.adapter
                // The builder itself receives row taps, which reach onItemClick.
                this@Builder.adapter.setOnItemClickListener(this@Builder)
            }

            // 设置布局
            setContentView(recyclerView)

            // Styles the list view with an arrow on its top edge, centred, a shadow of dp_10 and a
            // white fill.
            ArrowDrawable.Builder(context)
                .setArrowOrientation(Gravity.TOP)
                .setArrowGravity(Gravity.CENTER)
                .setShadowSize(context.resources.getDimension(R.dimen.dp_10).toInt())
                .setBackgroundColor(getColor(R.color.white))
                .apply(recyclerView)
        }

        /**
         * CENTER and CENTER_VERTICAL switch the animation to a scale animation before delegating.
         * Other gravities keep the animation already set.
         */
        override fun setGravity(gravity: Int) = apply {
            if (gravity == Gravity.CENTER_VERTICAL || gravity == Gravity.CENTER) {
                setAnimStyle(AnimAction.ANIM_SCALE)
            }
            super.setGravity(gravity)
        }

        /**
         * Each resource id is resolved to its text, so two ids give a two-item list. The !! throws
         * if getString returns null.
         */
        fun setList(vararg ids: Int) = setList(ArrayList<Any>(ids.size).apply {
            for (id in ids) {
                this.add(getString(id)!!)
            }
        })

        fun setList(vararg data: String) = setList(mutableListOf(*data))

        fun setList(data: List<Any>) = apply {
            adapter.setData(data)
        }

        fun setAutoDismiss(dismiss: Boolean) = apply {
            autoDismiss = dismiss
        }

        /**
         * The cast is unchecked, so the listener's type argument must match the items given to
         * setList.
         */
        @Suppress("UNCHECKED_CAST")
        fun setListener(listener: OnListener<out Any>?) = apply {
            this.listener = listener as OnListener<Any>?
        }

        /**
         * The popup is dismissed before onSelected is called, but getPopupWindow() is still passed
         * to the listener.
         */
        override fun onItemClick(recyclerView: RecyclerView, itemView: View, position: Int) {
            if (autoDismiss) {
                dismiss()
            }
            listener?.onSelected(getPopupWindow(), position, adapter.getItem(position))
        }
    }

    /**
     * 列表适配器
     */
    private class MenuAdapter(context: Context) : AppAdapter<Any>(context) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder()
        }

        /**
         * Each row is a bare TextView built in code, with no layout inflated.
         */
        inner class ViewHolder : AppViewHolder(TextView(context)) {

            private val textView by lazy { itemView as TextView }

            init {
                textView.apply {
                    setTextColor(getColor(R.color.black50))
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.sp_16))
                }
            }

            /**
             * The first row gets padding of 12dp start, 12dp top, 12dp end and 10dp bottom. Later
             * rows get 0 top padding, so the gap between rows comes only from the 10dp bottom
             * padding.
             */
            override fun onBindView(position: Int) {
                val item = getItem(position)
                textView.text = item.toString()
                textView.setPaddingRelative(
                    context.resources.getDimension(R.dimen.dp_12).toInt(),
                    if (position == 0) {
                        context.resources.getDimension(R.dimen.dp_12).toInt()
                    } else {
                        0
                    }, context.resources.getDimension(R.dimen.dp_12).toInt(),
                    context.resources.getDimension(R.dimen.dp_10).toInt()
                )
            }
        }
    }

    /**
     * 选择监听
     */
    interface OnListener<T> {

        /**
         * 选择回调
         */
        fun onSelected(popupWindow: BasePopupWindow?, position: Int, data: T)
    }
}
