/*
 * A bottom popup that lists a fixed set of terminal records and lets the user pick several of
 * them. Tapping a row flips that record's isSelect flag, and the all-select icon writes one value
 * into every record. Confirm gathers the flagged records in list order, hands them to the
 * registered callback and closes the popup. The callback must be set through OnSelectCallBack
 * before confirm is tapped, because confirm dereferences it with !!. The page counters guard
 * load-more, but getInfo always installs the same list.
 */
package com.sytatec.app.ui.popup

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.shape.view.ShapeButton
import com.lxj.xpopup.core.BottomPopupView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.http.api.MineQueryMerTerminalListApi
import com.sytatec.app.http.model.StateSelectBean
import com.sytatec.app.ui.adapter.TerminalSelectAdapter
import org.jetbrains.anko.sdk27.coroutines.onClick

class TerminalSelectPopupView(context: Context, private val title: String) :
    BottomPopupView(context) {

    private val list = mutableListOf<StateSelectBean>()
    private var terminalSelectAdapter: TerminalSelectAdapter? = null
    private var onSelectCallBack: OnSelectCallBack? = null

    /**
     * current is the page being shown and starts at 1. pages is never raised above 1 here, so
     * onLoadMore's check of 1 < 1 fails and no second page is ever requested.
     */
    private var current = 1
    private var pages = 1

    override fun getImplLayoutId(): Int {
        return R.layout.popup_terminal_select
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<RecyclerView>(R.id.rv_view)?.layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_view)?.apply {
            terminalSelectAdapter = TerminalSelectAdapter()
            adapter = terminalSelectAdapter
        }
        // Resets to page 1 before the first fill, so the first getInfo(0) puts in the whole list.
        current = 1
        getInfo(0)

        terminalSelectAdapter?.setOnItemClickListener { adapter, _, position ->
            val b = adapter.data[position] as MineQueryMerTerminalListApi.Bean.Record
            // The !! needs isSelect to be non-null on every record when it is tapped. A null value
            // throws here instead of counting as unselected.
            b.isSelect = !b.isSelect!!
            // Only the tapped row is rebound, so the other rows keep their drawn state.
            terminalSelectAdapter?.notifyItemChanged(position)
        }

        // Pull-down refresh is turned off, so the user can only start the load-more gesture.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more only moves to the next page while pages remain. With current = 1 and
                // pages = 1 nothing is loaded.
                if (current < pages) {
                    current++
                    getInfo(1)
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                current = 1
                getInfo(0)
            }
        })

        findViewById<ImageView>(R.id.iv_all_select).onClick {
            for (i in terminalSelectAdapter!!.data.indices) {
                val b: MineQueryMerTerminalListApi.Bean.Record =
                    terminalSelectAdapter!!.data[i]
                // Every record gets the same value, the icon's clickable state. One
                // notifyDataSetChanged afterwards then redraws all rows together.
                b.isSelect = findViewById<ImageView>(R.id.iv_all_select).isClickable
            }
            terminalSelectAdapter!!.notifyDataSetChanged()
        }

        findViewById<ImageView>(R.id.iv_close).onClick {
            dismiss()
        }
        findViewById<ShapeButton>(R.id.sb_cancel).onClick {
            dismiss()
        }
        findViewById<ShapeButton>(R.id.sb_confirm).onClick {
            var selectList = arrayListOf<MineQueryMerTerminalListApi.Bean.Record>()
            for (i in terminalSelectAdapter!!.data.indices) {
                val b: MineQueryMerTerminalListApi.Bean.Record =
                    terminalSelectAdapter!!.data[i]
                // A record counts as selected only when isSelect is exactly true, so a null value
                // is treated as unselected.
                if (b.isSelect == true) {
                    selectList.add(b)
                }
            }
            // The callback gets a fresh list on each confirm. If no callback was registered, the
            // !! throws before dismiss runs.
            onSelectCallBack!!.onChange(selectList)
            dismiss()
        }
    }

    /**
     * Stores the callback that confirm calls. Registering again replaces the previous one.
     */
    fun OnSelectCallBack(onSelectCallBack: OnSelectCallBack) {
        this.onSelectCallBack = onSelectCallBack
    }

    interface OnSelectCallBack {
        fun onChange(list: ArrayList<MineQueryMerTerminalListApi.Bean.Record>)
    }

    // Fills the adapter with a fixed set of terminals; there is no further page to load.
    private fun getInfo(type: Int) {
        // Marks load-more as finished with no more data, so the footer shows its end state and
        // stops asking for pages.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()

        var terminalList = arrayListOf<MineQueryMerTerminalListApi.Bean.Record>()

        terminalList.add(MineQueryMerTerminalListApi.Bean.Record().apply {
            terminalName = "收银安卓"
            terminalNo = "YX-USER-MERCHANT-CASHIER-AN"
        })
        terminalList.add(MineQueryMerTerminalListApi.Bean.Record().apply {
            terminalName = "收银PC"
            terminalNo = "YX-USER-MERCHANT-CASHIER-PC"
        })
        terminalList.add(MineQueryMerTerminalListApi.Bean.Record().apply {
            terminalName = "收银APP"
            terminalNo = "YX-USER-MERCHANT-APP"
        })
        terminalList.add(MineQueryMerTerminalListApi.Bean.Record().apply {
            terminalName = "收银PDA"
            terminalNo = "YX-USER-MERCHANT-PDA"
        })
        terminalList.add(MineQueryMerTerminalListApi.Bean.Record().apply {
            terminalName = "商户后台"
            terminalNo = "YX-USER-MERCHANT-WEB"
        })
        terminalList.add(MineQueryMerTerminalListApi.Bean.Record().apply {
            terminalName = "商户H5"
            terminalNo = "YX-USER-MERCHANT-H5"
        })

        terminalList.add(MineQueryMerTerminalListApi.Bean.Record().apply {
            terminalName = "扫码王"
            terminalNo = "YX-USER-MERCHANT-POS"
        })

        // These two records share a terminalName and differ only in terminalNo. Only terminalNo
        // tells them apart in the callback's result.
        terminalList.add(MineQueryMerTerminalListApi.Bean.Record().apply {
            terminalName = "台卡"
            terminalNo = "YX-USER-MEMBER-MA-PAY-WX"
        })
        terminalList.add(MineQueryMerTerminalListApi.Bean.Record().apply {
            terminalName = "台卡"
            terminalNo = "YX-USER-MEMBER-MA-PAY-ALI"
        })
        terminalList.add(MineQueryMerTerminalListApi.Bean.Record().apply {
            terminalName = "友家商城"
            terminalNo = "YX-USER-MEMBER-MA-MALL"
        })

        terminalList.add(MineQueryMerTerminalListApi.Bean.Record().apply {
            terminalName = "APP收款"
            terminalNo = "YX_VD_APP_ONLY_PAY"
        })
        // setList replaces the adapter's data instead of appending, so repeated calls never
        // duplicate rows. The records are new objects each time, so any earlier selection is lost.
        terminalSelectAdapter?.setList(terminalList)

    }
}
