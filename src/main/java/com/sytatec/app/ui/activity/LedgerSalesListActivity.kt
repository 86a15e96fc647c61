/*
 * Shows a paged list of sales records for one search date, loaded from LedgerSalesListApi through
 * EasyHttp. initData reads the date from the intent and requests the first page. Pull-to-refresh
 * resets paging and reloads, while load-more raises current and appends the next page. Each
 * successful response overwrites current and pages with the server's values, and these decide
 * whether more pages are offered. A load with type 0 replaces the list and the sales total, type 1
 * appends, and tapping a row opens LedgerDetailsActivity.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.LedgerSalesListApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.ui.adapter.LedgerSalesListAdapter

import okhttp3.Call

class LedgerSalesListActivity : AppActivity() {

    var ledgerTurnoverListAdapter: LedgerSalesListAdapter? = null
    /**
     * current is the page last requested and pages the total page count from the server; both
     * start at 1, so load-more only fetches once a response reports more than one page.
     */
    var current = 1
    var pages = 1
    private var searchDate = ""

    private var saleTotalAmount = ""

    companion object {
        @Log
        fun start(context: Context, searchDate: String,saleTotalAmount: String) {
            val intent = Intent(context, LedgerSalesListActivity::class.java)
            // Starting an activity from a non-Activity context requires NEW_TASK, since there is
            // no calling task to join.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("searchDate", searchDate)
            intent.putExtra("saleTotalAmount", saleTotalAmount)

            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ledger_sales_list
    }

    override fun initView() {
        setTitle("销售额列表")
        ledgerTurnoverListAdapter = LedgerSalesListAdapter()
        findViewById<RecyclerView>(R.id.rv_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_view).adapter = ledgerTurnoverListAdapter

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // For example, current 2 and pages 3 requests page 3; with current equal to pages
                // the spinner is just closed.
                if (current < pages) {
                    current += 1
                    getInfo(1)
                } else {
                    refreshLayout.finishLoadMore()
                }

            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                initPage()
                getInfo(0)
            }

        })


    }

    override fun initData() {
        // A missing extra becomes the text "null" through toString, not an empty string.
        searchDate = intent.getStringExtra("searchDate").toString()
        saleTotalAmount = intent.getStringExtra("saleTotalAmount").toString()
        findViewById<TextView>(R.id.tv_time).text = searchDate

        getInfo(0)
    }

    override fun addClick() {
        //adapter事件
        ledgerTurnoverListAdapter?.setOnItemClickListener { adapter, _, position ->
            //跳转详情
            LedgerDetailsActivity.start(this, ledgerTurnoverListAdapter?.data?.get(position)?.orderId.toString(),ledgerTurnoverListAdapter?.data?.get(position)?.otype.toString())
        }
    }

    fun initPage(){
        current = 1
        pages = 1
    }

    /**
     * type 0 replaces the list and the total, type 1 appends the fetched page.
     */
    private fun getInfo(type: Int) {
        EasyHttp.post(this)
            .api(
                LedgerSalesListApi()
                    .searchDate(searchDate)
                    .pageNum(current))
            .request(object : HttpCallback<HttpData<LedgerSalesListApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                    // The empty layout is set after every request, whether it succeeded or failed.
                    ledgerTurnoverListAdapter?.setEmptyView(R.layout.no_data)
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    if (type == 1) {
                        // Undoes the increment from onLoadMore so the same page is requested again
                        // on the next load-more.
                        current -= 1
                    }
                }

                override fun onSucceed(data: HttpData<LedgerSalesListApi.Bean>) {
                    // The server's paging values replace the local ones; the !! throws if the
                    // response has no page object.
                    current = data.data?.orderDetailVoPage?.current!!
                    pages = data.data?.orderDetailVoPage?.pages!!
                    // For example, current 3 of pages 3 shows the no-more-data footer; otherwise
                    // the footer is reset so load-more works again after a refresh.
                    if (current >= pages) {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.resetNoMoreData()
                    }
                    if (type == 0) {
                        // The amount goes through PriceUtil.changeF2Y before display and is only
                        // updated on a full reload.
                        findViewById<TextView>(R.id.tv_sales).text ="销售额："+ PriceUtil.changeF2Y(data.data?.orderBillAmount.toString()) +"元"
                        ledgerTurnoverListAdapter?.setList(data.data?.orderDetailVoPage?.records)
                    } else {
                        ledgerTurnoverListAdapter?.addData(data.data?.orderDetailVoPage?.records!!)
                    }
                }
            })

    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun receiveEvent(event: Event<Any>?) {
        // reload the list from the first page
        if (event?.code == 1118514) {
            // Paging is reset first so the reload fetches page 1 and replaces the list instead of
            // appending.
            initPage()
            getInfo(0)
        }
    }
}
