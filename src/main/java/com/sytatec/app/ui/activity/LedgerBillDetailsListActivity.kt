/*
 * Shows one day's split-ledger bill entries in a paged list with pull-to-refresh and load-more.
 * The start method puts the day string and trade total into the intent, and initView reads them
 * back for the header and the request. The refresh listener and initData both call
 * initLedgerBillDetailsList to load page 1 and replace the list, while load-more asks for the next
 * page and appends it. The page counters current and pages are shared between the listener and the
 * HTTP callback, which overwrites them from each successful reply.
 */
package com.sytatec.app.ui.activity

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
import com.sytatec.app.http.api.LedgerBillDetailsListApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.animator.CustomAnimation2
import com.sytatec.app.ui.adapter.LedgerBillDetailsListAdapter
import okhttp3.Call

/**
 *    desc   : 分账账单详情列表
 */
class LedgerBillDetailsListActivity : AppActivity() {
    /**
     * Set inside apply during initView so the HTTP callbacks can reach the adapter, and null
     * before that.
     */
    var ledgerBillDetailsListAdapter: LedgerBillDetailsListAdapter? = null
    /**
     * The page number sent with the next request; onLoadMore raises it before asking and onFail
     * lowers it again if that request fails.
     */
    private var current: Int = 1
    /**
     * The total page count from the last successful reply; starting at 1 means load-more before
     * any reply only stops its animation.
     */
    private var  pages: Int=1
    var  dayStr: String = ""
    var  tradeTotal: String = ""
    companion object {
        @Log
        fun start(context: Context, dayStr: String, tradeTotal: String) {
            context.startActivity(
                Intent(context, LedgerBillDetailsListActivity::class.java).also
                {
                    it.putExtra("dayStr", dayStr)
                    it.putExtra("tradeTotal", tradeTotal)
                }
            )
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_ledger_bill_details_list
    }

    override fun initView() {
        // A missing extra gives null, which Kotlin's toString turns into the text "null" rather
        // than an empty string.
        dayStr = intent.getStringExtra("dayStr").toString()
        tradeTotal = intent.getStringExtra("tradeTotal").toString()
        findViewById<RecyclerView>(R.id.rv_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_view).adapter = LedgerBillDetailsListAdapter().apply {
            ledgerBillDetailsListAdapter = this
        }
        ledgerBillDetailsListAdapter?.adapterAnimation = CustomAnimation2()
        ledgerBillDetailsListAdapter?.isAnimationFirstOnly = true
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                current = 1
                initLedgerBillDetailsList(0)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // For example, at current 2 of 3 pages this asks for page 3; at current 3 of 3 it
                // only stops the load-more indicator.
                if (current < pages){
                    current+=1
                    initLedgerBillDetailsList(1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }
        })
        findViewById<TextView>(R.id.tv_time).text=dayStr
        findViewById<TextView>(R.id.tv_sales).text= PriceUtil.changeF2Y(tradeTotal)
    }

    override fun initData() {
        current = 1
        initLedgerBillDetailsList(0)
    }

    /**
     * A type of 0 replaces the adapter's list and any other value appends to it.
     */
    private fun initLedgerBillDetailsList(type: Int) {
        EasyHttp.post(this)
            .api(LedgerBillDetailsListApi(current,dayStr))
            .request(object : HttpCallback<HttpData<LedgerBillDetailsListApi.Bean>>(this) {

                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                    // Both indicators are finished after every request, whichever gesture started
                    // it, so neither spinner is left running.
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                    ledgerBillDetailsListAdapter?.setEmptyView(R.layout.no_data)
                }

                override fun onSucceed(data: HttpData<LedgerBillDetailsListApi.Bean>) {
                    // The server's page number replaces the local counter so the next load-more
                    // continues from what was actually returned.
                    current = data.data?.current!!
                    pages = data.data?.pages!!
                    // At current 3 of 3 the footer switches to its no-more-data state; otherwise
                    // that state is reset so load-more works again after a refresh.
                    if (current >= pages) {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            ?.finishLoadMoreWithNoMoreData()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.resetNoMoreData()
                    }
                    if (type == 0) {
                        ledgerBillDetailsListAdapter?.setList(data.data?.records)
                    } else {
                        ledgerBillDetailsListAdapter?.addData(data.data?.records!!)
                    }
                }


                override fun onFail(e: Exception) {
                    super.onFail(e)
                    // Undoes the increment from onLoadMore so a retry asks for the same page; a
                    // failed refresh leaves current at 1.
                    if (type != 0) current -= 1
                }


            })
    }

    override fun addClick() {

    }
}
