/*
 * Shows a paged list of a member's recharge or consumption records, with a header of success and
 * refund totals. Both are fetched by POST using the same type, date and time filters. initView
 * reads the member id and type from the launching Intent and wires up the adapter and the
 * refresh/load-more listener. initData then relabels the header, resets to page 1 and fires both
 * requests. The shared fields current and pages drive paging, and the title bar's right button
 * opens a time filter that reruns initData.
 */
package com.sytatec.app.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.TextView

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
import com.sytatec.app.http.api.VipRechargeRecordListApi
import com.sytatec.app.http.api.VipRechargeRecordTotalApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.animator.CustomAnimation2
import com.sytatec.app.ui.adapter.VipRechargeConsumeRecordListAdapter
import com.sytatec.app.ui.popup.TimeSecondPopupView

import okhttp3.Call

/**
 * 充值消费记录
 */
class VipRechargeConsumeRecordActivity : AppActivity() {

    /**
     * Built lazily on the first right-button click and reused afterwards, so later clicks show the
     * same popup instance.
     */
    private var timeSecondPopupView: TimeSecondPopupView? = null

    companion object {
        /**
         * Both extras are read back in initView: type "1" labels the screen as recharge records
         * and "2" as consumption records, and any other value leaves the title and header labels
         * unchanged.
         */
        @Log
        fun start(context: Context, memberId: String?, type: String?) {
            val intent = Intent(context, VipRechargeConsumeRecordActivity::class.java)
            intent.putExtra("memberId", memberId)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_vip_recharge_consume_record
    }

    override fun initView() {
        // Must run before initData, which sends memberId and type with both the list and the
        // totals request.
        memberId = intent.getStringExtra("memberId").toString()
        type = intent.getStringExtra("type").toString()
        findViewById<RecyclerView>(R.id.rv_view).layoutManager =
            LinearLayoutManager(getContext());
        findViewById<RecyclerView>(R.id.rv_view).adapter =
            VipRechargeConsumeRecordListAdapter().also { vipRechargeRecordListAdapter = it }
        // With isAnimationFirstOnly set, the item animation plays only the first time a row
        // appears, not again when it scrolls back into view.
        vipRechargeRecordListAdapter?.adapterAnimation = CustomAnimation2()
        vipRechargeRecordListAdapter?.isAnimationFirstOnly = true

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(
            object:OnRefreshLoadMoreListener{
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    //加载更多
                    if (current < pages) {
                        current++
                        initVipRechargeRecordList(1)
                    } else {
                        refreshLayout.finishLoadMore()
                    }
                }
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    //刷新
                    current = 1
                    initVipRechargeRecordList(0)
                }
            }
        )

