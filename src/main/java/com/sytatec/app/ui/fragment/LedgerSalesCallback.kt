/*
 * Handles one page request for LedgerSalesFragment by writing the returned paging counters back
 * into the fragment and setting the refresh layout's no-more-data state. It resets each record's
 * type to 1, then replaces the adapter list when type is 0 or appends to it otherwise. A busy
 * dialog is shown and hidden around the call, and a failed append rolls back the page increment
 * the fragment made before requesting.
 */
package com.sytatec.app.ui.fragment

import com.hjq.http.listener.HttpCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sytatec.app.R
import com.sytatec.app.http.api.LedgerSalesApi
import com.sytatec.app.http.model.HttpData
import okhttp3.Call

class LedgerSalesCallback(private val fragment: LedgerSalesFragment, private val type: Int) :
    HttpCallback<HttpData<LedgerSalesApi.Bean>>(fragment) {

    override fun onStart(call: Call) {
        fragment.showDialog()
    }

    /**
     * Both the refresh and load-more indicators are finished here whatever triggered the request,
     * after success and failure alike.
     */
    override fun onEnd(call: Call) {
        fragment.hideDialog()
        fragment.view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
        fragment.view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
        fragment.ledgerSalesAdapter?.setEmptyView(R.layout.no_data)
    }

    override fun onSucceed(data: HttpData<LedgerSalesApi.Bean>) {
        fragment.current = data.data?.current!!
        fragment.pages = data.data?.pages!!
        // For example, current 3 with pages 3 disables further load-more, while current 2 with
        // pages 3 re-enables it.
        if (fragment.current >= fragment.pages) {
            fragment.view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
        } else {
            fragment.view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.resetNoMoreData()
        }

        // Each incoming record starts at type 1, the same value the fragment's tv_one_hour child
        // click sets.
        for (i in data.data?.records?.indices!!) {
            data.data?.records?.get(i)?.type = 1
        }


        if (type == 0) {
            fragment.ledgerSalesAdapter?.setList(data.data?.records)
        } else {
            fragment.ledgerSalesAdapter?.addData(data.data?.records!!)
        }
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
        // Only appends (type != 0) were preceded by a current += 1, so only those are undone,
        // keeping the next load-more on the same page.
        if (type != 0) fragment.current -= 1
    }
}
