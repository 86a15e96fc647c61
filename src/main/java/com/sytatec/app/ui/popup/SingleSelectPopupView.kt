/*
 * Shows a bottom popup with a single-choice list of StateSelectBean items under a given title. It
 * uses the same popup_single_select layout, with a close icon. When an item is tapped, it becomes
 * the only item with isSelect set to true. The popup then sends that item's status and title
 * strings to the registered callback and closes. Unlike the specification popup, it does not
 * report the position.
 */
package com.sytatec.app.ui.popup

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.core.BottomPopupView
import com.sytatec.app.R
import com.sytatec.app.http.model.StateSelectBean
import com.sytatec.app.ui.adapter.SingleSelectAdapter

import org.jetbrains.anko.sdk27.coroutines.onClick

class SingleSelectPopupView(context: Context, private val title: String, lists: List<StateSelectBean>?) :
    BottomPopupView(context) {

    /**
     * These lookups are lazy, so they resolve only after onCreate has loaded the layout.
     */
    private val tv_title by lazy { this.findViewById<TextView>(R.id.tv_title) }
    private val iv_close by lazy { this.findViewById<ImageView>(R.id.iv_close) }
    private val rv_view by lazy { this.findViewById<RecyclerView>(R.id.rv_view) }

    private var singleSelectAdapter: SingleSelectAdapter? = null
    private val list :MutableList<StateSelectBean> = arrayListOf()

    init {
        // Takes a copy of the incoming items. Passing null throws when the popup is built.
        list.addAll(lists!!)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_single_select
    }

    override fun onCreate() {
        super.onCreate()

        tv_title?.text = title

        rv_view?.layoutManager = LinearLayoutManager(context)
        // The adapter is created and attached only if the RecyclerView was found. Otherwise
        // singleSelectAdapter stays null, and the safe calls that follow do nothing.
        rv_view?.let {
            singleSelectAdapter = SingleSelectAdapter()
            it.adapter = singleSelectAdapter
        }
        singleSelectAdapter?.setList(list)
        // Resets isSelect on all items and then marks the tapped one, so there is one selection at
        // a time. Tapping index 0 of three items leaves only index 0 true.
        singleSelectAdapter?.setOnItemClickListener { adapter, view, position ->

            for (index in 0..adapter.data.size-1){
                (adapter.data[index] as StateSelectBean).isSelect = false
            }

            (adapter.data[position] as StateSelectBean).isSelect = true
            singleSelectAdapter?.notifyDataSetChanged()
            // This force-unwrap requires OnSelectCallBack to have been called before any item is
            // tapped.
            onSelectCallBack!!.onChange(
                (adapter.data[position] as StateSelectBean).status,
                (adapter.data[position] as StateSelectBean).title
            )
            dismiss()
        }

        iv_close?.onClick {
            dismiss()
        }
    }

    private var onSelectCallBack: OnSelectCallBack? = null

    /**
     * Receives the selected item's status as pos, along with its title.
     */
    interface OnSelectCallBack {
        fun onChange(pos: String,title:String)
    }

    /**
     * This setter is named like the interface. Register the callback here before showing the
     * popup.
     */
    fun OnSelectCallBack(onSelectCallBack: OnSelectCallBack) {
        this.onSelectCallBack = onSelectCallBack
    }
}
