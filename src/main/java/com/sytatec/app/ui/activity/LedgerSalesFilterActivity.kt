/*
 * Shows a paged list of sales records plus summary totals, filtered by criteria that the caller
 * passes in through the launching intent. start packs the filter values into extras, and initData
 * reads them back and loads the first page. Pull-to-refresh resets paging and reloads, while
 * load-more advances current and appends. Every load goes through getInfo, which sends all filters
 * with the current page and takes current and pages from the reply. On success it replaces or
 * appends the list and rewrites the summary TextViews; an event with code 1118513 triggers the
 * same reset and reload as a refresh.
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
import com.sytatec.app.http.api.QueryRevenuesListApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.ui.adapter.LedgerSalesListAdapter
import okhttp3.Call

class LedgerSalesFilterActivity :AppActivity() {

    var ledgerTurnoverListAdapter : LedgerSalesListAdapter?=null
    /**
     * Page number sent with the next request; after each successful load it holds the page the
     * server reports.
     */
    var current = 1
    /**
     * Total page count reported by the server; the load-more handler compares it with current to
     * decide whether another request is made.
     */
    var pages = 1
    // 查询维度
    private var  dateType  =""
        // 开始时间
    private var   startTime=""
    // 结束时间
        private var endTime=""
        // 支付渠道
    private    var  payTypes=""
        // 支付状态
    private    var payStatuss=""
        // 订单类型
    private    var orderTypes=""
    // 门店
    private    var shopId=ArrayList<String>()
    // 员工
        private var opertorId=""
    // 收银端
        private var payTermTypes=ArrayList<String>()
    override fun getLayoutId(): Int {
        return R.layout.activity_ledger_turnover_layout
    }

    /**
     * Attaches the adapter to the list and registers the refresh and load-more handlers, which
     * both feed getInfo.
     */
    override fun initView() {
        ledgerTurnoverListAdapter = LedgerSalesListAdapter()
        findViewById<RecyclerView>(R.id.rv_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_view).adapter =ledgerTurnoverListAdapter

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh starts again from page 1 and uses type 0, so the list is replaced
                // rather than extended.
                initPage()
                getInfo(0)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // For example, with current 2 and pages 3, page 3 is requested with type 1 and
                // appended; with current 3 and pages 3, no request is sent and the spinner is
                // stopped.
                if (current < pages) {
                    current +=1
                    getInfo(1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }
        })

    }

    override fun initData() {
        // getStringExtra returns null for a missing key, and toString on that null gives the
        // four-letter string "null", which would then be sent as the filter value.
        dateType =   intent.getStringExtra("dateType").toString()
        startTime=  intent.getStringExtra("startTime").toString()
        endTime=  intent.getStringExtra("endTime").toString()

        endTime=  intent.getStringExtra("endTime").toString()
        payTypes =  intent.getStringExtra("payTypes").toString()
        payStatuss =  intent.getStringExtra("payStatuss").toString()
        orderTypes =  intent.getStringExtra("orderTypes").toString()
        // The !! throws if the extra is absent; start always puts both list extras, so launching
        // through start supplies them.
        shopId =  intent.getStringArrayListExtra("shopId") !!
        opertorId =  intent.getStringExtra("opertorId").toString()
        payTermTypes =  intent.getStringArrayListExtra("payTermTypes")!!
        getInfo(0)
    }

    override fun addClick() {

        // Opens the detail screen using the orderId and otype of the tapped row in the adapter's
        // current data.
        ledgerTurnoverListAdapter?.setOnItemClickListener { _, _, position ->
            LedgerDetailsActivity.start(this ,ledgerTurnoverListAdapter?.data?.get(position)?.orderId.toString(),
               ledgerTurnoverListAdapter?.data?.get(position)?.otype.toString()
            )

        }

    }

    // 初始化分页
    fun initPage(){
        // Resets both counters so the load-more check and the next request begin from page 1.
        current = 1
        pages  = 1
    }

    // 获取数据


    private fun getInfo(type :Int) {
        // Posts every filter and the current page; type 0 replaces the list and type 1 appends to
        // it.
        EasyHttp.post(this)
            .api(QueryRevenuesListApi()
                .lastDays(dateType)
                .startTime(startTime)
                .endTime(endTime)
                .payTypes(payTypes)
                .payStatuss(payStatuss)
                .orderTypes(orderTypes)
                .shopIds(shopId)
                .opertorId(opertorId)
                .clientCodes(payTermTypes)
                .pageNum(current)
            )

            .request(object : HttpCallback<HttpData<QueryRevenuesListApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }
                // Runs after both success and failure, so both refresh indicators are always
                // stopped and the empty view is ready for an empty list.
                override fun onEnd(call: Call) {
                   hideDialog()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                    ledgerTurnoverListAdapter?.setEmptyView(R.layout.no_data)

                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    // A failed load-more returns current to the last page that was shown.
                    if (type == 1 && current > 1) {
                        current -= 1
                    }
                }

                override fun onSucceed(data: HttpData<QueryRevenuesListApi.Bean>) {


                    // The server's page values override the local ones; the !! calls throw if the
                    // reply lacks them.
                    current = data.data?.billOrderDetailDtos?.current!!
                    pages  = data.data?.billOrderDetailDtos?.pages!!



                    // On the last page load-more is marked as exhausted; otherwise the flag is
                    // reset so that load-more works again after a refresh.
                    if (current >= pages) {
                        // 已是最后一页，显示没有更多数据
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                    }else {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.resetNoMoreData()
                    }
                    // 添加到集合
                    if (type ==0){
                        ledgerTurnoverListAdapter?.setList(data.data?.billOrderDetailDtos?.records)
                    }else{
                        ledgerTurnoverListAdapter?.addData(data.data?.billOrderDetailDtos?.records!!)
                    }

                    // Amount fields go through PriceUtil.changeF2Y before display, while the count
                    // fields are shown unchanged.
                    findViewById<TextView>(R.id.tv_turnover).text=PriceUtil.changeF2Y(data.data?.revenuesAmountVo?.orderBillAmount.toString())
                    findViewById<TextView>(R.id.tv_receipts_number).text=data.data?.revenuesAmountVo?.receiptQty.toString()
                    findViewById<TextView>(R.id.tv_receipts_amount).text=PriceUtil.changeF2Y(data.data?.revenuesAmountVo?.receiptTotalAmount.toString())
                    findViewById<TextView>(R.id.tv_refund_number).text=data.data?.revenuesAmountVo?.refundQty.toString()
                    findViewById<TextView>(R.id.tv_refund_amount).text=PriceUtil.changeF2Y(data.data?.revenuesAmountVo?.refundAmount.toString())
                    // Combines the other count and its converted amount into one text, separated
                    // by a slash.
                    findViewById<TextView>(R.id.tv_money).text="${data.data?.revenuesAmountVo?.otherQty}/${PriceUtil.changeF2Y(data.data?.revenuesAmountVo?.otherAmount.toString())}"


                }
            })
    }

    companion object {

        @Log
        fun start(context: Context,   dateType :String,
                  startTime :String,
                  endTime :String,

                  payTypes :String,
                  payStatuss : String,
                  orderTypes : String,
                  shopId : ArrayList<String>,
                  opertorId : String,
                  payTermTypes :ArrayList<String>
        ) {
            val intent = Intent(context,LedgerSalesFilterActivity::class.java)
            // Without FLAG_ACTIVITY_NEW_TASK, starting an activity from a non-Activity context
            // fails on Android.
            if (context !is Activity) {
                // 如果当前的上下文不是Activity
                // 必须使用Intent.FLAG_ACTIVITY_NEW_TASK标记
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // These keys must match the ones initData reads back.
            intent.putExtra("dateType", dateType)
            intent.putExtra("startTime", startTime)
            intent.putExtra("endTime", endTime)
            intent.putExtra("payTypes", payTypes)
            intent.putExtra("payStatuss", payStatuss)
            intent.putExtra("orderTypes", orderTypes)
            intent.putExtra("shopId", shopId)
            intent.putExtra("opertorId", opertorId)
            intent.putExtra("payTermTypes", payTermTypes)
            context.startActivity(intent)
        }

    }

    override fun receiveEvent(event: Event<Any>?) {
        when (event?.code) {
            // This code triggers the same reset-to-page-1 reload as a pull-to-refresh.
            1118513 ->{
                initPage()
                getInfo(0)

            }
        }

    }
    /**
     * Returning true registers this screen on the event bus so that receiveEvent is called.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

}
