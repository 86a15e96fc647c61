/*
 * Shows a paged, pull-to-refresh list of ledger sales records, with LedgerSalesCallback updating
 * it after each request. First visibility, pull-to-refresh and event code 1118514 all reset
 * current to 1 and request with type 0 to replace the list. Load-more increments current first and
 * requests with type 1 to append. current and pages are public so the callback can store server
 * paging and roll current back on failure. Row buttons set a record's type to 1–3, and a row click
 * opens LedgerSalesListActivity with that record's createTime and saleTotalAmount.
 */
package com.sytatec.app.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.http.EasyHttp
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.app.BaseLazyFragment
import com.sytatec.app.http.api.LedgerSalesApi
import com.sytatec.app.other.animator.CustomAnimation2
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.ui.activity.LedgerActivity
import com.sytatec.app.ui.activity.LedgerSalesListActivity
import com.sytatec.app.ui.adapter.LedgerSalesAdapter

class LedgerSalesFragment : BaseLazyFragment<LedgerActivity>() {

    companion object {
        /**
         * Stores the given string in the fragment's arguments under the key "type".
         */
        fun newInstance(type: String): LedgerSalesFragment {
            val fragment = LedgerSalesFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Created in initView; LedgerSalesCallback reaches it through the fragment to replace or
     * append rows.
     */
    var ledgerSalesAdapter: LedgerSalesAdapter? = null
    /**
     * This is the 1-based page index sent in LedgerSalesApi. pages starts at 1, so a load-more
     * before the first response finishes at once (1 < 1 is false).
     */
    var current = 1
    var pages = 1
    override fun getLayoutId(): Int {
        return R.layout.fragment_ledger_sales
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        arguments
        // The first load replaces the list (type 0) starting from the current page.
        initLedgerSalesList(0)
    }

    override fun initData() {

    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.rv_view).layoutManager = LinearLayoutManager(context)
        ledgerSalesAdapter = LedgerSalesAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_view).adapter = ledgerSalesAdapter
        ledgerSalesAdapter?.adapterAnimation = CustomAnimation2()
        ledgerSalesAdapter?.isAnimationFirstOnly = true
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh must reset to page 1 before requesting, because the request reads
                // current when it is built.
                current = 1
                initLedgerSalesList(0)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // For example, current 2 with pages 5 becomes 3 and appends, and a failure brings
                // it back to 2. At current 5 the spinner just stops without a request.
                if (current < pages) {
                    current += 1
                    initLedgerSalesList(1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }
        })

        ledgerSalesAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.data[position] as LedgerSalesApi.Bean.Record
            // The three hour buttons map to types 1, 2 and 3. Any other child view leaves type
            // unchanged, but the row is still rebound.
            when (view.id) {
                R.id.tv_one_hour -> {
                    bean.type = 1
                }
                R.id.tv_two_hours -> {
                    bean.type = 2
                }
                R.id.tv_three_hours -> {
                    bean.type = 3
                }
            }
            // Only the clicked row is rebound, so its display reflects the new type without
            // reloading the list.
            ledgerSalesAdapter?.notifyItemChanged(position)
        }

        ledgerSalesAdapter?.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as LedgerSalesApi.Bean.Record
            // Both values are passed as strings built from the record at the clicked position.
            LedgerSalesListActivity.start(
                requireContext(),
                "${ledgerSalesAdapter!!.data?.get(position)?.createTime}",
                "${ledgerSalesAdapter!!.data?.get(position)?.saleTotalAmount}"
            )
        }

    }

    private fun initLedgerSalesList(type: Int) {
        // The page number is taken from current now; type is passed only to the callback, where it
        // chooses replace (0) or append.
        EasyHttp.post(this)
            .api(LedgerSalesApi(current))
            .request(LedgerSalesCallback(this, type))
    }

    override fun addClick() {

    }

    override fun receiveEvent(event: Event<Any?>?) {
        val code = event?.code
        // Receiving this event code reloads the list from page 1 and replaces it.
        if (code == 1118514) {
            current = 1
            initLedgerSalesList(0)
        }
    }
}