        vipRechargeRecordListAdapter?.setOnItemClickListener { adapter, view, position ->

            val bean = adapter.data[position] as VipRechargeRecordListApi.Bean.Record
            // Only the tapped record's id is handed to the details screen.
            RechargeConsumeDetailsActivity.start(this, bean.id.toString())
        }
    }

    override fun initData() {

        when (type) {
            "1" -> {
                setTitle("充值记录")
                findViewById<TextView>(R.id.tv_one).setText("充值成功笔数(笔)")
                findViewById<TextView>(R.id.tv_two).setText("充值交易金额(元)")
                findViewById<TextView>(R.id.tv_three).setText("充值退款笔数(笔)")
                findViewById<TextView>(R.id.tv_four).setText("充值退款金额(元)")
            }
            "2" -> {
                setTitle("消费记录")
                findViewById<TextView>(R.id.tv_one).setText("消费成功笔数(笔)")
                findViewById<TextView>(R.id.tv_two).setText("消费交易金额(元)")
                findViewById<TextView>(R.id.tv_three).setText("消费退款笔数(笔)")
                findViewById<TextView>(R.id.tv_four).setText("消费退款金额(元)")
            }
        }

        // Also reached from the filter popup, so paging restarts at 1 whenever the filter changes.
        // The list and totals requests are sent independently.
        current = 1
        initVipRechargeRecordList(0)
        initVipRechargeRecordTotal()
    }

    override fun addClick() {
    }

    override fun onRightClick(titleBar: TitleBar) {
        super.onRightClick(titleBar)
        if (timeSecondPopupView == null) {
            timeSecondPopupView = TimeSecondPopupView(
                getContext(),
                this,
                "记录筛选",
                object : TimeSecondPopupView.OnSelectCallBack {
                    override fun onSelect(
                        startTimes: String,
                        endTimes: String,
                        dateNum: String?,
                    ) {
                        startTime = startTimes
                        endTime = endTimes
                        date = dateNum.toString()
                        // Rerunning initData reloads both the list and the totals under the new
                        // filter.
                        initData()
                    }
                }
            )
            XPopup.Builder(getContext())
                .isLightStatusBar(true)
                .isViewMode(true)
                .asCustom(timeSecondPopupView!!)
        }
        timeSecondPopupView!!.show()
    }

    /**
     * current is the page to request and is overwritten by the server's value on success. pages
     * starts at 1, so load more makes no request until a reply has reported more pages.
     */
    var current = 1
    var pages = 1
    private var type: String = "1"
    private var endTime: String = ""
    private var startTime: String = ""
    private var date: String = ""
    private var memberId: String = ""

    var vipRechargeRecordListAdapter: VipRechargeConsumeRecordListAdapter? = null

    /**
     * 充值、消费记录列表
     */
    private fun initVipRechargeRecordList(typeData:Int) {
        // typeData 0 replaces the list and any other value appends to it; each request sends
        // whatever current holds at call time.
        EasyHttp.post(this)
            .api(VipRechargeRecordListApi(current, type, date, startTime, endTime, memberId))
            .request(object : HttpCallback<HttpData<VipRechargeRecordListApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                // Runs after both success and failure, so both the refresh and load-more spinners
                // stop whichever gesture started the call. The empty view shows only while the
                // adapter has no rows.
                override fun onEnd(call: Call) {
                    hideDialog()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                    vipRechargeRecordListAdapter?.setEmptyView(R.layout.no_data)
                }

                override fun onSucceed(data: HttpData<VipRechargeRecordListApi.Bean>) {
                    // The server's page numbers replace the local ones. Once current reaches
                    // pages, load more is marked as having no more data. Otherwise that flag is
                    // reset, in case an earlier result had set it.
                    current = data.data?.current!!
                    pages = data.data?.pages!!
                    if (current >= pages) {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.resetNoMoreData()
                    }
                    if(typeData == 0){
                        vipRechargeRecordListAdapter?.setList(data.data?.records)
                    }else{
                        vipRechargeRecordListAdapter?.addData(data?.data?.records!!)
                    }

                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    // Undoes the increment made in onLoadMore so the same page is requested again
                    // next time. Refresh and initial loads pass 0 and keep current at 1.
                    if (typeData != 0) {
                        current--
                    }
                }
            })
    }

    /**
     * 充值、消费记录头部列表
     */
    private fun initVipRechargeRecordTotal() {
        EasyHttp.post(this)
            .api(
                VipRechargeRecordTotalApi(
                    type,
                    date,
                    startTime,
                    endTime,
                    memberId
                )
            )
            .request(object : HttpCallback<HttpData<VipRechargeRecordTotalApi.Bean>>(this) {

                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<VipRechargeRecordTotalApi.Bean>) {
                    // Counts are shown as returned, while the two amounts go through
                    // PriceUtil.changeF2Y before display.
                    findViewById<TextView>(R.id.tv_number_recharge).text =
                        data.data?.successNum?.toString()
                    findViewById<TextView>(R.id.tv_amount_recharge).text =
                        PriceUtil.changeF2Y(data.data?.successAmount?.toString())
                    findViewById<TextView>(R.id.tv_number_refunds).text =
                        data.data?.refundNum?.toString()
                    findViewById<TextView>(R.id.tv_amount_refunds).text =
                        PriceUtil.changeF2Y(data.data?.refundAmount?.toString())
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }
}
