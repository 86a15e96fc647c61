/*
 * Shows a paged, pull-to-refresh list of express discount records inside ExpressDiscountActivity,
 * loaded through ExpressDiscounListApi. The "type" argument picks the status flag sent with every
 * request, and the first load starts when the fragment first becomes visible. Refresh and event
 * code 1118487 reset current to 1 and replace the list, while load-more increments current and
 * appends. After each successful response, the server's current and pages overwrite the local
 * values and decide whether load-more stays enabled; a failed append rolls current back.
 */
package com.sytatec.app.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.app.BaseLazyFragment
import com.sytatec.app.http.api.ExpressDiscounListApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.animator.CustomAnimation2
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.ui.activity.ExpressDiscountActivity
import com.sytatec.app.ui.activity.ExpressDiscountAddEditActivity
import com.sytatec.app.ui.adapter.ExpressDiscounListAdapter
import okhttp3.Call

class ExpressDiscounListFragment : BaseLazyFragment<ExpressDiscountActivity>() {



    private var expressDiscounListAdapter: ExpressDiscounListAdapter? = null

    /**
     * Sent as the second argument of each request: true for type "1", false for type "2".
     */
    private var status = true

    /**
     * current is the 1-based page last requested and pages is the server's page total. Both start
     * at 1, so a load-more before the first response reports no more data.
     */
    var current =1
    var pages =1

    companion object {

        /**
         * The type is stored as a string argument and read only in onFragmentFirstVisible, so it
         * takes effect before the first request.
         */
        fun newInstance(type: String): ExpressDiscounListFragment {
            val fragment = ExpressDiscounListFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_express_discoun_list
    }

    override fun initData() {
    }



    override fun addClick() {
    }
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun initView() {

        val recyclerView = findViewById<RecyclerView>(R.id.rv_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        expressDiscounListAdapter =
            ExpressDiscounListAdapter().also {
                recyclerView.adapter = it
            }

        expressDiscounListAdapter?.adapterAnimation = CustomAnimation2()
        expressDiscounListAdapter?.isAnimationFirstOnly = true

        var refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // With current 3 and pages 3, no request is sent and the footer shows its
                // no-more-data state.
                if (current >= pages) {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                    return
                }
                // current is raised before the request so the API asks for the next page; onFail
                // lowers it again if the request fails.
                current++
                initExpressDiscounList(1)
            }
            override fun onRefresh(refreshLayout: RefreshLayout) {
                current = 1
                initExpressDiscounList(0)
            }

        })

        expressDiscounListAdapter?.setOnItemClickListener { adapter, view, position ->
             var item = adapter.data[position] as ExpressDiscounListApi.Bean.Record
            ExpressDiscountAddEditActivity.start(requireContext(), false,"${item.id}")
        }
    }

     /**
      * A type of 0 replaces the adapter's list, and any other value appends. Only type 1 is rolled
      * back on failure.
      */
     fun initExpressDiscounList( type : Int) {
        EasyHttp.post(this)
                .api(ExpressDiscounListApi(current, status))
                .request(object  : HttpCallback<HttpData<ExpressDiscounListApi.Bean?>>(this){
                    override fun onStart(call: Call) {
                         showDialog()
                    }

                    // Both finish calls run whichever gesture started the request, so the refresh
                    // and load-more indicators stop even after a failure.
                    override fun onEnd(call: Call) {
                        hideDialog()
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                        getExpressDiscounListAdapter()?.setEmptyView(R.layout.no_data)
                    }

                    override fun onSucceed(data: HttpData<ExpressDiscounListApi.Bean?>) {

                        // The response's page values replace the local ones, and a missing body or
                        // field throws here.
                        current = data.data?.current!!
                        pages = data.data?.pages!!

                        // Resetting after a refresh that reports more pages turns load-more back
                        // on after an earlier no-more-data state.
                        if (current >= pages) {
                            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                        }else{
                            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.resetNoMoreData()
                        }

                        if (type == 0)
                            getExpressDiscounListAdapter()?.setList(data.data?.records)
                        else
                            getExpressDiscounListAdapter()?.addData(data.data?.records!!)
                    }

                    override fun onFail(e: Exception) {
                        super.onFail(e)
                        // This restores the page number raised in onLoadMore so the next load-more
                        // asks for the same page again.
                        if (type == 1) {
                            current--
                        }
                    }
                })
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()

        // A missing type or any value other than "1" or "2" leaves status at its default of true.
        var type = arguments?.getString("type")
        when(type){
            "1"->{
                status = true
            }
            "2"->{
                status = false
            }
        }

        initExpressDiscounList(0)
    }
    override fun receiveEvent(event: Event<Any>?) {
        // Event code 1118487 reloads from the first page and replaces the list, as a
        // pull-to-refresh does.
        when (event?.code) {
            //刷新列表
            1118487->{
                current =1
                initExpressDiscounList(0)
            }
            else -> {
            }
        }
    }

    fun getExpressDiscounListAdapter(): ExpressDiscounListAdapter? {
        return expressDiscounListAdapter
    }
    fun setExpressDiscounListAdapter(expressDiscounListAdapter: ExpressDiscounListAdapter?) {
        this.expressDiscounListAdapter = expressDiscounListAdapter
    }

}
