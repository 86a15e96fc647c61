/*
 * Shows a three-column grid of goods for one brand and category, loaded page by page through
 * SearchGoodsListApi. Barcode, keyword and supplier filters are empty, sort key is "0", sort type
 * is "1", and no page size is set. Page counters start at 1 instead of coming from the arguments.
 * Refresh and load-more move current and pages the same way as in BrandDetailFragment, but the
 * counters come from the top level of the response bean. An EventBus event with code 1118487 also
 * reloads the list from page 1.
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
import com.sytatec.app.http.api.SearchGoodsListApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.ui.activity.BrandDetailActivity
import com.sytatec.app.ui.activity.SupplierGoodsDetailActivity
import com.sytatec.app.ui.adapter.BrandDetailTwoAdapter
import kotlinx.android.synthetic.main.fragment_brand_detail_list.*
import okhttp3.Call

class BrandDetailTwoFragment : BaseLazyFragment<BrandDetailActivity?>() {

    var listAdapter: BrandDetailTwoAdapter? = null
    /**
     * Category filter sent with every request; it is read from the "id" argument.
     */
    var categoryId: String? = null
    var brandId: String? = null
    var current: Int = 1
    var pages: Int = 1

    companion object {
        /**
         * s is stored under "id" and read back as categoryId, while brandId keeps its own key;
         * both keys must match initData.
         */
        fun newInstance(s: String?, brandId: String?): BrandDetailTwoFragment {
            val fragment = BrandDetailTwoFragment()
            val bundle = Bundle()
            bundle.putString("id", s)
            bundle.putString("brandId", brandId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
    }

    override fun initView() {
        listAdapter = BrandDetailTwoAdapter()
        rv_view.layoutManager = GridLayoutManager(context, 3)
        rv_view.adapter = listAdapter

        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // For example, with current 1 and pages 2, page 2 is requested and appended; once
                // current reaches pages, load-more just stops the spinner.
                if (current < pages) {
                    current++
                    getListData(1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh restarts at page 1, and type 0 makes the result replace the list.
                current = 1
                getListData(0)
            }
        })

        listAdapter?.setOnItemClickListener { adapter, view, position ->
            context?.let { SupplierGoodsDetailActivity.start(it, listAdapter?.getItem(position)?.id) }
        }
    }

    override fun initData() {
        categoryId = arguments?.getString("id")
        brandId = arguments?.getString("brandId")
        // current is still its initial 1 here, so the first load always requests page 1.
        getListData(0)
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_brand_detail_list
    }


    override fun addClick() {

    }


    /**
     * type 0 replaces the list and type 1 appends; onFail rolls current back only for type 1.
     */
    private fun getListData(type: Int) {
        EasyHttp.post(this)
            .api(
                SearchGoodsListApi()
                    .setBarCode("")
                    .setKeyword("")
                    .setSortKey("0")
                    .setSortType("1")
                    .setSupplierId("")
                    .setBrandId(brandId)
                    .setCategoryId(categoryId)
                    .setPageNum(current)
            )
            .request(object : HttpCallback<HttpData<SearchGoodsListApi.Bean?>>(this@BrandDetailTwoFragment) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                // Runs after success or failure, so both spinners always close; the no-data layout
                // is attached only after a request has ended.
                override fun onEnd(call: Call) {
                    hideDialog()
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()
                    listAdapter?.setEmptyView(R.layout.no_data)
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    // A failed load-more leaves the page counter on the last loaded page.
                    if (type == 1) {
                        current--
                    }
                }

                override fun onSucceed(data: HttpData<SearchGoodsListApi.Bean?>) {
                    // current and pages come straight from the bean. For example, current 2 of 2
                    // shows the no-more-data footer, and any earlier page re-enables load-more.
                    current = data.data?.current!!
                    pages = data.data?.pages!!
                    //判断是否是最后一页
                    if (current >= pages) {
                        refreshLayout?.finishLoadMoreWithNoMoreData()
                    } else {
                        refreshLayout?.resetNoMoreData()
                    }

                    val records = data.data?.records
                    if (type == 0) {
                        // Replacing on type 0 drops items from earlier pages, so a reload never
                        // mixes old and new results.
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

    /**
     * Only code 1118487 triggers a reload. It resets to page 1 and replaces the list the same way
     * a pull-to-refresh does, and any other code is ignored.
     */
    override fun receiveEvent(event: Event<Any>?) {
        if (event?.code == 1118487) {
            current = 1
            getListData(0)
        }
    }
}
