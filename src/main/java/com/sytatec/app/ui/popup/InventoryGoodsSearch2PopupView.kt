/*
 * Shows a drop-down popup that searches inventory goods by name, loads them ten per page into a
 * list, and returns the tapped record through OnSelectCallBack before closing. Both setSearch_name
 * and the load-more listener go through initInventoryList, whose type flag decides whether the
 * reply replaces the list or is appended to it. Each server reply overwrites current and pages,
 * and those two values then decide whether loading more is allowed. Before any record is shown,
 * its prices are converted in place with PriceUtil.changeF2Y.
 */
package com.sytatec.app.ui.popup

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.base.BaseDialog
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.lxj.xpopup.impl.PartShadowPopupView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.http.api.InbentoryInquiry2Api
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.ui.adapter.InventoryGoodsSearch2Adapter
import com.sytatec.app.ui.dialog.WaitDialog
import okhttp3.Call

class InventoryGoodsSearch2PopupView(context: Context, private val onSelectCallBack: OnSelectCallBack) : PartShadowPopupView(context) {
    private val llTop: LinearLayout by lazy { findViewById<LinearLayout>(R.id.ll_top) }
    private val refreshLayout: SmartRefreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.refreshLayout) }
    private val rvView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.rvView) }
    private var inventoryGoodsSearchAdapter: InventoryGoodsSearch2Adapter? = null
    private var baseDialog: BaseDialog? = null
    /**
     * current is the 1-based page last requested or returned; pages is the server's total and
     * stays 0 until the first reply.
     */
    private var current = 1
    private var pages = 0
    private var search_name: String? = null

    /**
     * 设置需要搜索的字符串，和提供给外部调用的方法
     */
    fun setSearch_name(search_name: String) {
        //列表为空或搜索字符串变化时才重新查询
        if (inventoryGoodsSearchAdapter?.data == null || inventoryGoodsSearchAdapter?.data!!.size <= 0 || this.search_name != search_name) {
            this.search_name = search_name
            // Starting again at page 1 and using type 0 replaces the old results instead of
            // appending to them.
            current = 1
            initInventoryList(0)
        }
    }

    override fun onCreate() {
        super.onCreate()
        rvView.layoutManager = LinearLayoutManager(context)
        rvView.adapter = InventoryGoodsSearch2Adapter().also { inventoryGoodsSearchAdapter = it }
        // With pull-to-refresh turned off, the user can only load further pages from the bottom.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // For example, with current 2 and pages 3, page 3 is requested and appended; at
                // current 3 the footer switches to no more data.
                if (current < pages) {
                    current++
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

        // Every record is cleared first and then only the tapped one is marked, so at most one
        // record is selected; notifyDataSetChanged then redraws all rows.
        inventoryGoodsSearchAdapter?.setOnItemClickListener { adapter, _, position ->
            for (i in adapter.data.size - 1 downTo 0) {
                (adapter.data[i] as InbentoryInquiry2Api.Bean.RecordsBean).apply {
                    select = false
                }
            }
            val beanp = adapter.data[position] as InbentoryInquiry2Api.Bean.RecordsBean
            beanp.select = true
            inventoryGoodsSearchAdapter?.notifyDataSetChanged()
            onSelectCallBack.onSelect(beanp)
            // The popup closes right after the callback, so the caller gets at most one selection
            // per tap.
            dismiss()
        }
        findViewById<View>(R.id.view_bottom).setOnClickListener { dismiss() }
    }

    /**
     * 查询库存商品
     *
     *  type 0刷新数据，1添加数据
     */
    private fun initInventoryList(type: Int) {

        EasyHttp.post(this)
            .api    (
                InbentoryInquiry2Api()
                    .setPageSize(10)
                    .setPageNum(current)
                    .setCashShelves(false)
                    .setName(search_name!!)
            )
            .request(object : HttpCallback<HttpData<InbentoryInquiry2Api.Bean>>(context as OnHttpListener<*>) {

                // The wait dialog is built once and reused for later requests, and the isShowing
                // check keeps it from being shown twice.
                override fun onStart(call: Call) {

                    if (baseDialog == null) {
                        baseDialog = WaitDialog.Builder(context)
                            .setCancelable(false)
                            .create()
                    }
                    if (!baseDialog!!.isShowing) {
                        baseDialog!!.show()
                    }
                }

                // onEnd runs whether the request succeeded or failed, so both the load-more and
                // refresh animations are always stopped here.
                override fun onEnd(call: Call) {
                    baseDialog?.dismiss()
                    refreshLayout.finishLoadMore()
                    refreshLayout.finishRefresh()
                    inventoryGoodsSearchAdapter?.setEmptyView(R.layout.no_data)
                }

                override fun onSucceed(data: HttpData<InbentoryInquiry2Api.Bean>) {
                    // The paging state comes from the server; for example, a reply of current 1
                    // and pages 1 ends with the no-more-data footer.
                    current = data.data!!.current
                    pages = data.data!!.pages
                    for (i in 0 until data.data!!.records!!.size) {
                        data.data!!.records!![i].apply {
                            // Each price field is replaced with its converted value before the
                            // records reach the adapter, so the list only ever holds converted
                            // prices.
                            salePrice = PriceUtil.changeF2Y(salePrice)
                            costPrice = PriceUtil.changeF2Y(costPrice)
                            discountPrice = PriceUtil.changeF2Y(discountPrice)
                        }

                    }
                    if (current < pages) {
                        refreshLayout.resetNoMoreData()
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    }

                    // Type 0 replaces the whole list with this page, while type 1 appends the page
                    // after the rows already loaded.
                    if (type == 0) {
                        inventoryGoodsSearchAdapter?.setList(data.data!!.records)
                    } else {
                        inventoryGoodsSearchAdapter?.addData(data.data!!.records!!)
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    // A failed load-more gives its page back, so the next attempt asks for it again.
                    if (type == 1) {
                        current--
                    }
                }
            })
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_inventory_goods_search
    }

    /**
     * Gets the record the user tapped; it is called before the popup dismisses itself.
     */
    interface OnSelectCallBack {
        fun onSelect(recordsBean: InbentoryInquiry2Api.Bean.RecordsBean?)
    }
}
