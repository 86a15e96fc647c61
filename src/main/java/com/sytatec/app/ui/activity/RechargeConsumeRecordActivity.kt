/*
 * Shows a paged list of recharge or consumption records, chosen by a "type" extra that start
 * passes in. initView sets up the list, adapter, pull-to-refresh/load-more listener and item
 * clicks. initData sets the title and reloads from page 1. The title bar's right button opens a
 * date filter popup, and its selection stores the range and runs initData again. Every load goes
 * through initRechargeRecordList; its callback overwrites current and pages, which the load-more
 * listener reads to decide whether another page exists.
 */
package com.sytatec.app.ui.activity

import android.content.Context
import android.content.Intent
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
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.RechargeRecordListApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.animator.CustomAnimation2
import com.sytatec.app.ui.adapter.RechargeConsumeRecordListAdapter
import com.sytatec.app.ui.popup.TimeSecondPopupView
import okhttp3.Call

@Suppress("SpellCheckingInspection")
class RechargeConsumeRecordActivity : AppActivity() {

    var rechargeRecordListAdapter: RechargeConsumeRecordListAdapter? = null
    private var timeSecondPopupView: TimeSecondPopupView? = null

    /**
     * 1-based page to request next; onLoadMore raises it before requesting and onFail lowers it
     * again for an append.
     */
    var current = 1
    /**
     * Total page count from the last response; starting equal to current means load-more only
     * stops the spinner until a response reports more pages.
     */
    var pages: Int = 1
    /**
     * "1" selects recharge records and "2" consumption records; the same value goes to the
     * adapter, the API and the details screen.
     */
    private var type = "1"
    /**
     * The three filter values stay empty until a popup selection and are sent with every request.
     */
    private var endTime: String = ""
    private var startTime: String = ""
    private var date: String = ""

    companion object {
        @Log
        fun start(context: Context, type: String) {
            val intent = Intent(context, RechargeConsumeRecordActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_recharge_consume_record
    }

    override fun initView() {
        // A missing extra becomes the text "null", which matches neither title branch in initData.
        type = intent.getStringExtra("type").toString()
        findViewById<RecyclerView>(R.id.rv_view).layoutManager = LinearLayoutManager(context)
        rechargeRecordListAdapter = RechargeConsumeRecordListAdapter()
        findViewById<RecyclerView>(R.id.rv_view).adapter = rechargeRecordListAdapter
        rechargeRecordListAdapter?.type = type
        rechargeRecordListAdapter?.adapterAnimation = CustomAnimation2()
        rechargeRecordListAdapter?.isAnimationFirstOnly = true
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // With current 2 and pages 3, page 3 is requested in append mode; at current 3
                // only the spinner is stopped.
                if (current < pages) {
                    current += 1
                    initRechargeRecordList(1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                current = 1
                initRechargeRecordList(0)
            }

        })

        rechargeRecordListAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as RechargeRecordListApi.Bean.Record
            // Opens the per-day details for the tapped record's dayStr, keeping the same type.
            RechargeConsumeRecordDetailsListActivity.start(this, item.dayStr, type)
        }
    }

    override fun initData() {
        when (type) {
            "1" -> setTitle("充值记录")
            "2" -> setTitle("消费记录")
        }
        // Resetting here makes a new filter reload from page 1 and replace the list rather than
        // append.
        current = 1
        initRechargeRecordList(0)
    }

    override fun addClick() {

    }

    override fun onRightClick(titleBar: TitleBar) {
        super.onRightClick(titleBar)
        // The popup is built once and reused on later taps.
        if (timeSecondPopupView == null) {
            timeSecondPopupView = TimeSecondPopupView(context, this, "记录筛选",
                object : TimeSecondPopupView.OnSelectCallBack {
                    override fun onSelect(startTimes: String, endTimes: String, date2: String?) {
                        startTime = startTimes
                        endTime = endTimes
                        date = date2.toString()
                        initData()
                    }

                })
            XPopup.Builder(context)
                .isLightStatusBar(true)
                .isViewMode(true) // 开启View实现模式
                .asCustom(timeSecondPopupView!!)
        }
        timeSecondPopupView!!.show()
    }

    /**
     * typeData 0 replaces the adapter's list; any other value appends the returned records.
     */
    private fun initRechargeRecordList(typeData: Int) {
        EasyHttp.post(this)
            .api(RechargeRecordListApi(current, type, date, startTime, endTime))
            .request(object :
                HttpCallback<HttpData<RechargeRecordListApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                    // The no-data layout is registered once a request ends, whatever its outcome.
                    rechargeRecordListAdapter?.setEmptyView(R.layout.no_data)
                }

                override fun onSucceed(data: HttpData<RechargeRecordListApi.Bean>) {
                    // The server's page numbers replace the local counters, so the next load-more
                    // starts from what was actually returned.
                    current = data.data?.current!!
                    pages = data.data?.pages!!

                    // For example, with current 3 and pages 3, load-more is marked finished;
                    // otherwise the no-more-data state is cleared so a refresh re-enables loading.
                    if (current >= pages) {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.resetNoMoreData()
                    }
                    if (typeData == 0) {
                        rechargeRecordListAdapter?.setList(data.data?.records)
                    } else {
                        rechargeRecordListAdapter?.addData(data.data?.records!!)
                    }
                }

                override fun onFail(e: Exception) {
                    // Undoes the increment from onLoadMore so the next attempt asks for the same
                    // page; a failed refresh leaves current at 1.
                    if (typeData != 0) {
                        current -= 1
                    }
                    super.onFail(e)
                }

            })
    }
}
