/*
 * Shows a paged list of turnover records for one search date, fetched from
 * LedgerQueryOrderRevenuesDetailBillApi and shown through LedgerTurnoverListAdapter. initData
 * reads the launch extras and loads the first page. Pull-to-refresh and event code 1118513 reset
 * paging and reload from page 1, while load-more moves current forward and appends. getInfo's type
 * argument picks the mode: 0 replaces the list and the total, and 1 appends. The refresh listener
 * and the response handler share current and pages, and each response overwrites both with the
 * server's values.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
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
import com.sytatec.app.http.api.LedgerQueryOrderRevenuesDetailBillApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.ui.adapter.LedgerTurnoverListAdapter
import okhttp3.Call

class LedgerTurnoverListActivity: AppActivity(){
    var ledgerTurnoverListAdapter: LedgerTurnoverListAdapter? = null
    /**
     * current is the page number sent with the next request. pages is the total page count from
     * the last response; it starts at 1, so a load-more before any response just ends.
     */
    var current = 1
    var pages = 1
    private var searchDate = ""
    private var saleTotalAmount = ""
    private var payTypes = ""
    private var payStatus = ""
    private var dateNum = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_ledger_sales_list
    }

    override fun initView() {
        title = "营业额列表"
        ledgerTurnoverListAdapter = LedgerTurnoverListAdapter()
        findViewById<RecyclerView>(R.id.rv_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_view).adapter = ledgerTurnoverListAdapter
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Example: with current 2 and pages 3, current becomes 3 and the page is appended.
                // With current 3 and pages 3, only the load-more animation is stopped.
                if (current < pages) {
                    current++
                    getInfo(1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Paging is reset first so the request asks for page 1 and the reply replaces the
                // list.
                initPage()
                getInfo(0)
            }
        })

    }

    override fun initData() {
        // toString() turns a missing extra into the text "null" here. The three filters below fall
        // back to an empty string instead, and only the six-argument start supplies them.
        searchDate = intent.getStringExtra("searchDate").toString()
        saleTotalAmount = intent.getStringExtra("saleTotalAmount").toString()
        payTypes = if (TextUtils.isEmpty(
                intent.getStringExtra("payTypes")
        )
        ) ""
        else intent.getStringExtra("payTypes").toString()
        payStatus = if (TextUtils.isEmpty(
                intent.getStringExtra("payStatus")
        )
        ) ""
        else intent.getStringExtra("payStatus").toString()
        dateNum = if (TextUtils.isEmpty(
                intent.getStringExtra("dateNum")
        )
        ) ""
        else intent.getStringExtra("dateNum").toString()
        findViewById<TextView>(R.id.tv_time).text = searchDate
        getInfo(0)
    }

    override fun addClick() {
        ledgerTurnoverListAdapter?.setOnItemClickListener { adapter, view, position ->
            val orderId = ledgerTurnoverListAdapter?.data?.get(position)?.orderId.toString()
            val otype = ledgerTurnoverListAdapter?.data?.get(position)?.otype.toString()
            val payStatus =
                ledgerTurnoverListAdapter?.data?.get(position)?.payStatus
            LedgerTurnoverDetailsActivity.start(this, orderId, otype, payStatus.toString())

        }
    }

    /**
     * pages is reset along with current so a stale total from an earlier query cannot allow extra
     * load-more calls.
     */
    fun initPage() {
        current = 1
        pages = 1
    }

    private fun getInfo(type: Int) {
        EasyHttp.post(this)
            .api(
                LedgerQueryOrderRevenuesDetailBillApi()
                    .setSearchDate(searchDate)
                    .setPayTypes(payTypes)
                    .setPayStatus(payStatus)
                    .setDateNum(dateNum)
                    .pageNum(current)
            )
            .request(object : HttpCallback<HttpData<LedgerQueryOrderRevenuesDetailBillApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                // onEnd runs after success and after failure, so both refresh animations always
                // stop. The no_data layout is what the adapter shows when its list is empty.
                override fun onEnd(call: Call) {
                    hideDialog()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                    ledgerTurnoverListAdapter?.setEmptyView(R.layout.no_data)
                }

                override fun onFail(e: Exception?) {
                    // A failed load-more goes back to the last loaded page so it can be requested again.
                    if (type == 1 && current > 1) {
                        current--
                    }
                    super.onFail(e)
                }

                override fun onSucceed(result: HttpData<LedgerQueryOrderRevenuesDetailBillApi.Bean>) {
                    // The server's page values replace the local counters. The !! throws if the
                    // response has no page object.
                    current = result.data?.orderDetailVoPage?.current!!
                    pages = result.data?.orderDetailVoPage?.pages!!
                    // Example: page 3 of 3 shows the no-more-data footer. Otherwise
                    // resetNoMoreData turns load-more back on, for example after a refresh.
                    if (current >= pages) {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.resetNoMoreData()
                    }
                    // The total covers the whole query, not one page, so it is set only on a
                    // first-page load.
                    if (type == 0) {
                        findViewById<TextView>(R.id.tv_sales).text = "营业额：" + PriceUtil.changeF2Y(result.data?.orderBillAmount.toString()) + '元'
                        ledgerTurnoverListAdapter?.setList(result.data?.orderDetailVoPage?.records)
                    } else {
                        // Appends the next page under the rows already shown.
                        ledgerTurnoverListAdapter?.addData(result.data?.orderDetailVoPage?.records!!)
                    }
                }
            })
    }

    /**
     * Returning true registers the screen for bus events, so receiveEvent is called.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * 收到刷新事件时重新加载第一页
     */
    override fun receiveEvent(event: Event<Any>?) {
        when (event?.code) {
           1118513 -> {
                initPage()
                getInfo(0)
            }

        }
    }

    companion object {

        @Log
        fun start(context: Context, searchDate:String, saleTotalAmount:String) {
            val intent = Intent(context, LedgerTurnoverListActivity::class.java)
            // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("searchDate", searchDate)
            intent.putExtra("saleTotalAmount", saleTotalAmount)
            context.startActivity(intent)

        }

        /**
         * This overload also passes the pay type, pay status and date filters. The two-argument
         * start leaves them empty.
         */
        @Log
        fun start(context: Context, searchDate:String, saleTotalAmount:String,
                  payTypes: String,
                  payStatus:String,
                  dateNum:String) {
            val intent = Intent(context, LedgerTurnoverListActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("searchDate", searchDate)
            intent.putExtra("saleTotalAmount", saleTotalAmount)
            intent.putExtra("payTypes", payTypes)
            intent.putExtra("payStatus", payStatus)
            intent.putExtra("dateNum", dateNum)
            context.startActivity(intent)
        }
    }
}
