/*
 * Shows a paged list of records from HomeBannerApi, with pull-to-refresh, load-more and a tap that
 * opens a record's detail page in BrowserActivity. The refresh listener and initData set the page
 * number to 1 and ask for a replace (type 0). Load-more raises the page number and asks for an
 * append (type 1). The request callback stores the server's page number and page count back into
 * the shared fields.
 */
package com.sytatec.app.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.orhanobut.hawk.Hawk
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.HomeBannerApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.animator.CustomAnimation2
import com.sytatec.app.ui.adapter.IndustryDynamicsListAdapter
import okhttp3.Call

class IndustryDynamicsActivity : AppActivity() {
    /**
     * Page to request next, 1-based; raised before a load-more request and lowered again if that
     * request fails.
     */
    var current:Int=1
    /**
     * Total page count from the last response; starts at 1 so load-more does nothing until a
     * response arrives.
     */
    var pages:Int=1
    var industryDynamicsListAdapter:IndustryDynamicsListAdapter= IndustryDynamicsListAdapter()
    override fun getLayoutId(): Int {
        return R.layout.activity_industry_dynamics
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.rv_view).layoutManager = LinearLayoutManager(getContext())
        findViewById<RecyclerView>(R.id.rv_view).adapter = industryDynamicsListAdapter
//设置列表项动画
        industryDynamicsListAdapter?.adapterAnimation = CustomAnimation2()
//是否只第一次显示动画
        industryDynamicsListAdapter?.isAnimationFirstOnly = true
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // For example, with current 2 and pages 3, page 3 is fetched and appended; with
                // current 3 and pages 3, the spinner just stops.
                if (current<pages){
                    current=current+1
                    initIndustryDynamicsList(1)
                }else{
                    refreshLayout.finishLoadMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Going back to page 1 lets the type 0 request replace the whole list.
                current=1
                initIndustryDynamicsList(0)
            }
        })

        industryDynamicsListAdapter.setOnItemClickListener { adapter, view, position ->
            val server =
                adapter.data[position]
            ((server) as HomeBannerApi.Bean.FindDynamic.Record).let {
                BrowserActivity.start(
                    this,
                    it.detailUrl + "?id="+it.id.toString()+"&token=" + Hawk.get<Any?>(AppConfig.token).toString()
                )
            }

        }
    }
    override fun initData() {
        current=1
        initIndustryDynamicsList(0)
    }
    override fun addClick() {

    }

    private fun initIndustryDynamicsList(type: Int) {
        // Asks for page current with a page size of 10; the type flag only decides, in onSucceed,
        // whether rows are replaced or appended.
        EasyHttp.post(this).api(HomeBannerApi(current,10,"4")).request(object :
            HttpCallback<HttpData<HomeBannerApi.Bean>>(this) {
            override fun onStart(call: Call) {
                showDialog()
            }

            // Runs after both success and failure, so both refresh indicators always stop here.
            override fun onEnd(call: Call) {
                hideDialog()
                findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                industryDynamicsListAdapter?.setEmptyView(R.layout.no_data)
            }

            override fun onSucceed(data: HttpData<HomeBannerApi.Bean>) {
                // The !! throws if the response has no findDynamic, current or pages.
                current=data?.data?.findDynamic?.current!!.toInt()
                pages=data?.data?.findDynamic?.pages!!.toInt()
                if (current>=pages){
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                }else{
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.resetNoMoreData();//恢复上拉状态
                }
                if(type==0){
                    industryDynamicsListAdapter?.setList(data?.data?.findDynamic?.records)
                }else{
                    industryDynamicsListAdapter?.addData(data?.data?.findDynamic?.records!!)
                }
            }

            override fun onFail(e: Exception) {
                super.onFail(e)
                // Undoes the increment from onLoadMore so the next pull asks for the same page
                // again.
                if (type==1) current=current-1
            }
        })
    }
}
