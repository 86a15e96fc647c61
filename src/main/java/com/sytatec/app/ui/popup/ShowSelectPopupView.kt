/*
 * Shows a bottom popup with a title, a close icon and a vertical list of SpecificationBean items
 * that the caller passes in. A tap on an item makes it the only selected item and redraws the
 * list. It then passes that item and its position to the registered callback and closes the popup.
 * The views are found only after the popup has loaded the layout from getImplLayoutId.
 */
package com.sytatec.app.ui.popup

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.core.BottomPopupView
import com.sytatec.app.R
import com.sytatec.app.ui.adapter.ShowSingleSelectAdapter
import com.sytatec.app.widget.tablbeview.SpecificationBean

import org.jetbrains.anko.sdk27.coroutines.onClick

class ShowSelectPopupView(
    context: Context,
    private val title: String,
    lists: ArrayList<SpecificationBean>?
) : BottomPopupView(context) {

    /**
     * These lookups are lazy, so findViewById runs on first use in onCreate, after the layout
     * exists.
     */
    private val tv_title by lazy { this.findViewById<TextView>(R.id.tv_title) }
    private val iv_close by lazy { this.findViewById<ImageView>(R.id.iv_close) }
    private val rv_view by lazy { this.findViewById<RecyclerView>(R.id.rv_view) }

    private var showSingleSelectAdapter: ShowSingleSelectAdapter? = null
    private val list: ArrayList<SpecificationBean> = arrayListOf()

    /**
     * Copies the caller's items into this popup's own list. A null lists argument throws here,
     * when the popup is built.
     */
    init {
        list.addAll(lists!!)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_single_select
    }

    override fun onCreate() {
        super.onCreate()

        tv_title?.text = title

        rv_view?.layoutManager = LinearLayoutManager(context)
        showSingleSelectAdapter = ShowSingleSelectAdapter()
        rv_view?.adapter = showSingleSelectAdapter
        showSingleSelectAdapter?.setList(list)
        // Clears select on every item and then sets it on the tapped one, so only one item stays
        // selected. For example, tapping position 2 in a four-item list leaves only index 2 true.
        showSingleSelectAdapter?.setOnItemClickListener { adapter, view, position ->

            for (index in 0..adapter.data.size-1){
                (adapter.data[index] as SpecificationBean).select = false
            }

            (adapter.data[position] as SpecificationBean).select = true

            showSingleSelectAdapter?.notifyDataSetChanged()

            // A callback must be registered through OnSelectCallBack before any tap, because it is
            // force-unwrapped here.
            onSelectCallBack!!.onChange(adapter.data[position] as SpecificationBean,position)
            dismiss()
        }

        iv_close?.onClick {
            dismiss()
        }
    }

    private var onSelectCallBack: OnSelectCallBack? = null

    fun interface OnSelectCallBack {
        fun onChange(specificationBean: SpecificationBean, position: Int?)
    }

    /**
     * This setter shares the interface's name. Call it after building the popup and before the
     * user can tap.
     */
    fun OnSelectCallBack(onSelectCallBack: OnSelectCallBack) {
        this.onSelectCallBack = onSelectCallBack
    }
}
