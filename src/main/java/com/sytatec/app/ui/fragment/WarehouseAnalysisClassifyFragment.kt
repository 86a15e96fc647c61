/*
 * Shows a paged list of warehouse analysis records grouped by category level, loaded with type "1"
 * from WarehouseAnalysisOtherApi. The shop id, day count, start time and end time come first from
 * the fragment arguments read in onCreate, and later from events with code 1118528. The category
 * level comes from a popup. A filter change, a pull-to-refresh or the fragment becoming visible
 * each set current to 1 and call initDataList(0), which replaces the list. Load-more calls
 * initDataList(1), which appends to it. Each response updates current and pages, and those two
 * values decide whether another page may be requested.
 */
package com.sytatec.app.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.app.BaseLazyFragment
import com.sytatec.app.http.api.WarehouseAnalysisOtherApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.http.model.StateSelectBean
import com.sytatec.app.other.animator.CustomAnimation2
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.ui.activity.WarehouseAnalysisDetailsActivity
import com.sytatec.app.ui.adapter.WarehouseAnalysisOtherAdapter
import com.sytatec.app.ui.popup.ShopSelectPopupView
import kotlinx.android.synthetic.main.activity_warehouse_analysis_classify.*
import okhttp3.Call
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick

class WarehouseAnalysisClassifyFragment  : BaseLazyFragment<WarehouseAnalysisDetailsActivity>() {



    /**
     * Holds the last value passed to setUserVisibleHint, so an incoming event reloads the list
     * only while this fragment is visible.
     */
    private var isVis: Boolean = false
    var shopSelectPopupView: ShopSelectPopupView? = null
    var warehouseAnalysisOtherAdapter: WarehouseAnalysisOtherAdapter? = null
    var current=1 //页码
    var pages=1 //总页数
    var stateSelectBeanList: ArrayList<StateSelectBean> = arrayListOf()
    /**
     * Sent as search in the request; it starts at "1", which matches the option marked as selected
     * in stateSelectBeanList.
     */
    private var search: String? = "1" //分类级别
    private var shopId: String? = "" //选择仓储id
    private var date: String? = "30" //自定义天数（根据时间赛选）的天数
    private var startTime: String? = "" //开始时间
    private var endTime: String? = "" //结束时间


    override fun getLayoutId(): Int {
        return R.layout.activity_warehouse_analysis_classify
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    companion object {
        /**
         * Stores the filters in the arguments so onCreate can read them back; a null passed here
         * comes back as null and replaces that field's default.
         */
        fun newInstance(shopId: String?,
                        date: String?,
                        startTime: String?,
                        endTime: String?
        )
                : WarehouseAnalysisClassifyFragment {
            val fragment = WarehouseAnalysisClassifyFragment()
            val bundle = Bundle()
            bundle.putString("shopId", shopId)
            bundle.putString("date", date)
            bundle.putString("startTime", startTime)
            bundle.putString("endTime", endTime)
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shopId=arguments?.getString("shopId")
        date=arguments?.getString("date")
        startTime=arguments?.getString("startTime")
        endTime=arguments?.getString("endTime")
    }
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Reloads from page 1 each time the fragment becomes visible, even when a list is already
        // shown.
        if (isVisibleToUser) {//相当于Fragment的onResume
            current = 1
            initDataList(0)
        }
        isVis = isVisibleToUser


    }

    override fun initView() {
        this.rv_view.layoutManager = LinearLayoutManager(this.context)

        warehouseAnalysisOtherAdapter=   WarehouseAnalysisOtherAdapter()
        this.rv_view.adapter =   warehouseAnalysisOtherAdapter
        warehouseAnalysisOtherAdapter?.adapterAnimation = CustomAnimation2()
        warehouseAnalysisOtherAdapter?.isAnimationFirstOnly = true

        this.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // For example, current 2 and pages 3 requests page 3 and appends it; at current 3
                // the load-more footer is only closed.
                if (current < pages) {
                    current++
                    initDataList(1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }
            override fun onRefresh(refreshLayout: RefreshLayout) {
                current = 1
                initDataList(0)
            }
        })

        // Options for the category popup; the id of the chosen option becomes search in onChange.
        stateSelectBeanList.add(StateSelectBean("一级分类", "1", true))
        stateSelectBeanList.add(StateSelectBean("二级分类", "2",false))
        stateSelectBeanList.add(StateSelectBean("三级分类", "3", false))

    }

