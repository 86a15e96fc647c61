/*
 * Shows members' recharge and consumption statistics: one summary row for the current day and a
 * paged history list below it. initData fires two POST requests through EasyHttp. One fills the
 * summary views and keeps the reply in firstBean. The other loads a page of history into the
 * adapter, tracking paging in current and pages. Pull-to-refresh reruns initData, and load-more
 * fetches the next page. Tapping either the summary row or a history row opens
 * RechargeConsumeRecordDetailsNewActivity with that entry's statisticsTime.
 */
package com.sytatec.app.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.RechargeConsumptionRecordHistoryApi
import com.sytatec.app.http.api.RechargeConsumptionRecordToDayApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.ui.adapter.RechargeConsumeRecordListNewAdapter

import okhttp3.Call

import org.jetbrains.anko.sdk27.coroutines.onClick

class RechargeConsumeRecordNewActivity : AppActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_recharge_consume_record_new
    }

    companion object {
        @Log
        fun start(context: Context) {
            val intent = Intent(context, RechargeConsumeRecordNewActivity::class.java)
            context.startActivity(intent)
        }
    }


    /**
     * Adapter for the history list, created in initView and used by both history callbacks and the
     * item click listener.
     */
    var rechargeConsumeRecordNewActivity: RechargeConsumeRecordListNewAdapter? = null
    /**
     * One-based page number sent with each history request; each successful reply overwrites it
     * with the server's value.
     */
    var current = 1
    /**
     * Total page count from the last successful history reply; it starts at 1, so load-more does
     * nothing until a reply reports more pages.
     */
    var pages = 1
    /**
     * Starts as an empty Bean, so a tap on the summary row before the daily reply arrives finds no
     * statisticsTime and opens nothing.
     */
    private var firstBean: RechargeConsumptionRecordToDayApi.Bean? = RechargeConsumptionRecordToDayApi.Bean()


    override fun initView() {
        setTitle("会员充值消费记录")

        findViewById<RecyclerView>(R.id.rv_view).apply {
            layoutManager = LinearLayoutManager(getContext())
            rechargeConsumeRecordNewActivity = RechargeConsumeRecordListNewAdapter()
            adapter = rechargeConsumeRecordNewActivity
        }

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Asks for the next page only while pages remain. For example, with current 2
                    // and pages 3, current becomes 3 and the page is appended (type 1). With
                    // current 3 and pages 3, only the spinner stops.
                    if (current < pages) {
                        current++
                        initRechargeConsumptionRecordHistory(1)
                    } else {
                        refreshLayout.finishLoadMore()
                    }
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Refresh goes through initData, which reloads the summary and resets history
                    // to page 1.
                    initData()
                }

            })
        }

        // Cast matches the record type that setList and addData put into the adapter.
        rechargeConsumeRecordNewActivity?.setOnItemClickListener { adapter, view, i ->
            var data = adapter.data[i] as RechargeConsumptionRecordHistoryApi.Bean.Record
            RechargeConsumeRecordDetailsNewActivity.start(this, data.statisticsTime)
        }
    }

    override fun initData() {
        initRechargeConsumptionRecordToDay()
        // Must come before the history call, because that call reads current when it builds its
        // request.
        current = 1
        initRechargeConsumptionRecordHistory(0)

    }

    override fun addClick() {
        findViewById<LinearLayout>(R.id.ll_top).onClick {
            // Uses the statisticsTime from the latest daily reply; the tap is ignored while it is
            // null.
            firstBean?.statisticsTime?.let {
                RechargeConsumeRecordDetailsNewActivity.start(this@RechargeConsumeRecordNewActivity, it)
            }
        }
    }

    /**
     * 日统计
     */
    private fun initRechargeConsumptionRecordToDay() {
        EasyHttp.post(this)
            .api(RechargeConsumptionRecordToDayApi(""))
            .request(object : HttpCallback<HttpData<RechargeConsumptionRecordToDayApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<RechargeConsumptionRecordToDayApi.Bean>) {
                    // If the reply carries no data, firstBean becomes null and the top-row click
                    // does nothing.
                    firstBean = data.data
                    findViewById<ShapeTextView>(R.id.tv_time).setText(data.data?.statisticsTime)
                    findViewById<TextView>(R.id.tv_toatal).setText(PriceUtil.changeF2Y(data.data?.accountAmount))
                    findViewById<TextView>(R.id.tv_recharge).setText(PriceUtil.changeF2Y(data.data?.realPayAmount))
                    findViewById<TextView>(R.id.tv_consumption).setText(PriceUtil.changeF2Y(data.data?.consumeAmount))
                    findViewById<TextView>(R.id.tv_give).setText(PriceUtil.changeF2Y(data.data?.giveAmount))
                    findViewById<TextView>(R.id.tv_change).setText(
                        PriceUtil.changeF2Y(data.data?.changeAmount)
                    )
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)

                }
            })
    }

    /**
     * 历史统计
     */
    private fun initRechargeConsumptionRecordHistory(type: Int) {
        EasyHttp.post(this)
            .api(RechargeConsumptionRecordHistoryApi(current, ""))
            .request(object :
                HttpCallback<HttpData<RechargeConsumptionRecordHistoryApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                // Runs after success and after failure, so both the refresh and the load-more
                // indicators stop whichever gesture started the request.
                override fun onEnd(call: Call) {
                    hideDialog()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                    rechargeConsumeRecordNewActivity?.setEmptyView(R.layout.no_data)
                }

                override fun onSucceed(data: HttpData<RechargeConsumptionRecordHistoryApi.Bean>) {

                    // The server's page values replace the local ones, so the page shown is the
                    // one the server actually returned.
                    current = data.data?.current!!
                    pages = data.data?.pages!!
                    // On the last page, load-more is switched to "no more data". Otherwise it is
                    // reset, which re-enables load-more after a refresh brings back page 1 of
                    // several.
                    if (current >= pages) {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.resetNoMoreData()
                    }
                    // Type 0 comes from initData and replaces the whole list; any other type comes
                    // from onLoadMore and appends.
                    if (type == 0) {
                        rechargeConsumeRecordNewActivity?.setList(data.data?.records)
                    } else {
                        rechargeConsumeRecordNewActivity?.addData(data.data?.records!!)
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    // Undoes the increment from onLoadMore, so the next load-more asks for the
                    // same page again. For example, a failed request for page 3 sets current back
                    // to 2.
                    if (type != 0) {
                        current--
                    }
                }
            })
    }
}
