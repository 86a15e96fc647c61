/*
 * Shows a paged list of withdrawal records loaded from the server, with pull-to-refresh and
 * load-more on a SmartRefreshLayout. The fields current and pages form a page cursor shared by the
 * refresh listener and the request callback. Refresh resets the cursor to page 1 and replaces the
 * list, while load-more advances it before requesting and appends the page. Each successful
 * response overwrites both counters and sets the no-more-data footer. Tapping a row opens a ledger
 * turnover list for that record's turnover time, and the title bar's right action shows an
 * explanatory popup.
 */
package com.sytatec.app.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.bar.TitleBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.WithdrawalRecordApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.animator.CustomAnimation2
import com.sytatec.app.ui.adapter.WithdrawalRecordAdapter
import com.sytatec.app.ui.popup.TipsPopupView
import okhttp3.Call

class WithdrawalRecordActivity : AppActivity() {

    var withdrawalRecordAdapter: WithdrawalRecordAdapter? = null
    /**
     * Page most recently requested or loaded; requests always send this value.
     */
    var current = 1
    /**
     * Total page count from the last successful response; stays 1 until then, so load-more does
     * nothing before the first page arrives.
     */
    var pages = 1

    override fun initView() {
        setTitle("提现记录")
        findViewById<RecyclerView>(R.id.rv_view).layoutManager = LinearLayoutManager(getContext())
        findViewById<RecyclerView>(R.id.rv_view).adapter = WithdrawalRecordAdapter().apply {
            withdrawalRecordAdapter = this
        }
        withdrawalRecordAdapter?.adapterAnimation = CustomAnimation2()
        withdrawalRecordAdapter?.isAnimationFirstOnly = true
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Example: with page 2 of 5 loaded, current becomes 3 and page 3 is appended; once
                // current reaches 5 the footer just closes.
                if (current < pages) {
                    current++
                    initWithdrawalRecord(1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Reset before the request so a refresh always fetches the first page.
                current = 1
                initWithdrawalRecord(0)
            }
        })
    }

    override fun initData() {
        initWithdrawalRecord(0)
    }

    override fun addClick() {
        // The position i indexes the adapter's data; if that record is missing, toString passes
        // the text "null" as the time.
        withdrawalRecordAdapter?.setOnItemClickListener { _, _, i ->
            LedgerTurnoverListActivity.start(
                this,
                withdrawalRecordAdapter?.data?.get(i)?.turnoverTime.toString(), "", "10,21,23", "1,2", ""
            )
        }
    }

    override fun onRightClick(titleBar: TitleBar) {
        super.onRightClick(titleBar)
        showTipsDislog("线上交易金额", "线上交易金额为前一天的扫码收款减去退款金额", "")
    }

    // type 0 replaces the list, any other value appends the loaded page
    private fun initWithdrawalRecord(type: Int) {
        EasyHttp.post(this)
            .api(WithdrawalRecordApi(current))
            .request(object : HttpCallback<HttpData<WithdrawalRecordApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    // onEnd runs after both success and failure, so whichever animation is active,
                    // refresh or load-more, is ended here.
                    hideDialog()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                    // The empty layout is attached only after a request has ended.
                    withdrawalRecordAdapter?.setEmptyView(R.layout.no_data)
                }

                override fun onSucceed(data: HttpData<WithdrawalRecordApi.Bean>) {
                    // The server's page numbers replace the local counters; the !! throws if the
                    // response lacks them.
                    current = data.data?.current!!
                    pages = data.data?.pages!!
                    if (current >= pages) {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.resetNoMoreData()
                    }
                    if (type == 0) {
                        withdrawalRecordAdapter?.setList(data.data?.records)
                    } else {
                        withdrawalRecordAdapter?.addData(data.data?.records!!)
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    // Undoes the increment from onLoadMore, so the next load-more asks for the
                    // same page again.
                    if (type != 0) {
                        current--
                    }
                }
            })
    }

    private fun showTipsDislog(title: String, contentOne: String, contentTwo: String) {
        // The popup is destroyed on dismiss, so each tap builds a new one.
        XPopup.Builder(getContext())
            .isDestroyOnDismiss(true)
            .asCustom(TipsPopupView(this, title, contentOne, contentTwo))
            .show()

    }

    override fun getLayoutId(): Int = R.layout.activity_withdrawal_record
}
