/*
 * Shows a bottom sheet with a title, a close icon and a single-choice list of StateSelectBean rows
 * copied at construction. onCreate binds the list to a SingleSelectAdapter. Tapping a row marks
 * only that row as selected, reports its status, title and index to the registered callback, then
 * dismisses the sheet. The callback must be registered before the user taps a row.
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

class ShopSelectPopupView(
    context: Context,
    private val title: String,
    lists: ArrayList<StateSelectBean>?
) :
    BottomPopupView(context) {

    /**
     * These lazy lookups resolve against the content inflated from getImplLayoutId, so they are
     * first touched in onCreate.
     */
    private val tvTitle by lazy { findViewById<TextView>(R.id.tv_title) }
    private val ivClose by lazy { findViewById<ImageView>(R.id.iv_close) }
    private val rvView by lazy { findViewById<RecyclerView>(R.id.rv_view) }

    private var singleSelectAdapter: SingleSelectAdapter? = null
    private val list: MutableList<StateSelectBean> = ArrayList()
    private var onSelectCallBack: OnSelectCallBack? = null

    init {
        // A null lists argument throws here. The items are copied into a new list, so later adds
        // or removes on the caller's list do not reach the popup.
        list.addAll(lists!!)
    }

    override fun onCreate() {
        super.onCreate()
        tvTitle?.text = title
        rvView?.layoutManager = LinearLayoutManager(context)
        // The adapter is only created when the list view exists
        rvView?.adapter = SingleSelectAdapter().also { singleSelectAdapter = it }
        singleSelectAdapter?.setList(list)
        // Every row is cleared before the tapped one is set, so exactly one row ends up selected,
        // and notifyDataSetChanged redraws all rows.
        singleSelectAdapter?.setOnItemClickListener { adapter, view, position ->
            for (i in adapter.data.indices) {
                (adapter.data[i] as StateSelectBean).isSelect = false
            }
            (adapter.data[position] as StateSelectBean).isSelect = true
            singleSelectAdapter?.notifyDataSetChanged()
            val status = (adapter.data[position] as StateSelectBean).status
            onSelectCallBack!!.onChange(status, (adapter.data[position] as StateSelectBean).title,position)
            dismiss()
        }
        ivClose?.onClick {
            dismiss()
        }
    }

    fun OnSelectCallBack(onSelectCallBack: OnSelectCallBack?) {
        this.onSelectCallBack = onSelectCallBack
    }


    fun interface OnSelectCallBack {
        fun onChange(pos: String?, title: String?, position: Int?)
    }

    override fun getImplLayoutId() = R.layout.popup_single_select
}
