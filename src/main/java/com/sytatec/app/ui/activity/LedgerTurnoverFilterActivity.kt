/*
 * Shows a paged list of ledger revenue bill records plus summary totals, filtered by criteria that
 * another screen passes in through start. start packs the filters into Intent extras, initData
 * reads them back into fields and loads the first page, and pull-to-refresh, load-more and a bus
 * event all call getInfo again. getInfo posts every filter with the page number in current, then
 * on success stores the server's paging values and fills the list and totals. The fields current
 * and pages hold the paging state that the refresh callbacks and getInfo share.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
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
import com.sytatec.app.http.api.LedgerFilterOrderRevenuesDetailBillApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.ui.adapter.LedgerTurnoverListAdapter
import kotlinx.android.synthetic.main.activity_ledger_business_layout.*
import okhttp3.Call

class LedgerTurnoverFilterActivity : AppActivity() {


    /**
     * Created in initView and given its click handler in addClick; it is nullable, so the
     * callbacks reach it through safe calls.
     */
    var ledgerBusinessAdapter: LedgerTurnoverListAdapter? = null
     /**
      * Page sent as pageNum. onLoadMore raises it before the request, onSucceed overwrites it with
      * the server's value, and a failed load-more lowers it again.
      */
     var current = 1
     /**
      * Total page count from the last successful response; onLoadMore compares it with current to
      * decide whether another page is fetched.
      */
     var pages = 1

    /**
     * Filter values copied from the Intent in initData and sent unchanged with every request,
     * including refreshes and later pages.
     */
    private var  dateType = ""
    private var  startTime = ""
    private var  endTime = ""
    private var  payTypes = ""
    private var  payStatuss = ""
    private var  orderTypes = ""
    private var  shopId = ArrayList<String>()
    private var  opertorId = ""
    private var  payTermTypes = ArrayList<String>()

    companion object {

        @Log
        fun start(
            context: Context,
            dateType: String,
            startTime: String,
            endTime: String,
            payTypes: String,
            payStatuss: String,
            orderTypes: String,
            shopId: ArrayList<String>,
            opertorId: String,
            payTermTypes: ArrayList<String>,
        ) {
            val intent = Intent(context, LedgerTurnoverFilterActivity::class.java)
            // 如果不是 Activity 的对象，就加入 new Task 标记
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // These keys must match the strings initData reads, or the filters arrive empty.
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

    override fun getLayoutId(): Int {
        return R.layout.activity_ledger_business_layout
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun initView() {
        ledgerBusinessAdapter = LedgerTurnoverListAdapter()
        rv_view.layoutManager = LinearLayoutManager(this)
        rv_view.adapter = ledgerBusinessAdapter
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Example: with current 2 and pages 3, current becomes 3 and page 3 is appended.
                // With current 3 and pages 3, only the spinner is stopped.
                if (current < pages) {
                    current++
                    getInfo(1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Paging is reset first, so that getInfo(0) asks for page 1 and replaces the list.
                initPage()
                getInfo(0)
            }
        })

    }

    override fun initData() {
        // A missing string extra becomes the text "null" through toString, and that text is then
        // sent as the filter.
        dateType = intent.getStringExtra("dateType").toString()
        startTime = intent.getStringExtra("startTime").toString()
        endTime = intent.getStringExtra("endTime").toString()
        endTime = intent.getStringExtra("endTime").toString()
        payTypes = intent.getStringExtra("payTypes").toString()
        payStatuss = intent.getStringExtra("payStatuss").toString()
        orderTypes = intent.getStringExtra("orderTypes").toString()
        // start always supplies both lists. The cast expects the extra to be present.
        shopId = intent.getStringArrayListExtra("shopId") as ArrayList<String>
        opertorId = intent.getStringExtra("opertorId").toString()
        payTermTypes = intent.getStringArrayListExtra("payTermTypes") as ArrayList<String>

        getInfo(0)
    }


    override fun addClick() {

        // The clicked position indexes the adapter's data to pick the order id, type and pay
        // status for the details screen.
        ledgerBusinessAdapter?.setOnItemClickListener { _, _, i ->
            LedgerTurnoverDetailsActivity.start(
                this@LedgerTurnoverFilterActivity,
                ledgerBusinessAdapter?.data?.get(i)?.orderId.toString(),
                ledgerBusinessAdapter?.data?.get(i)?.otype.toString(),
                ledgerBusinessAdapter?.data?.get(i)?.payStatus.toString()
            )
        }

    }

    fun initPage() {
        current = 1
        pages = 1
    }

    /**
     * type 0 replaces the list and type 1 appends to it. Both request the page held in current.
     */
    private fun getInfo(type: Int) {
        EasyHttp.post(this)
            .api(
                LedgerFilterOrderRevenuesDetailBillApi()
                    .lastDays(dateType)
                    .startTime(startTime.trim())
                    .endTime(endTime.trim())
                    .payTypes(payTypes)
                    .payStatuss(payStatuss)
                    .orderTypes(orderTypes)
                    .shopIds(shopId)
                    .opertorId(opertorId)
                    .clientCodes(payTermTypes)
                    .pageNum(current)
            )
            .request(object :
                HttpCallback<HttpData<LedgerFilterOrderRevenuesDetailBillApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    // Undoes the increment from onLoadMore, so the next load-more asks for the
                    // same page again. A refresh has already set current to 1, so it is left
                    // alone.
                    if (type == 1) current--
                }

                // Runs after success or failure. It stops both spinners and sets the no_data
                // layout, which shows whenever the list ends up empty.
                override fun onEnd(call: Call) {
                    hideDialog()
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()
                    ledgerBusinessAdapter?.setEmptyView(R.layout.no_data)
                }

                override fun onSucceed(data: HttpData<LedgerFilterOrderRevenuesDetailBillApi.Bean>) {
                    // The server's values replace the local ones. Example: current 3 of pages 3
                    // shows the no-more-data footer, while 1 of 3 re-enables load-more after an
                    // earlier end.
                    current = data.data?.billOrderDetailDtos?.current!!
                    pages = data.data?.billOrderDetailDtos?.pages!!
                    if (current >= pages)
                        refreshLayout?.finishLoadMoreWithNoMoreData()
                    else
                        refreshLayout?.resetNoMoreData()

                    // The choice follows the type passed by the caller, not the returned page
                    // number.
                    if (type == 0)
                        ledgerBusinessAdapter?.setList(data.data?.billOrderDetailDtos?.records)
                    else
                        ledgerBusinessAdapter?.addData(data.data?.billOrderDetailDtos?.records!!)

                    // Totals come from each response, so every page load refreshes them. Amounts
                    // go through PriceUtil.changeF2Y, while the counts are shown as they are.
                    tv_turnover.text =
                        PriceUtil.changeF2Y(data.data?.revenuesAmountVo?.orderBillAmount.toString())
                    tv_receipts_number.text =
                        data.data?.revenuesAmountVo?.receiptQty.toString()
                    tv_refund_number.text =
                        data.data?.revenuesAmountVo?.refundQty.toString()
                    tv_receipts_amount.text =
                        PriceUtil.changeF2Y(data.data?.revenuesAmountVo?.receiptTotalAmount.toString())
                    tv_refund_amount.text =
                        PriceUtil.changeF2Y(data.data?.revenuesAmountVo?.refundAmount.toString())

                }

            })

    }

    override fun receiveEvent(event: Event<Any>?) {
        // An event with this code reloads page 1 with the same filters, just like a
        // pull-to-refresh.
        if (event?.code == 1118513) {
            initPage()
            getInfo(0)
        }
    }

}
