/*
 * Shows a paged list of ledger turnover records fetched over HTTP, with pull-to-refresh and
 * load-more. The first load waits until the fragment first becomes visible. Refresh, first display
 * and one event code reload page 1 and replace the list. Load-more advances the shared current
 * counter and appends the next page. Each response overwrites current and pages. A failed append
 * rolls current back. Tapping a row opens a detail list for that row's date and amount.
 */
package com.sytatec.app.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.app.BaseLazyFragment
import com.sytatec.app.http.api.LedgerTurnoverApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.animator.CustomAnimation2
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.ui.activity.LedgerActivity
import com.sytatec.app.ui.activity.LedgerTurnoverListActivity
import com.sytatec.app.ui.adapter.LedgerTurnoverAdapter
import okhttp3.Call

class LedgerTurnoverFragment: BaseLazyFragment<LedgerActivity>() {

    companion object {
        /**
         * Packs type into the arguments bundle under the key "type".
         */
        fun newInstance(type: String): LedgerTurnoverFragment {
            val fragment = LedgerTurnoverFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_turnover_vip
    }

    /**
     * Null until initView runs, which is why every later use goes through a safe call.
     */
    var ledgerBillAdapter: LedgerTurnoverAdapter? = null

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.rv_view).layoutManager =
            LinearLayoutManager(context)
        ledgerBillAdapter = LedgerTurnoverAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_view).setAdapter(ledgerBillAdapter)

        ledgerBillAdapter?.adapterAnimation = CustomAnimation2()
        ledgerBillAdapter?.isAnimationFirstOnly = true


        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Requests the next page only while pages remain. For example, with current 2 and
                // pages 3 it asks for page 3 and appends it. At current 3 it only stops the
                // load-more spinner.
                if(current < pages){
                    current += 1;
                    initLedgerTurnoverList(1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Reset to page 1 and pass 0, so the result replaces the list instead of appending
                // to it.
                current = 1;
                initLedgerTurnoverList(0)
            }
        })

        // 添加点击监听事件
        ledgerBillAdapter?.setOnItemClickListener { _, _, position ->
            context?.let {
                // Both values come from the tapped record. toString turns a missing value into the
                // text "null" rather than failing.
                val reportDate = ledgerBillAdapter?.data?.get(position)?.reportDate.toString()
                val revenuesTotalAmount = ledgerBillAdapter?.data?.get(position)?.revenuesTotalAmount
                LedgerTurnoverListActivity.start(it,reportDate,revenuesTotalAmount.toString())
            }
        }

    }

    override fun initData() {
    }

    override fun addClick() {
    }

    override fun receiveEvent(event: Event<Any>?) {
        when(event?.code){
            // This event code triggers the same reload as a pull-to-refresh.
            1118513->{
                current = 1;
                initLedgerTurnoverList(0)
            }
        }
    }


    override fun isRegisterEventBus(): Boolean {
        return true
    }


    /**
     * Defers the first request until the page is actually shown.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        arguments
        initLedgerTurnoverList(0)
    }

    /**
     * current is the page last requested or loaded and pages is the server's page total. Both
     * start at 1 and are shared by every request path.
     */
    var current = 1
    var pages = 1

    /**
     * type 0 replaces the adapter's data; any other value appends to it.
     */
    private fun initLedgerTurnoverList(type: Int) {
        EasyHttp.post(this).api(LedgerTurnoverApi(current)).request(object :HttpCallback<HttpData<LedgerTurnoverApi.Bean>>(this){
            override fun onStart(call: Call) {
                showDialog()
            }

            override fun onEnd(call: Call) {
                // onEnd runs after both success and failure. It stops both spinners whichever one
                // started the request, and sets the layout to show when the list is empty.
                hideDialog()
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                ledgerBillAdapter?.setEmptyView(R.layout.no_data)

            }

            override fun onSucceed(data: HttpData<LedgerTurnoverApi.Bean>) {
                // The server's values replace the local counters. The !! throws if the response
                // carries no data.
                current = data.data?.current!!
                pages = data.data?.pages!!
                if (current >= pages) {
                    //没有数据了
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                }else{
                    //还有数据
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.resetNoMoreData()
                }
                if (type == 0){
                    ledgerBillAdapter?.setList(data.data?.records)
                }else{
                    ledgerBillAdapter?.addData(data.data?.records!!)
                }
            }

            override fun onFail(e: Exception) {
                super.onFail(e)
                // On a failed append, undo the increment made in onLoadMore so the next load-more
                // retries the same page.
                if (type != 0) {
                    current -= 1
                }
            }
        })
    }

}
