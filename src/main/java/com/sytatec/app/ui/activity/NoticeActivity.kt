/*
 * Shows a paged list of notices: a RecyclerView backed by listData, filled from
 * NotificationListApi through getNotice. A SmartRefreshLayout drives the paging. Pull-to-refresh
 * reloads page 1 and replaces the list, and load-more asks for the next page and appends it. The
 * refresh listener, getNotice and its callback all share current and pages: the listener moves
 * current before a request, and onSucceed overwrites both with the server's values. Tapping an
 * item opens another screen chosen by its itemType, and an event with code 1118505 reloads from
 * page 1.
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
import com.sytatec.app.http.api.NotificationListApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.animator.CustomAnimation2
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.ui.adapter.NoticeAdapter
import okhttp3.Call

/**
 * 消息公告
 */
class NoticeActivity :AppActivity(){
    /**
     * Created in initView; addClick and getNotice read it, so they depend on initView having run
     * first, since a lateinit read before assignment throws.
     */
    lateinit var  noticeAdapter:NoticeAdapter
    private var current :Int =1//当前页
    private var pages = 1//总页数
    /**
     * Passed to the adapter in initView; getNotice changes this list in place and then calls
     * notifyDataSetChanged.
     */
    private var listData = java.util.ArrayList<NotificationListApi.Bean.Record>()

    override fun getLayoutId(): Int {
        return R.layout.activity_notice
    }
    override fun initView() {
        noticeAdapter = NoticeAdapter(listData)
        findViewById<RecyclerView>(R.id.rv_view)!!.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_view)!!.adapter = noticeAdapter
        noticeAdapter.adapterAnimation = CustomAnimation2()
        noticeAdapter.isAnimationFirstOnly = true

        findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Requests another page only while current is below pages. For example, with
                // current 2 and pages 2, the spinner stops without a request. current is raised
                // before getNotice so NotificationListApi(current) asks for the next page.
                if (current < pages) {
                    //存在下一页数据
                    current++
                    getNotice(1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh restarts at page 1, and type 0 makes onSucceed clear the list before
                // adding the new records.
                current = 1
                getNotice(0)
            }
        })
    }

    override fun initData() {
        current=1
        getNotice(0)
    }

    override fun addClick() {
        noticeAdapter.setOnItemClickListener { adapter, view, position ->
           val url = "${noticeAdapter.data[position].url}"
           // itemType picks the target screen. Types 21, 22 and 23 open the statistics screen with
           // 0, 1 and 2; 26 and 27 share one target; 24 and 34 share another. Any type not listed
           // does nothing on tap.
           when(noticeAdapter.data[position].itemType){
               //统计数据
               21->{
                   StatisticsActivity.start(this,0,url)
               }
               22->{
                   StatisticsActivity.start(this,1,url)
               }
               23->{
                   StatisticsActivity.start(this,2,url)
               }
               25->{
                   startActivity(WithdrawalRecordActivity::class.java)
               }
               26->{
                   LedgerTurnoverDetailsActivity.start(this,url,"4","1")
               }
               27->{
                   LedgerTurnoverDetailsActivity.start(this,url,"4","1")
               }
               28->{
                   LedgerDetailsActivity.start(this,url,"1")
               }
               29->{
                    startActivity(WarehouseWarningActivity::class.java)
               }
               24,34->{
                   LedgerDetailsActivity.start(this,url,"3")
               }
               30->{
                   // Builds url?token=<saved token>&key=Android&bulletinId=<item id>, with the
                   // token read from Hawk under AppConfig.token.
                   var urlTwo = StringBuilder()
                   urlTwo.append(url).append("?token=").append(Hawk.get<String>(AppConfig.token)).append("&key=Android")
                           .append("&bulletinId=").append(noticeAdapter.data[position].bulletinId)
                   NoticeSystemBrowserActivity.start(this,urlTwo.toString(),"消息公告")
               }
           }
        }
    }

    /**
     * @param type:第一次0，加载1
     */
    private fun getNotice(type: Int) {
        try {
            // The page number is taken from current at the moment the request is built.
            EasyHttp.post(this)
                    .api(NotificationListApi(current))
                    .request(object : HttpCallback<HttpData<NotificationListApi.Bean>>(this@NoticeActivity) {
                        override fun onStart(call: Call) {
                            showDialog()
                        }

                        // Runs after the request ends, whichever gesture started it, so both the
                        // load-more and refresh spinners are stopped here.
                        override fun onEnd(call: Call) {
                            hideDialog()
                            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                            noticeAdapter.setEmptyView(R.layout.no_data)
                        }

                        override fun onSucceed(data: HttpData<NotificationListApi.Bean>) {
                            // The server's page values replace the local ones; the !! throws if
                            // data or these fields are null.
                            current = data.data?.current!!
                            pages = data.data?.pages!!

                            // With current 3 and pages 3, load-more is marked as having no more
                            // data. Otherwise the flag is reset, so paging works again after a
                            // refresh.
                            if (current >= pages) {
                                findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                            } else {
                                findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.resetNoMoreData()
                            }
                            if (type == 0) {
                                listData.clear()
                            }
                            listData.addAll(data.data?.records!!)
                            noticeAdapter.notifyDataSetChanged()
                        }
                        override fun onFail(e: Exception) {
                            // Load-more had already incremented current, so a failed request steps
                            // it back and the same page is asked for next time. Refresh has
                            // nothing to undo.
                            if (type == 1) {
                                current--
                            }
                            super.onFail(e)
                        }
                    })
        }catch (e: Exception) {
            // Shows this toast if building or sending the request throws.
            toast("服务异常，请退出登录后重试")
        }
    }

    override fun isRegisterEventBus() = true
    override fun receiveEvent(event: Event<Any>?) {
        when (event?.code) {
            // This event code reloads the same way as initData: page 1, replacing the list.
            1118505 -> {
                initData()
            }
        }
    }
}
