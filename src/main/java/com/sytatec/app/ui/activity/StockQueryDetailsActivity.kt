/*
 * Shows a paged list of stock detail records for one shop and SKU, loaded through
 * StockQueryDetailsApi and narrowed by an order number typed or scanned into the search box, plus
 * a date range and stock type picked in a popup. initView reads the ids and wires pull-to-refresh
 * and load-more. initData, and every search, scan or filter change, restart at page 1.
 * initStockQueryDetails sends the shared page, filter fields and search text, then replaces or
 * appends the list, and the server's page counts decide whether more can load.
 */
package com.sytatec.app.ui.activity

import android.content.Context
import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.StockQueryDetailsApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.animator.CustomAnimation2
import com.sytatec.app.ui.adapter.StockQueryDetailsAdapter
import com.sytatec.app.ui.popup.StockQueryDetailsPopupView
import kotlinx.android.synthetic.main.activity_stock_query_details.*
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 库存详情
 */
class StockQueryDetailsActivity : AppActivity() {

    var stockQueryDetailsAdapter: StockQueryDetailsAdapter? = null

    /**
     * current is the page sent with the next request. pages is the total from the last successful
     * response and starts at 1, so load-more does nothing before the first reply.
     */
    var current:Int = 1
    var pages:Int = 1

    private var shopId = ""
    private var skuId = ""
    var startTime=""
    var endTime=""
    var stockType: String? = ""

    var stockQueryDetailsPopupView:StockQueryDetailsPopupView?=null

    override fun getLayoutId(): Int = R.layout.activity_stock_query_details

    override fun initView() {
        setTitleBarPadding()
        // Both extras must be non-null here, but start accepts nullable ids, so passing a null id
        // to start throws at this point.
        shopId = intent.getStringExtra("shopId")!!
        skuId = intent.getStringExtra("skuId")!!
        rv_view.layoutManager = LinearLayoutManager(context)
        stockQueryDetailsAdapter = StockQueryDetailsAdapter()
        rv_view.adapter = stockQueryDetailsAdapter
        stockQueryDetailsAdapter?.adapterAnimation = CustomAnimation2()
        stockQueryDetailsAdapter?.isAnimationFirstOnly = true
        refreshLayout.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // For example, current 2 of 3 pages becomes 3 and appends that page; at 3 of 3 it
                // only stops the load-more animation.
                if (current < pages){
                    current++
                    initStockQueryDetails(1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                current = 1
                initStockQueryDetails(0)
            }

        })
    }

    override fun initData() {
        current = 1
        initStockQueryDetails(0)
    }

    override fun addClick() {
        menu_back.onClick {
            finish()
        }
        // The search action reloads the list
        et_search.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // initData resets to page 1 before loading. The search action returns false,
                // leaving the event unconsumed, while every other action returns true.
                initData()
                return@OnEditorActionListener false
            }
            true
        })
        iv_scan.onClick {
            // The scanner opens only once camera permission is granted, and the scanned code
            // replaces the search text before reloading.
            XXPermissions.with(this@StockQueryDetailsActivity)
                .permission(Permission.CAMERA)
                .request { _, allGranted ->
                    if (allGranted){
                        ScanActivity.start(this@StockQueryDetailsActivity, object : ScanActivity.ScanListener {
                            override fun onScan(code: String) {
                                et_search.setText(code)
                                initData()
                            }
                        })
                    }
                }
        }
        sp_filtrate.onClick {
            // The popup is built once and reused, so its selections persist between openings. Its
            // callback stores the range and stock type, then reloads from page 1.
            if (stockQueryDetailsPopupView == null) {
                stockQueryDetailsPopupView= StockQueryDetailsPopupView(context, this@StockQueryDetailsActivity
                    , "筛选", object : StockQueryDetailsPopupView.OnSelectCallBack {
                    override fun onSelect(startTimes:String,endTimes:String,dateNum:String?) {
                        startTime = startTimes
                        endTime = endTimes
                        stockType = dateNum
                        initData()
                    }
                })
                XPopup.Builder(context)
                    .isLightStatusBar(true)
                    .isViewMode(true)
                    .asCustom(stockQueryDetailsPopupView)
            }
            stockQueryDetailsPopupView?.show()
        }
    }

    private fun initStockQueryDetails(type:Int) {
        hideKeyboard(et_search)
        // The request reads current at send time, so load-more increments it before calling and
        // onFail rolls it back.
        EasyHttp.post(this)
            .api(StockQueryDetailsApi(current)
                .shopId(shopId)
                ?.skuId(skuId)
                ?.startTime(startTime)
                ?.endTime(endTime)
                ?.stockType(stockType)
                ?.orderNo(et_search.text.toString()))
            .request(object : HttpCallback<HttpData<StockQueryDetailsApi.Bean>>(this@StockQueryDetailsActivity) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                // onEnd runs after both success and failure, so the dialog and both animations
                // always stop and the empty view is set either way.
                override fun onEnd(call: Call) {
                    hideDialog()
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()
                    stockQueryDetailsAdapter?.setEmptyView(R.layout.no_data)
                }

                override fun onSucceed(data: HttpData<StockQueryDetailsApi.Bean>) {
                    // The server's page values overwrite the local ones, and a response with no
                    // data body throws here.
                    current = data?.data?.current!!
                    pages = data?.data?.pages!!
                    if (current>=pages){
                        refreshLayout?.finishLoadMoreWithNoMoreData()
                    }else{
                        refreshLayout?.resetNoMoreData()
                    }
                    // type 0 (first load, refresh, search, filter) replaces the list, and any
                    // other type (load-more) appends the records.
                    if (type == 0){
                        stockQueryDetailsAdapter?.setList(data?.data?.records)
                    }else{
                        stockQueryDetailsAdapter?.addData(data?.data?.records!!)
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    // Undoes a failed load-more's increment so the same page is retried next time.
                    // A failed refresh keeps current at 1.
                    if (type != 0) {
                        current--
                    }
                }
            })
    }

    companion object {
        @Log
        fun start(context: Context, shopId: String?,skuId:String?) {
            // These extra keys must match the ones initView reads.
            val intent = Intent(context, StockQueryDetailsActivity::class.java)
            intent.putExtra("shopId", shopId)
            intent.putExtra("skuId", skuId)
            context.startActivity(intent)
        }
    }
}
