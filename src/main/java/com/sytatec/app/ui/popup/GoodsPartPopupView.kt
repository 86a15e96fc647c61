/*
 * Shows a shadowed drop-down list of StateSelectBean entries in a RecyclerView and reports the
 * tapped entry through OnSelectCallBack. The constructor's list is bound to GoodsShopAdapter in
 * onCreate. A tap passes the item's title, and its status as the id, to the callback, then closes
 * the popup.
 */
package com.sytatec.app.ui.popup

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.impl.PartShadowPopupView
import com.sytatec.app.R
import com.sytatec.app.http.model.StateSelectBean
import com.sytatec.app.ui.adapter.GoodsShopAdapter

class GoodsPartPopupView(context: Context ,lists : ArrayList<StateSelectBean>?) : PartShadowPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.popup_goods_select_shop
    }
    private var list : ArrayList<StateSelectBean>? = lists
    private val rv_view by lazy<RecyclerView?> { findViewById<RecyclerView>(R.id.rv_view) }
    private var goodsShopAdapter: GoodsShopAdapter? = null
    /**
     * 请使用接口 中的onChange方法
     */
    fun OnSelectCallBack(onSelectCallBack: OnSelectCallBack?) {
        this.onSelectCallBack = onSelectCallBack
    }

    private var onSelectCallBack: OnSelectCallBack? = null

    interface OnSelectCallBack {
        fun onChange(title: String?,id:String?)
    }

    override fun onCreate() {
        super.onCreate()
        rv_view?.layoutManager = LinearLayoutManager(context)
        rv_view?.adapter = GoodsShopAdapter().also { goodsShopAdapter = it }

        // Position i is looked up in the adapter's own data, so the values sent match the row
        // shown; status fills the id slot.
        goodsShopAdapter?.setOnItemClickListener { adapter, view, i ->
            onSelectCallBack?.onChange((adapter.data[i] as StateSelectBean).title,(adapter.data[i] as StateSelectBean).status)
            dismiss()
        }
        goodsShopAdapter?.setList(list)
    }


}
