/*
 * Shows a paged list of recharge or consume records for one date, chosen by the dateStr and type
 * extras that start() puts in the Intent. initView reads those extras and wires the RecyclerView
 * adapter and the pull-to-refresh and load-more listeners. initData sets the title and fetches
 * page 1. Every fetch goes through initVipRechargeRecordList, which posts current, type and
 * dateStr and copies the server's current and pages back into the fields that load-more checks. A
 * typeData of 0 replaces the list and 1 appends to it.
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
import com.sytatec.app.http.api.RechargeConsumeRecordDetailsListApi
import com.sytatec.app.http.api.VipRechargeRecordListApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.animator.CustomAnimation2
import com.sytatec.app.ui.adapter.RechargeConsumeRecordDetailsListAdapter
import okhttp3.Call

class RechargeConsumeRecordDetailsListActivity : AppActivity() {
    var vipRechargeRecordListAdapter: RechargeConsumeRecordDetailsListAdapter? = null
    /**
     * current is the page last requested and pages is the total reported by the server. Both start
     * at 1, so load-more does nothing until a response arrives.
     */
    var current: Int = 1
    var pages: Int = 1
    private var type = "1"
    private var dateStr: String = ""

    companion object {
        @Log
        fun start(context: Context, dateStr: String, type: String) {
            val intent = Intent(context, RechargeConsumeRecordDetailsListActivity::class.java)
            intent.putExtra("dateStr", dateStr)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_recharge_consume_record_details_list
    }

    override fun initView() {
        // getStringExtra returns null when an extra is missing, and toString then gives the text
        // "null", which is what gets sent to the API.
        dateStr = intent.getStringExtra("dateStr").toString()
        type = intent.getStringExtra("type").toString()
        findViewById<RecyclerView>(R.id.rv_view).layoutManager =
            LinearLayoutManager(getContext())
        vipRechargeRecordListAdapter = RechargeConsumeRecordDetailsListAdapter()
        findViewById<RecyclerView>(R.id.rv_view).adapter = vipRechargeRecordListAdapter
        //设置动画
        vipRechargeRecordListAdapter?.adapterAnimation = CustomAnimation2()
        vipRechargeRecordListAdapter?.isAnimationFirstOnly = true
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is raised before the request so the API receives the next page number.
                // For example, with current 2 and pages 3, page 3 is requested. onFail lowers it
                // again if that request fails.
                if (current < pages) {
                    current++
                    initVipRechargeRecordList(1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh restarts at page 1 and passes 0 so the records replace the list instead
                // of being appended.
                current = 1
                initVipRechargeRecordList(0)
            }
        })

        //充值记录列表点击
        vipRechargeRecordListAdapter?.setOnItemClickListener { adapter, view, position ->
            val appraisalListBean = adapter.data[position] as VipRechargeRecordListApi.Bean.Record
            // The cast assumes the adapter holds VipRechargeRecordListApi.Bean.Record items, the
            // type the request callback feeds it.
            RechargeConsumeDetailsActivity.start(this, appraisalListBean.id.toString())
        }
    }

    override fun initData() {
        if (type == "1") {
            setTitle("充值详情")
        } else if (type == "2") {
            setTitle("消费详情")
        }
        findViewById<TextView>(R.id.tv_time).text = dateStr

        current = 1
        initVipRechargeRecordList(0)
    }

    override fun addClick() {

    }

    //充值记录列表
    private fun initVipRechargeRecordList(typeData: Int) {
        EasyHttp.post(this)
            .api(RechargeConsumeRecordDetailsListApi(current, type, dateStr))
            .request(object :
                HttpCallback<HttpData<VipRechargeRecordListApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                // This runs after both success and failure, so whichever spinner started the call,
                // refresh or load-more, is stopped.
                override fun onEnd(call: Call) {
                    hideDialog()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                    vipRechargeRecordListAdapter?.setEmptyView(R.layout.no_data)
                }

                override fun onSucceed(data: HttpData<VipRechargeRecordListApi.Bean>) {
                    // The server's page values overwrite the local ones, and the !! throws if the
                    // response lacks them.
                    current = data.data?.current!!
                    pages = data.data?.pages!!
                    // For example, with current 3 and pages 3 the footer shows no more data.
                    // Otherwise it is reset so a later refresh can page again.
                    if (current >= pages) {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.resetNoMoreData()
                    }
                    if (typeData == 0) {
                        vipRechargeRecordListAdapter?.setList(data.data?.records)
                    } else {
                        vipRechargeRecordListAdapter?.addData(data.data?.records!!)
                    }

                }

                override fun onFail(e: Exception) {
                    // Only load-more raised current, so only it rolls back, and the same page can
                    // be retried.
                    if (typeData == 1) current--
                    super.onFail(e)
                }
            })
    }
}