    override fun initData() {
    }

    override fun addClick() {
        this.ll_select.onClick {
            showSelectPopupView()
        }
    }

    /**
     * A type of 0 replaces the adapter's list and any other value appends to it; the page
     * requested is whatever current holds at call time.
     */
    private fun initDataList(type:Int) {
        EasyHttp.post(this)
            .api(WarehouseAnalysisOtherApi()
                .type("1")
                .search(search)
                .shopId(shopId)
                .pageNum(current)
                .startTime(startTime)
                .endTime(endTime)
                .lastDays(date))
            .request(object : HttpCallback<HttpData<WarehouseAnalysisOtherApi.Bean>>(this) {

                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()
                    // Set after every request ends, so the no_data layout shows whenever the
                    // adapter ends up with no items.
                    warehouseAnalysisOtherAdapter?.setEmptyView(R.layout.no_data)
                }

                override fun onSucceed(data: HttpData<WarehouseAnalysisOtherApi.Bean>) {
                    // The server's page values overwrite the local ones; the !! throws if the
                    // response has no data or these fields are null.
                    current = data.data?.current!!
                    pages = data.data?.pages!!
                    // For example, current 3 and pages 3 marks the footer as having no more data;
                    // resetNoMoreData turns load-more back on after a refresh that has further
                    // pages.
                    if (current >= pages) {
                        //已到最后一页，没有更多数据
                        refreshLayout?.finishLoadMoreWithNoMoreData()
                    } else {
                        //还有下一页
                        refreshLayout?.resetNoMoreData()
                    }
                    // A refresh or filter change swaps in the new records; load-more adds them at
                    // the end, and its !! throws if records is null.
                    if (type==0){
                        warehouseAnalysisOtherAdapter?.setList(data.data?.records)

                    }else{
                        warehouseAnalysisOtherAdapter?.addData(data.data?.records!!)

                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    // Undoes the increment made in onLoadMore, so the next load-more asks for the
                    // same page again; a failed refresh leaves current at 1.
                    if (type != 0) {
                        current--
                    }

                }

            })
    }


    //赛选筛选类型
    private fun showSelectPopupView() {
        // The popup is built on the first click and then reused, so its callbacks and option list
        // are bound only once.
        if (shopSelectPopupView==null){
            this.shopSelectPopupView=XPopup.Builder(context)
            .setPopupCallback(object :SimpleCallback(){
                override fun onShow(popupView: BasePopupView?) {
                    super.onShow(popupView)
                    // The arrow points up while the popup is open and back down when it closes.
                    iv_select.imageResource = R.mipmap.stock_img_black_up_arrow
                }

                override fun onDismiss(popupView: BasePopupView?) {
                    super.onDismiss(popupView)
                    iv_select.imageResource = R.mipmap.stock_img_black_down_arrow
                }
            })
                .asCustom(ShopSelectPopupView(requireContext(),"请选择分类",stateSelectBeanList )) as ShopSelectPopupView
            shopSelectPopupView?.OnSelectCallBack(object : ShopSelectPopupView.OnSelectCallBack{
                override fun onChange(id: String?, str: String?, pos: Int?) {
                    tv_select.text=str
                    // A new category restarts paging at page 1 and replaces the list.
                    search="$id"
                    current=1
                    initDataList(0)
                }
            })
        }
        shopSelectPopupView?.show()
    }


    override fun receiveEvent(event: Event<Any>?) {
        when (event?.code) {
            1118528 -> {
                // The string templates turn a null value into the text "null", whereas values read
                // from the arguments stay null.
                shopId="${event!!.data}"
                date = "${event.data2}"
                startTime = "${event.data3}"
                endTime = "${event.data4}"
                // While the fragment is hidden, the new filters are only stored and are used by
                // the reload in setUserVisibleHint.
                if (isVis) {//相当于Fragment的onResume
                    current = 1
                    initDataList(0)
                }
            }
        }
    }
}
