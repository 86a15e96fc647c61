/*
 * Shows a drop-down popup that searches inventory goods by name, loads the results ten per page
 * into a list, and reports the row the user taps. setSearch_name starts a first-page request
 * through initInventoryList(0). The load-more listener advances current and calls
 * initInventoryList(1), so type 0 replaces the list and type 1 appends to it. The listener and the
 * response handler share current and pages, and each response overwrites them with the server's
 * values. Results reach the list only after onCreate has created the adapter.
 */
package com.sytatec.app.ui.popup

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.lxj.xpopup.impl.PartShadowPopupView
import com.sytatec.app.R
import com.sytatec.app.http.api.InbentoryInquiryApi
import com.sytatec.app.http.api.InbentoryInquiryApi.Bean.RecordsBean
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.ui.adapter.InventoryGoodsSearchAdapter
import okhttp3.Call

class InventoryGoodsSearchPopupView(
    context: Context,
    private val onSelectCallBack: OnSelectCallBack
) : PartShadowPopupView(context) {

    private val llTop: LinearLayout by lazy { findViewById(R.id.ll_top) }
    private val rvView: RecyclerView by lazy { findViewById(R.id.rv_view) }
    /**
     * current is the 1-based page number sent with each request; pages is the total from the last
     * response and stays 0 until one arrives.
     */
    private var current = 1
    private var pages: Int = 0


    private var inventoryGoodsSearchAdapter: InventoryGoodsSearchAdapter? = null
    private val refreshLayout: SmartRefreshLayout by lazy { findViewById(R.id.refreshLayout) }

    private var search_name: String? = null

    /**
     * Skips the request when the same name is searched again while the list already holds rows, so
     * the shown results are kept. A new name or an empty list resets to page 1 and reloads.
     */
    fun setSearch_name(search_name: String) {
        if (inventoryGoodsSearchAdapter != null && inventoryGoodsSearchAdapter!!.data != null) {
            if (inventoryGoodsSearchAdapter!!.data.size > 0 && this.search_name == search_name) {
                return
            }
        }
        this.search_name = search_name
        current = 1
        initInventoryList(0)
    }

    override fun onCreate() {
        super.onCreate()
        rvView.layoutManager = LinearLayoutManager(context)
        inventoryGoodsSearchAdapter = InventoryGoodsSearchAdapter()
        rvView.adapter = inventoryGoodsSearchAdapter
        // Pull-to-refresh is disabled, so loading more is the only gesture, and onRefresh runs
        // only if refresh is enabled again.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Example: with pages 3, another page loads while current is 1 or 2; at 3 the
                // footer shows that there is no more data.
                if (current < pages) {
                    ++current
                    initInventoryList(1)
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                current = 1
                initInventoryList(0)
            }
        })
        inventoryGoodsSearchAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            var i = 0
            // Clears isSelect on every row before marking the tapped one, so at most one row is
            // selected. len is -1 for an empty list, which keeps the do-while from running.
            val len = adapter.data.size - 1
            if (len >= 0) {
                var index = 0
                do {
                    val resData = adapter.data[index++] as RecordsBean?
                    resData!!.isSelect = false
                    i++
                } while (i <= len)
            }
            val bean = adapter.data[position] as RecordsBean?
            bean!!.isSelect = true
            inventoryGoodsSearchAdapter?.notifyDataSetChanged()
            // The callback receives the bean before the popup closes.
            onSelectCallBack.onSelect(bean)
            dismiss()
        }

        //空白区域点击
        findViewById<View>(R.id.view_bottom).setOnClickListener { dismiss() }


    }

    private fun initInventoryList(type: Int) {
        // Each request asks for ten rows of page current filtered by search_name. search_name must
        // be set first because of the non-null assertion, and setSearch_name sets it before
        // calling here.
        EasyHttp.post(this)
            .api(InbentoryInquiryApi().setPageSize(10).setPageNum(current).setName(search_name!!))
            .request(object : HttpCallback<HttpData<InbentoryInquiryApi.Bean?>>(context as OnHttpListener<*>) {
                override fun onStart(call: Call) {
                }

                // onEnd runs after success or failure, so the loading indicators always stop and
                // the empty view is in place for a list with no rows.
                override fun onEnd(call: Call) {
                    if (refreshLayout != null) refreshLayout!!.finishLoadMore()
                    if (refreshLayout != null) refreshLayout!!.finishRefresh()
                    if (inventoryGoodsSearchAdapter != null) inventoryGoodsSearchAdapter!!.setEmptyView(
                        R.layout.no_data
                    )
                }

                override fun onSucceed(data: HttpData<InbentoryInquiryApi.Bean?>) {
                    // Takes the page number and page count from the response instead of keeping
                    // the local counter.
                    current = data.data!!.current
                    pages = data.data!!.pages
                    // Converts each price field in place with PriceUtil.changeF2Y before the rows
                    // are shown. An empty wholesale price is stored as an empty string instead of
                    // being converted.
                    if (data.data!!.records.size - 1 >= 0) {
                        var i = 0
                        do {
                            data.data!!.records[i].salePrice =
                                PriceUtil.changeF2Y(data.data!!.records[i].salePrice)
                            data.data!!.records[i].costPrice =
                                PriceUtil.changeF2Y(data.data!!.records[i].costPrice)
                            data.data!!.records[i].discountPrice =
                                PriceUtil.changeF2Y(data.data!!.records[i].discountPrice)
                            if (StringUtils.isEmpty(data.data!!.records[i].wholesalePrice)) {
                                data.data!!.records[i].wholesalePrice = ""
                            } else {
                                data.data!!.records[i].wholesalePrice =
                                    PriceUtil.changeF2Y(data.data!!.records[i].wholesalePrice)
                            }
                            i++
                        } while (i <= data.data!!.records.size - 1)
                    }
                    // Example: current 2 of pages 2 marks no more data, while current 1 of 2
                    // clears that flag so load-more works again after a new search.
                    if (current >= pages) {
                        if (refreshLayout != null) refreshLayout!!.finishLoadMoreWithNoMoreData()
                    } else {
                        if (refreshLayout != null) refreshLayout!!.resetNoMoreData()
                    }


                    // Type 0 replaces the list for a new search or refresh; type 1 appends the
                    // next page.
                    if (type == 0) {
                        if (inventoryGoodsSearchAdapter != null) inventoryGoodsSearchAdapter!!.setList(
                            data.data!!.records
                        )
                    } else {
                        if (inventoryGoodsSearchAdapter != null) inventoryGoodsSearchAdapter!!.addData(
                            data.data!!.records
                        )
                    }


                }

                override fun onFail(e: Exception) {
                    // A failed load-more rolls current back, so the next attempt requests the same
                    // page again.
                    if (type == 1) current--
                    super.onFail(e)
                }
            })
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_inventory_goods_search
    }

    /**
     * The popup's creator implements this to receive the tapped record.
     */
    interface OnSelectCallBack {
        fun onSelect(recordsBean: RecordsBean)
    }
}
