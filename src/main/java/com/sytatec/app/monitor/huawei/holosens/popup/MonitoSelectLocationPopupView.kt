/*
 * Shows a titled single-select list in a bottom popup, backed directly by the caller's list. A tap
 * sets isSelect on every bean so that exactly the tapped one is marked, refreshes the rows,
 * reports that bean's title and position, then dismisses. The close button dismisses without a
 * callback.
 */
package com.sytatec.app.monitor.huawei.holosens.popup

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BottomPopupView
import com.sytatec.app.R
import com.sytatec.app.http.model.StateSelectBean
import com.sytatec.app.ui.adapter.SingleSelectAdapter

/**
 * Bottom list for picking the shop a camera belongs to. A tap marks that shop (the beans are the
 * caller's), reports its title and index, and closes.
 */
class MonitoSelectLocationPopupView(
    context: Context,
    private val title: String,
    private val list: MutableList<StateSelectBean>,
    private val callBack: OnSelectCallBack
) : BottomPopupView(context) {

    interface OnSelectCallBack {
        fun onSelect(item: String, index: Int)
    }

    override fun getImplLayoutId() = R.layout.popup_single_select

    override fun onCreate() {
        super.onCreate()
        // A layout without tv_title or rv_view has that step skipped instead of throwing.
        findViewById<TextView>(R.id.tv_title)?.text = title
        val adapter = SingleSelectAdapter()
        findViewById<RecyclerView>(R.id.rv_view)?.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        adapter.setList(list)
        adapter.setOnItemClickListener { _, _, position ->
            list.forEachIndexed { i, bean -> bean.isSelect = i == position }
            adapter.notifyDataSetChanged()
            callBack.onSelect(list[position].title, position)
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_close)?.setOnClickListener { dismiss() }
    }
}
