/*
 * Bottom popup that lists the strings "0" through "9" and reports the tapped one. onCreate fills
 * the adapter and then calls addClick. The click listener sends the chosen string to
 * OnSelectCallBack and then closes the popup.
 */
package com.sytatec.app.ui.dialog

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BottomPopupView
import com.sytatec.app.R
import com.sytatec.app.ui.adapter.ItemSelsctAdapter

class StoreSelectionDialog(context: Context,private val onSelectCallBack: OnSelectCallBack) : BottomPopupView(context) {

    private var itemSelsctAdapter: ItemSelsctAdapter? = null

    override fun onCreate() {
        super.onCreate()
        var list = ArrayList<String>();
        itemSelsctAdapter = ItemSelsctAdapter()
        findViewById<RecyclerView>(R.id.rv_view).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_view).adapter = itemSelsctAdapter
        // The range 0..9 is inclusive, so the list gets ten entries.
        for (index in 0..9){
            list.add(index.toString())
        }
        itemSelsctAdapter?.setList(list)
        addClick()
    }

    private fun addClick() {
        // addClick relies on onCreate having created the adapter first; if it has not, no listener
        // is attached.
        itemSelsctAdapter?.let { adapter ->
            adapter.setOnItemClickListener { adapter, view, i ->
                if (context != null) {
                    // i is the tapped row's position, read from the adapter's current data.
                    onSelectCallBack.onSelect(itemSelsctAdapter!!.data[i])
                    dismiss()
                }
            }
        }
    }

    override fun onShow() {
        super.onShow()
    }

    interface OnSelectCallBack {
        fun onSelect(name: String)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.store_selection_dialog_layout
    }

    override fun getMaxHeight(): Int {
        // Caps the popup's height at 700.
        return 700
    }


}
