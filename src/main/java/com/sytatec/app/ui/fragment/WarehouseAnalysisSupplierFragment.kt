/*
 * Shows warehouse purchase and return totals plus a paged supplier list with pull-to-refresh,
 * inside a WarehouseAnalysisDetailsActivity. The shop and date filters come first from the
 * arguments bundle built by newInstance, and later from an event bus message. The supplier filter
 * comes from a popup. Every load goes through initDataList, which shares the current and pages
 * counters with the refresh listener. Its type argument decides whether the response replaces the
 * list (0) or is appended to it (1).
 */
package com.sytatec.app.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.lxj.xpopup.util.XPopupUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.app.BaseLazyFragment
import com.sytatec.app.http.api.WarehouseAnalysisSupplierApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.animator.CustomAnimation2
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.ui.activity.WarehouseAnalysisDetailsActivity
import com.sytatec.app.ui.adapter.WarehouseAnalysisSupplierAdapter
import com.sytatec.app.ui.popup.StockSelectSupplierPopupView
import kotlinx.android.synthetic.main.activity_warehouse_analysis_supplier.*
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

class WarehouseAnalysisSupplierFragment : BaseLazyFragment<WarehouseAnalysisDetailsActivity>() {
    /**
     * Built on the first tap in showSelectShop and reused afterwards, so later taps reopen the
     * same popup.
     */
    private var stockSelectSupplierPopupView: StockSelectSupplierPopupView? = null
    var warehouseAnalysisSupplierAdapter: WarehouseAnalysisSupplierAdapter? = null
    /**
     * The 1-based page sent as pageNum. It is reset to 1 before every full reload, raised only by
     * load-more and lowered only by a failed load-more.
     */
    var current = 1
    /**
     * The total page count from the last successful response. It starts at 1, so a load-more
     * before any response only finishes the indicator.
     */
    var pages = 1
    /**
     * Sent as objectId in every request. It holds "0" until a supplier is chosen, then that
     * supplier's id as text.
     */
    private var objectId: String? = "0"
    private var shopId: String? = ""
    /**
     * These defaults are overwritten in onCreate, and any key missing from the bundle leaves its
     * field null.
     */
    private var date: String? = "30"
    private var startTime: String? = ""
    private var endTime: String? = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_warehouse_analysis_supplier
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun initView() {
        rv_view.layoutManager = LinearLayoutManager(context)
        warehouseAnalysisSupplierAdapter = WarehouseAnalysisSupplierAdapter()
        rv_view.adapter = warehouseAnalysisSupplierAdapter
        warehouseAnalysisSupplierAdapter?.adapterAnimation = CustomAnimation2()
        warehouseAnalysisSupplierAdapter?.isAnimationFirstOnly = true
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is raised before the request so that pageNum carries the new page. For
                // example, current=2 and pages=3 appends page 3, while current=3 and pages=3 only
                // stops the indicator.
                if (current < pages) {
                    current += 1
                    initDataList(1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh always restarts at page 1 and replaces the whole list.
                current = 1
                initDataList(0)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These keys must match the ones written by newInstance.
        shopId = arguments?.getString("shopId")
        date = arguments?.getString("date")
        startTime = arguments?.getString("startTime")
        endTime = arguments?.getString("endTime")
    }

    override fun initData() {
        // The first tab is made visible before onCreate has read its arguments: it loads here.
        if (userVisibleHint) initDataList(0)
    }

    override fun addClick() {
        ll_select.onClick {
            showSelectShop()
        }
    }

    private fun initDataList(type: Int) {
        EasyHttp.post(this)
            .api(
                WarehouseAnalysisSupplierApi()
                    .objectId(objectId)
                    .shopId(shopId)
                    .pageNum(current)
                    .startTime(startTime)
                    .endTime(endTime)
                    .lastDays(date)
            )
            .request(object :
                HttpCallback<HttpData<WarehouseAnalysisSupplierApi.Bean>>(this@WarehouseAnalysisSupplierFragment) {

                override fun onStart(call: Call) {
                    showDialog()
                }

                // onEnd runs after both success and failure. It stops both the refresh and the
                // load-more indicator, whichever one started the load, and sets the no_data layout
                // as the adapter's empty view.
                override fun onEnd(call: Call) {
                    hideDialog()
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()
                    warehouseAnalysisSupplierAdapter?.setEmptyView(R.layout.no_data)
                }

                override fun onSucceed(data: HttpData<WarehouseAnalysisSupplierApi.Bean>) {
                    tv_purchase_price.text =
                        PriceUtil.changeF2Y(data.data?.stockTotalVo?.procureSumPrice) + "元"
                    tv_purchase_num.text = "${data.data?.stockTotalVo?.procureSumNum}件"
                    tv_return_price.text =
                        PriceUtil.changeF2Y(data.data?.stockTotalVo?.returnSumPrice) + "元"
                    tv_return_num.text = "${data.data?.stockTotalVo?.returnSumNum}件"
                    // Page info must be present in the response
                    data.data?.yxPageResult?.current!!
                    // The page count from this response decides the footer state below.
                    pages = data.data?.yxPageResult?.pages!!
                    // For example, with current=3 and pages=3 the footer shows no more data. With
                    // current=1 and pages=3 a previous no-more state is cleared so that load-more
                    // works again.
                    if (current >= pages) {
                        refreshLayout?.finishLoadMoreWithNoMoreData()
                    } else {
                        refreshLayout?.resetNoMoreData()
                    }
                    val list = data.data?.yxPageResult?.records
                    // Type 0 (first load, refresh, visibility or filter change) replaces the list.
                    // Type 1 (load-more) appends to it.
                    if (type == 0) {
                        warehouseAnalysisSupplierAdapter?.setList(list)
                    } else {
                        warehouseAnalysisSupplierAdapter?.addData(list!!)
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    // A failed load-more returns to the last loaded page so it can be requested again.
                    if (type == 1 && current > 1) {
                        current -= 1
                    }
                }
            })
    }

    private var isVis = false
    /**
     * The fragment reloads page 1 each time it becomes visible, but only once its view exists.
     * Calls made before the layout is created are skipped here and left to initData. isVis is
     * stored so that receiveEvent reloads only while the fragment is shown.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && view != null) {
            current = 1
            initDataList(0)
        }
        isVis = isVisibleToUser
    }

    private fun showSelectShop() {
        if (stockSelectSupplierPopupView == null) {
            stockSelectSupplierPopupView = XPopup.Builder(context)
                .popupHeight(XPopupUtils.dp2px(context, 300f))
                .setPopupCallback(object : SimpleCallback() {
                    override fun onShow(popupView: BasePopupView?) {
                        super.onShow(popupView)
                        // The arrow points up while the popup is open and down after it is
                        // dismissed.
                        iv_select.setImageResource(R.mipmap.stock_img_black_up_arrow)
                    }

                    override fun onDismiss(popupView: BasePopupView?) {
                        super.onDismiss(popupView)
                        iv_select.setImageResource(R.mipmap.stock_img_black_down_arrow)
                    }
                })
                .asCustom(
                    StockSelectSupplierPopupView(requireContext(), false) { supplierBean ->
                        tv_select.text = supplierBean.supplierName
                        // Choosing a supplier stores its id, then reloads from page 1 and replaces
                        // the list.
                        objectId = "${supplierBean.id}"
                        current = 1
                        initDataList(0)
                    }
                ) as StockSelectSupplierPopupView
        }
        stockSelectSupplierPopupView?.show()
    }

    override fun receiveEvent(event: Event<Any?>?) {
        when (event?.code) {
            // Shop / date filter changed
            1118528 -> {
                // toString on a null event field yields the text "null", which is then sent as the
                // filter. While hidden, the fragment only stores the new filters and uses them on
                // its next visible load.
                shopId = event.data.toString()
                date = event.data2.toString()
                startTime = event.data3.toString()
                endTime = event.data4.toString()
                if (isVis) {
                    current = 1
                    initDataList(0)
                }
            }
        }
    }

    companion object {
        /**
         * The filters are packed into the arguments bundle, and onCreate reads them back under the
         * same keys.
         */
        fun newInstance(
            shopId: String,
            date: String,
            startTime: String,
            endTime: String
        ): WarehouseAnalysisSupplierFragment {
            val fragment = WarehouseAnalysisSupplierFragment()
            val bundle = Bundle()
            bundle.putString("shopId", shopId)
            bundle.putString("date", date)
            bundle.putString("startTime", startTime)
            bundle.putString("endTime", endTime)
            fragment.arguments = bundle
            return fragment
        }
    }

}
