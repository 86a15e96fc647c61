/*
 * Shows one date's recharge and consumption records as a paged list that opens a detail screen
 * when an item is tapped. The date arrives as an intent extra and bounds the query through
 * TimeUtils start/end values. Pull-to-refresh resets to page 1 and replaces the list; load-more
 * bumps the page and appends. Both go through initVipRechargeRecordList, whose callback overwrites
 * the shared current/pages counters from the server reply and drives the refresh layout's
 * no-more-data state.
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
import com.sytatec.app.http.api.RechargeConsumeRecordDetailsNewApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.TimeUtils
import com.sytatec.app.other.animator.CustomAnimation2
import com.sytatec.app.ui.adapter.RechargeConsumeRecordDetailsNewAdapter
import okhttp3.Call

class RechargeConsumeRecordDetailsNewActivity : AppActivity() {
    private var dateStr = ""

    companion object {
        @Log
        fun start(context:Context, dateStr:String?){
            val intent = Intent(context, RechargeConsumeRecordDetailsNewActivity::class.java)
            // The "dateStr" key must match the one read back in initView.
            intent.putExtra("dateStr",dateStr)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_recharge_consume_record_details_new
    }

    override fun initView() {
        // If the extra is absent, toString on the nullable value gives the text "null".
        dateStr = intent.getStringExtra("dateStr").toString()
        findViewById<RecyclerView>(R.id.rv_view).layoutManager = LinearLayoutManager(getContext())
        findViewById<RecyclerView>(R.id.rv_view).adapter = RechargeConsumeRecordDetailsNewAdapter().also {
            rechargeConsumeRecordDetailsNewAdapter = it
        }
        rechargeConsumeRecordDetailsNewAdapter?.adapterAnimation = CustomAnimation2()
        // Item animation runs only the first time each item appears, not again when items are
        // rebound.
        rechargeConsumeRecordDetailsNewAdapter?.isAnimationFirstOnly = true
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Guards against requesting past the last page; e.g. current=2, pages=3 becomes 3
                // and fetches page 3 for appending, while current=3 only stops the spinner.
                if (current < pages) {
                    current++
                    initVipRechargeRecordList(1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                current = 1
                initVipRechargeRecordList(0)
            }

        })
        // Passes the tapped record's id as a string, or null when the record has no id.
        rechargeConsumeRecordDetailsNewAdapter?.setOnItemClickListener { adapter, view, position ->
            RechargeConsumeDetailsActivity.start(this@RechargeConsumeRecordDetailsNewActivity,
                (adapter.data[position] as RechargeConsumeRecordDetailsNewApi.Bean.Record).id?.toString())
        }
    }

    override fun initData() {
        // Relies on dateStr having been read from the intent in initView.
        findViewById<TextView>(R.id.tv_time).text = this.dateStr
        current = 1
        initVipRechargeRecordList(0)
    }

    override fun addClick() {

    }

    var rechargeConsumeRecordDetailsNewAdapter: RechargeConsumeRecordDetailsNewAdapter? = null
    /**
     * Page counters shared by the load-more listener and the request callback; the server reply
     * overwrites both.
     */
    var current: Int = 1
    var pages: Int = 1
    /**
     * typeData 0 replaces the list, any other value appends the page to it.
     */
    private fun initVipRechargeRecordList(typeData: Int) {
        EasyHttp.post(this).api(
            RechargeConsumeRecordDetailsNewApi(
                current,
                "",
                TimeUtils.addStartHour(dateStr).toString(),
                TimeUtils.addEndHour(dateStr).toString()
            )
        ).request(object :
            HttpCallback<HttpData<RechargeConsumeRecordDetailsNewApi.Bean>>(this) {

            override fun onStart(call: Call) {
                showDialog()
            }

            override fun onEnd(call: Call) {
                hideDialog()
                //关闭上拉刷新或下拉加载
                findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                // The empty view is shown only while the adapter holds no items.
                rechargeConsumeRecordDetailsNewAdapter?.setEmptyView(R.layout.no_data)
            }


            override fun onSucceed(data: HttpData<RechargeConsumeRecordDetailsNewApi.Bean>) {
                current = data.data?.current!!
                pages = data.data?.pages!!
                // On the last page, load-more is disabled until a later reply with more pages
                // resets it.
                if (current >= pages)
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()//将不会再次触发加载更多事件
                else
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.resetNoMoreData()//可以重置保留的状态
                if (typeData == 0) {
                    rechargeConsumeRecordDetailsNewAdapter?.setList(data.data?.records)
                } else {
                    rechargeConsumeRecordDetailsNewAdapter?.addData(data.data?.records!!)
                }
            }

            override fun onFail(e: Exception) {
                super.onFail(e)
                // Undoes the page increment made by onLoadMore, so the next load-more asks for the
                // same page again.
                if (typeData != 0) {
                    current--
                }
            }
        })
    }

}
