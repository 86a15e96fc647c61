/*
 * Shows a bottom popup listing the strings "0" to "9"; tapping a row hands its string to the
 * caller's OnSelectCallBack and closes the popup, while tv_not_bound closes it without a callback.
 */
package com.sytatec.app.ui.dialog

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.core.BottomPopupView
import com.sytatec.app.R
import com.sytatec.app.ui.adapter.BindDalogItemAdapter
import kotlinx.android.synthetic.main.bind_dialog_layout.view.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class BindDialog(context: Context, private val onSelectCallBack: OnSelectCallBack) : BottomPopupView(context) {

    private var bindDalogItemAdapter: BindDalogItemAdapter? = null

    override fun onCreate() {
        super.onCreate()
        val temp = ArrayList<String>()
        // The adapter is built and filled before addClick runs, which matters because the item
        // listener dereferences it with !!.
        bindDalogItemAdapter = BindDalogItemAdapter()
        rv_bind.layoutManager = LinearLayoutManager(context)
        rv_bind.adapter = bindDalogItemAdapter
        // The range 0..9 is inclusive, so the list holds ten entries.
        for (i in 0..9) {
            temp.add("$i")
        }
        bindDalogItemAdapter?.setList(temp)
        addClick()
    }

    private fun addClick() {
        bindDalogItemAdapter?.setOnItemClickListener { adapter, view, position ->
            context?.let {
                // position indexes the adapter's data, so tapping the fourth row (position 3)
                // passes "3".
                onSelectCallBack.onSelect(bindDalogItemAdapter!!.data[position] as String)
                dismiss()
            }
        }
        tv_not_bound.onClick {
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.bind_dialog_layout
    }

    override fun getMaxHeight(): Int {
        return 700
    }

    //接口
    interface OnSelectCallBack {
        fun onSelect(name: String)
    }
}
