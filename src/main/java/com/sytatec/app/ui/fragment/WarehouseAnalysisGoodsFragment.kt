/*
 * Shows a paged list of warehouse analysis records for request type "3", filtered by search text,
 * shop, a start and end time and a last-days value. newInstance stores the filters in the
 * arguments and onCreate reads them back. Becoming visible, pull-to-refresh, a search and a
 * matching event all reset current to 1 and call initDataList(0), which replaces the list.
 * Load-more raises current and calls initDataList(1), which appends. Each successful response
 * overwrites current and pages, and the next load-more decision depends on them.
 */
package com.sytatec.app.ui.fragment

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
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
import com.sytatec.app.ui.popup.StockSelectClientPopupView
import kotlinx.android.synthetic.main.activity_warehouse_analysis_goods.*
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

class WarehouseAnalysisGoodsFragment : BaseLazyFragment<WarehouseAnalysisDetailsActivity>() {

    companion object {

        /**
         * The filters go into the arguments Bundle so they survive fragment recreation, and
         * onCreate reads them back under the same four keys.
         */
        fun newInstance(
            shopId: String?,
            date: String?,
            startTime: String?,
            endTime: String?
        ): WarehouseAnalysisGoodsFragment {
            val mFragment: WarehouseAnalysisGoodsFragment = WarehouseAnalysisGoodsFragment()
            val mBundle = Bundle()
            mBundle.putString("shopId", shopId)
            mBundle.putString("date", date)
            mBundle.putString("startTime", startTime)
            mBundle.putString("endTime", endTime)
            mFragment.arguments = mBundle
            return mFragment
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_warehouse_analysis_goods
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    private var stockSelectClientPopupView: StockSelectClientPopupView? = null

    var warehouseAnalysisOtherAdapter: WarehouseAnalysisOtherAdapter? = null

    /**
     * current is the page number to request and pages is the total page count the server reports;
     * each successful response overwrites both.
     */
    var current = 1
    var pages = 1

    /**
     * These defaults last only until onCreate, which replaces them with the argument values, or
     * null where a key is absent.
     */
    private var shopId: String? = ""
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

    /**
     * isVis lets receiveEvent reload only while the fragment is shown. Each time it becomes
     * visible, the list reloads from page 1 with the current filters.
     */
    private var isVis = false
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            current = 1
            initDataList(0)
        }
        isVis = isVisibleToUser
    }


    override fun initData() {

    }

    override fun initView() {
        rv_view.layoutManager = LinearLayoutManager(context)
        rv_view.adapter = WarehouseAnalysisOtherAdapter().also { warehouseAnalysisOtherAdapter = it }

        warehouseAnalysisOtherAdapter?.adapterAnimation = CustomAnimation2()
        warehouseAnalysisOtherAdapter?.isAnimationFirstOnly = true

        // Load-more requests the next page only while pages remain. For example, with current 2
        // and pages 3 it requests page 3. With current 3 and pages 3 it only stops the footer
        // spinner.
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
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
    }

    /**
     * The keyboard search action and the search icon both restart from page 1, so results from an
     * earlier query are replaced and not appended.
     */
    override fun addClick() {
        et_search.setOnEditorActionListener(TextView.OnEditorActionListener
        { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //隐藏键盘
                current = 1
                initDataList(0)
                hideKeyboard(et_search)
                return@OnEditorActionListener true
            }
            false
        })

        iv_search.onClick {
            current = 1
            initDataList(0)
            hideKeyboard(et_search)
        }
    }

    /**
     * Type 0 replaces the adapter list and any other type appends to it. The search text is read
     * from the field when the request is built, not when it was typed.
     */
    private fun initDataList(type: Int) {
        EasyHttp.post(this).api(
            WarehouseAnalysisOtherApi()
                .type("3")
                .search(et_search?.text?.toString() ?: "")
                .shopId(shopId)
                .pageNum(current)
                .startTime(startTime)
                .endTime(endTime)
                .lastDays(date)
        )
            .request(object : HttpCallback<HttpData<WarehouseAnalysisOtherApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                // onEnd runs after both success and failure, so the dialog and both refresh
                // spinners always stop. The empty view appears once a response has arrived.
                override fun onEnd(call: Call) {
                    hideDialog()
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()
                    warehouseAnalysisOtherAdapter?.setEmptyView(R.layout.no_data)
                }

                override fun onSucceed(data: HttpData<WarehouseAnalysisOtherApi.Bean>) {
                    current = data.data?.current!!
                    pages = data.data?.pages!!

                    // When the last page is reached, the footer shows no more data. Otherwise it
                    // is reset, so after a refresh, load-more works again.
                    if (current >= pages) {

                        refreshLayout?.finishLoadMoreWithNoMoreData()

                    } else {

                        refreshLayout?.resetNoMoreData()
                    }

                    if (type == 0) {
                        warehouseAnalysisOtherAdapter?.setList(data.data?.records)
                    } else {
                        warehouseAnalysisOtherAdapter?.addData(data.data?.records!!)
                    }
                }

                // A failed append undoes the increment from onLoadMore. For example, current goes
                // 2→3, the request fails, and current returns to 2, so the next load-more asks for
                // page 3 again.
                override fun onFail(e: Exception) {
                    super.onFail(e)
                    if (type != 0) {
                        current--
                    }
                }


            })
    }

    /**
     * On this event code, the four filters are replaced from data through data4 in that order. If
     * the fragment is hidden, no request is made now, and the new filters are used when it next
     * becomes visible.
     */
    override fun receiveEvent(event: Event<Any>?) {
        when (event?.code) {
            1118528 -> {
                shopId = event?.data.toString()
                date = event?.data2.toString()
                startTime = event?.data3.toString()
                endTime = event?.data4.toString()

                if (isVis) {
                    current = 1
                    initDataList(0)
                }
            }
        }
    }

}
