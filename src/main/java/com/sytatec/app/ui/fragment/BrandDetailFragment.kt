/*
 * Shows one brand's goods in a three-column grid, loaded page by page through BrandDetailApi with
 * 15 items per page and aggregate category index "0". newInstance stores a serialized Pages
 * snapshot and the brand id in the arguments. initData reads them back, takes the page counters
 * from that snapshot and starts the first load. Pull-to-refresh resets to page 1 and replaces the
 * list. Load-more moves forward one page and appends. Each successful response overwrites current
 * and pages, so the local counters always follow the server's numbers.
 */
package com.sytatec.app.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.app.BaseLazyFragment
import com.sytatec.app.http.api.BrandDetailApi
import com.sytatec.app.http.api.BrandDetailApi.Bean
import com.sytatec.app.http.api.BrandDetailApi.Bean.Pages
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.ui.activity.BrandDetailActivity
import com.sytatec.app.ui.activity.SupplierGoodsDetailActivity
import com.sytatec.app.ui.adapter.BrandDetailAdapter
import kotlinx.android.synthetic.main.fragment_brand_detail_list.*
import okhttp3.Call

class BrandDetailFragment : BaseLazyFragment<BrandDetailActivity?>() {

    var listAdapter: BrandDetailAdapter? = null
    /**
     * Pages snapshot passed in through the arguments; initData reads it to set the starting page
     * counters.
     */
    var infoBean: Pages? = null
    private var brandId: String? = null
    /**
     * Page number of the next or latest request; it is 1-based and goes down again when a
     * load-more fails.
     */
    var current: Int = 1
    /**
     * Total page count from the last Pages snapshot or response; load-more only fetches while
     * current is below it.
     */
    var pages: Int = 1

    companion object {
        /**
         * The keys "infoBean" and "id" must match the ones initData reads, and data must be
         * Serializable to go into the Bundle.
         */
        fun newInstance(data: Pages?, brandId: String?): BrandDetailFragment {
            val fragment = BrandDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable("infoBean", data)
            bundle.putString("id", brandId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
    }

    override fun initView() {
        listAdapter = BrandDetailAdapter()
        rv_view.layoutManager = GridLayoutManager(context, 3)
        rv_view.adapter = listAdapter

        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // For example, with current 2 and pages 3, page 3 is requested and appended; with
                // current 3, the spinner just stops and nothing is fetched.
                if (current < pages) {
                    current++
                    getBrandListData(1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh always restarts from page 1, and type 0 makes the response replace the
                // whole list.
                current = 1
                getBrandListData(0)
            }
        })

        listAdapter?.setOnItemClickListener { adapter, view, position ->
            context?.let { SupplierGoodsDetailActivity.start(it, listAdapter?.getItem(position)?.id) }
        }
    }

    override fun initData() {
        infoBean = arguments?.getSerializable("infoBean") as Pages?
        brandId = arguments?.getString("id")
        // The snapshot must carry both counters. The first load asks for the snapshot's current
        // page, so a snapshot with current 2 starts the grid at page 2 rather than page 1.
        current = infoBean?.current!!
        pages = infoBean?.pages!!
        getBrandListData(0)
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_brand_detail_list
    }


    override fun addClick() {

    }


    /**
     * type 0 replaces the adapter's items and type 1 appends them; onFail also reads type to
     * decide whether to roll back current.
     */
    private fun getBrandListData(type: Int) {
        EasyHttp.post(this)
            .api(
                BrandDetailApi()
                    .setBrandId(brandId)
                    .setAggCategoryIndex("0")
                    .setPageNum(current)
                    .setPageSize(15)
            )
            .request(object : HttpCallback<HttpData<Bean?>>(this@BrandDetailFragment) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                // Runs after both success and failure, so both refresh and load-more spinners are
                // closed whatever the result. The empty view is set only here, after a request has
                // ended.
                override fun onEnd(call: Call) {
                    hideDialog()
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()
                    listAdapter?.setEmptyView(R.layout.no_data)
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    // A failed load-more gives back its page so the next attempt requests it again.
                    if (type == 1) {
                        current--
                    }
                }

                override fun onSucceed(data: HttpData<Bean?>) {
                    // The server's page numbers replace the local ones, so a refresh that gets
                    // back current 1 of 4 re-enables load-more through resetNoMoreData.
                    current = data.data?.pages?.current!!
                    pages = data.data?.pages?.pages!!
                    //判断是否是最后一页
                    if (current >= pages) {
                        refreshLayout?.finishLoadMoreWithNoMoreData()
                    } else {
                        refreshLayout?.resetNoMoreData()
                    }

                    val records = data.data?.pages!!.records
                    // A type 0 result replaces the list, so stale items from earlier pages do not
                    // stay after a refresh.
                    if (type == 0) {
                        listAdapter?.setList(records)
                    } else {
                        listAdapter?.addData(records!!)
                    }
                }
            })
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }
}
