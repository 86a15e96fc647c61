/*
 * Shows a bottom popup listing the records of a scanned-goods result so the user can pick one.
 * onCreate fills a RecyclerView with bean.records through SelectGoodsAdapter. Tapping a row clears
 * select on every record and marks the tapped one. It then refreshes the list, hands that record
 * to the OnSelectCallBack given at construction, and closes the popup.
 */
package com.sytatec.app.ui.popup

import android.content.Context
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BottomPopupView
import com.sytatec.app.R
import com.sytatec.app.http.api.CashierScanGoodsApi
import com.sytatec.app.ui.adapter.SelectGoodsAdapter
import org.jetbrains.anko.sdk27.coroutines.onClick

class SelectGoodsPopupView(
    context: Context,
    private val bean: CashierScanGoodsApi.Bean,
    private val onSelectCallBack: OnSelectCallBack
) :
    BottomPopupView(context) {

    /**
     * These views are looked up lazily, so findViewById first runs when onCreate uses them, after
     * the popup layout is in place.
     */
    private val llTop: LinearLayout by lazy { findViewById(R.id.llTop) }
    private val llClose: LinearLayout by lazy { findViewById(R.id.llClose) }
    private val rvView: RecyclerView by lazy { findViewById(R.id.rvView) }
    private var selectGoodsAdapter: SelectGoodsAdapter? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_goods_select
    }

    interface OnSelectCallBack {
        fun onSelect(recordsBean: CashierScanGoodsApi.Bean.Record)
    }

    override fun onCreate() {
        super.onCreate()

        rvView.layoutManager = LinearLayoutManager(context)
        selectGoodsAdapter = SelectGoodsAdapter()
        rvView.adapter = selectGoodsAdapter
        // When the list passed next has no rows, this no_data layout is shown instead.
        selectGoodsAdapter?.setEmptyView(R.layout.no_data)
        selectGoodsAdapter?.setList(bean.records)
        selectGoodsAdapter?.setOnItemClickListener { adapter, view, position ->
            val record: CashierScanGoodsApi.Bean.Record =
                adapter?.data?.get(position) as CashierScanGoodsApi.Bean.Record
            // Resets select on every record in bean.records, so only the tapped record stays
            // marked. The !! throws if records is null.
            for (i in 0 until bean.records!!.size) {
                bean.records!![i]?.select = false
            }
            record.select = true
            selectGoodsAdapter!!.notifyDataSetChanged()
            // The callback fires before dismiss, while the popup is still showing.
            onSelectCallBack.onSelect(record)
            dismiss()
        }
        llClose.onClick {
            dismiss()
        }
    }
}
