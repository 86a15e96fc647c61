/*
 * Shows a list of per-shop turnover entries from the ShopTurnoverList API, with pull-to-refresh
 * but no paging. initView wires the RecyclerView, adapter and refresh listener. initData runs
 * again on each pull and issues the GET whose callback fills the adapter. Tapping a row opens
 * SummaryTransactionAmountsActivity for that row's shop.
 */
package com.sytatec.app.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.ShopTurnoverList
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.animator.CustomAnimation2
import com.sytatec.app.ui.adapter.ShopTurnoverListAdapter
import kotlinx.android.synthetic.main.activity_shop_turnover_list.*
import okhttp3.Call

class ShopTurnoverListActivity : AppActivity() {
    /**
     * Also set as rv_view.adapter, so the request callback and click handler reach the same
     * instance; null until initView runs.
     */
    var shopTurnoverListAdapter: ShopTurnoverListAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_shop_turnover_list
    }

    override fun initView() {
        rv_view.layoutManager = LinearLayoutManager(this)
        rv_view.adapter = ShopTurnoverListAdapter().also { shopTurnoverListAdapter = it }
        shopTurnoverListAdapter?.adapterAnimation = CustomAnimation2()
        shopTurnoverListAdapter?.isAnimationFirstOnly = true
        // Load-more is off, so only onRefresh fires and onLoadMore stays empty.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                initData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
            }
        })
        // Rows hold ShopDetails, the elements setList received from shopDetailsList; the shop id
        // is passed on as a string.
        shopTurnoverListAdapter?.setOnItemClickListener { adapter, view, position ->
            val shopDetails = adapter.data[position] as ShopTurnoverList.Bean.ShopDetails
            SummaryTransactionAmountsActivity.start(this,  shopDetails.shopId.toString())
        }
    }

    override fun initData() {
        getShopTurnoverList()
    }

    override fun addClick() {
    }

    private fun getShopTurnoverList() {
        EasyHttp.get(this)
            .api(ShopTurnoverList())
            .request(object : HttpCallback<HttpData<ShopTurnoverList.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                // Runs when the request finishes, success or failure, so the dialog and refresh
                // spinner stop either way; the empty view then covers an empty or missing list.
                override fun onEnd(call: Call) {
                    hideDialog()
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()

                    shopTurnoverListAdapter?.setEmptyView(R.layout.no_data)

                }

                override fun onSucceed(data: HttpData<ShopTurnoverList.Bean>) {

                    // setList replaces the current rows, so each refresh shows the list anew
                    // rather than appending.
                    shopTurnoverListAdapter?.setList(data.getData()?.shopDetailsList)

                }

            })
    }
}
