/*
 * Shows a paged list of warehouse analysis records filtered by brand, loaded from
 * WarehouseAnalysisOtherApi with type "2" into WarehouseAnalysisOtherAdapter. Shop and date
 * filters come from the arguments set by newInstance and can later be replaced by an event bus
 * message, while the brand filter comes from a popup. A reload sets current to 1 and calls
 * initDataList(0), which replaces the list. Load-more increments current and calls
 * initDataList(1), which appends.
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
import com.sytatec.app.http.api.WarehouseAnalysisOtherApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.animator.CustomAnimation2
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.ui.activity.WarehouseAnalysisDetailsActivity
import com.sytatec.app.ui.adapter.WarehouseAnalysisOtherAdapter
import com.sytatec.app.ui.popup.SelectBrandPopupView
import kotlinx.android.synthetic.main.activity_warehouse_analysis_brand.*
import kotlinx.android.synthetic.main.activity_warehouse_analysis_brand.view.*
import okhttp3.Call
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick

class WarehouseAnalysisBrandFragment : BaseLazyFragment<WarehouseAnalysisDetailsActivity>(){

    var warehouseAnalysisOtherAdapter: WarehouseAnalysisOtherAdapter? = null

    /**
     * current is the page sent with the next request and is overwritten by the page the server
     * reports. pages is the server's page total.
     */
    var current = 1
    var pages= 1

    private var selectBrandPopupView: SelectBrandPopupView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_warehouse_analysis_brand
    }

    override fun initView() {
        rv_view.layoutManager = LinearLayoutManager(context)
        warehouseAnalysisOtherAdapter = WarehouseAnalysisOtherAdapter()
        rv_view.adapter = warehouseAnalysisOtherAdapter
        warehouseAnalysisOtherAdapter?.adapterAnimation = CustomAnimation2()
        warehouseAnalysisOtherAdapter?.isAnimationFirstOnly = true
        // Load-more asks for the next page only while current is below pages. For example, page 2
        // of 3 requests page 3, while page 3 of 3 only ends the loading animation.
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                current = 1
                initDataList(0)
            }
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (current < pages){
                    current += 1
                    initDataList(1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }
        })
    }

    override fun initData() {
    }

    override fun addClick() {
        ll_select.onClick {
            showSelectShop()
        }
    }

    private var isVis = false

    /**
     * Reloads page 1 whenever the fragment becomes visible. It also records visibility, so filter
     * events that arrive while the fragment is hidden don't start a request.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser){
            //切换后显示的fragment
            current = 1
            initDataList(0)
        }
        isVis = isVisibleToUser
    }

    /**
     * type 0 replaces the adapter's list and type 1 appends to it. Every request sends the current
     * filter fields and page number.
     */
    private fun initDataList(type: Int) {
        EasyHttp.post(this).api(
            WarehouseAnalysisOtherApi()
            .type("2")
            .search(search)
            .shopId(shopId)
            .pageNum(current)
            .startTime(startTime)
            .endTime(endTime)
            .lastDays(date)).request(object : HttpCallback<HttpData<WarehouseAnalysisOtherApi.Bean>>(this@WarehouseAnalysisBrandFragment) {

            override fun onStart(call: Call) {
                showDialog()
            }

            // Runs after success or failure, so the refresh and load-more indicators always stop.
            // An empty list then shows the no_data layout.
            override fun onEnd(call: Call) {
                hideDialog()
                view?.refreshLayout?.finishLoadMore()
                view?.refreshLayout?.finishRefresh()
                warehouseAnalysisOtherAdapter?.setEmptyView(R.layout.no_data)
            }

            override fun onSucceed(data: HttpData<WarehouseAnalysisOtherApi.Bean>) {
                current = data.data?.current!!
                pages = data.data?.pages!!
                // When current reaches pages, the footer switches to no-more-data. Otherwise it is
                // reset, so load-more works again after an earlier end.
                if (current >= pages) {
                    view?.refreshLayout?.finishLoadMoreWithNoMoreData()
                } else {
                    view?.refreshLayout?.resetNoMoreData()//恢复上拉状态
                }

                if (type == 0) {
                    warehouseAnalysisOtherAdapter?.setList(
                        data.data?.records)
                } else {
                    warehouseAnalysisOtherAdapter?.addData(data.data?.records!!)
                }
            }

            override fun onFail(e: java.lang.Exception) {
                super.onFail(e)
                // A failed load-more rolls current back, so the next attempt asks for the same
                // page again.
                if (type != 0) current -= 1
            }
        })
    }

    private fun showSelectShop() {
        // The popup is built once and reused. Its callbacks show an up arrow while the popup is
        // open and a down arrow after it closes.
        if (selectBrandPopupView == null) {
            selectBrandPopupView = XPopup.Builder(context)
                .popupHeight(
                    XPopupUtils.dp2px(
                        context,
                        300f
                    )
                )
                .setPopupCallback(object : SimpleCallback() {
                    override fun onShow(popupView: BasePopupView?) {
                        super.onShow(popupView)
                        view?.iv_select?.imageResource = R.mipmap.stock_img_black_up_arrow
                    }
                    override fun onDismiss(popupView: BasePopupView?) {
                        super.onDismiss(popupView)
                        view?.iv_select?.imageResource = R.mipmap.stock_img_black_down_arrow
                    }
                })
                .asCustom(
                    SelectBrandPopupView(requireContext()){ name, searchValue ->
                        tv_select.text = name
                        // Picking a brand stores its search value and reloads from page 1,
                        // replacing the list.
                        search = searchValue
                        current = 1
                        initDataList(0)
                    }
                ) as SelectBrandPopupView
        }
        selectBrandPopupView?.show()
    }

    /**
     * These values are sent with every request. search stays "0" until a brand is picked. onCreate
     * replaces the other defaults with the argument values, which may be null.
     */
    private var shopId: String? = ""
    private var search = "0"
    private var date: String? = "30"
    private var startTime: String? = ""
    private var endTime: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shopId = arguments?.getString("shopId")
        date = arguments?.getString("date")
        startTime = arguments?.getString("startTime")
        endTime = arguments?.getString("endTime")
    }

    companion object {
        fun newInstance(shopId: String?,date: String?,startTime: String?,endTime: String?)=
            WarehouseAnalysisBrandFragment().apply {
                arguments = Bundle().apply {
                    putString("shopId",shopId)
                    putString("date",date)
                    putString("startTime",startTime)
                    putString("endTime",endTime)
                }
            }
    }

    override fun receiveEvent(event: Event<Any?>?) {
        when(event?.code){
            // String templates turn each event field into text, so a null field becomes "null". A
            // hidden fragment keeps the new filters and loads with them when it next becomes
            // visible.
            1118528 -> {
                shopId = "${event.data}"
                date = "${event.data2}"
                startTime = "${event.data3}"
                endTime = "${event.data4}"
                if (isVis) {
                    //切换后显示的fragment
                    current = 1
                    initDataList(0)
                }
            }
        }
    }

    /**
     * Registering on the event bus is what lets receiveEvent get filter updates.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }
}
