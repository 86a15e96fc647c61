/*
 * Shows a paged list of notifications in a pull-to-refresh recycler view and opens a detail screen
 * chosen by each item's type when it is tapped. The paging state lives in current and pages. First
 * visibility, pull-to-refresh and one event-bus code reset current to 1 and replace the list.
 * Load-more increments current and appends the next page. getNotice sends the request, and its
 * callbacks copy the page numbers from the response, toggle the no-more-data footer and undo a
 * failed increment. initView must create noticeAdapter before addClick or any request uses it.
 */
package com.sytatec.app.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.app.BaseLazyFragment
import com.sytatec.app.http.api.NotificationListApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.animator.CustomAnimation2
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.ui.activity.HomeActivity
import com.sytatec.app.ui.activity.LedgerDetailsActivity
import com.sytatec.app.ui.activity.LedgerTurnoverDetailsActivity
import com.sytatec.app.ui.activity.StatisticsActivity
import com.sytatec.app.ui.activity.WithdrawalRecordActivity
import com.sytatec.app.ui.adapter.NoticeAdapter
import kotlinx.android.synthetic.main.fragment_notice.*
import okhttp3.Call

class NoticeFragment : BaseLazyFragment<HomeActivity>() {
    companion object {
        fun newInstance(): NoticeFragment {
            return NoticeFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_notice
    }

    lateinit var noticeAdapter: NoticeAdapter
    /**
     * current is the 1-based page last requested, and pages is the total page count from the last
     * successful response.
     */
    var current = 1
    var pages = 1
    /**
     * The adapter holds this same list, so changing it and then calling notifyDataSetChanged
     * refreshes the rows.
     */
    val listData = ArrayList<NotificationListApi.Bean.Record>()
    override fun initView() {
        noticeAdapter = NoticeAdapter(listData)
        rv_view.layoutManager = LinearLayoutManager(activity)
        rv_view.adapter = noticeAdapter
        noticeAdapter.adapterAnimation = CustomAnimation2()
        noticeAdapter.isAnimationFirstOnly = true
        refreshLayout.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // With current 2 and pages 3, page 3 is fetched and appended. With current 3 and
                // pages 3, only the loading spinner is stopped.
                if (current < pages) {
                    current++
                    getNotice(1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Type 0 makes a successful response clear the old rows before adding page 1.
                current = 1
                getNotice(0)
            }
        })
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        current = 1
        getNotice(0)
    }

    override fun addClick() {
        noticeAdapter.setOnItemClickListener { adapter, view, position ->
            when (noticeAdapter.data[position].itemType) {
                // Types 21, 22 and 23 open the same statistics screen with index 0, 1 and 2.
                21 -> { context?.let {
                    StatisticsActivity.start(it, 0, noticeAdapter.data[position].url.toString())
                }
                }
                22 -> {context?.let {
                    StatisticsActivity.start(it, 1, noticeAdapter.data[position].url.toString())
                }
                }
                23 -> {context?.let {
                    StatisticsActivity.start(it, 2, noticeAdapter.data[position].url.toString())
                }
                }
                24 -> {context?.let {
                    LedgerDetailsActivity.start(it, noticeAdapter.data[position].url.toString(), "3")
                }
                 }
                25 -> {
                    startActivity(WithdrawalRecordActivity::class.java)
                }
               26 ->context?.let {
                    LedgerTurnoverDetailsActivity.start(it, noticeAdapter.data[position].url.toString(), "4", "1")
                }
                27 ->context?.let {
                    LedgerTurnoverDetailsActivity.start(it, noticeAdapter.data[position].url.toString(), "4", "1")
                }
                28 ->context?.let {
                    LedgerDetailsActivity.start(it, noticeAdapter.data[position].url.toString(),"1")
                }
            }
        }
    }

    override fun initData() {

    }

    // type 0 replaces the list, any other type appends the loaded page
    private fun getNotice(type: Int) {
        EasyHttp.post(this)
            .api(NotificationListApi(current))
            .request(object : HttpCallback<HttpData<NotificationListApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()
                    // The placeholder is set only after a request ends, whether it succeeded or
                    // failed.
                    noticeAdapter.setEmptyView(R.layout.no_data)
                }

                override fun onSucceed(data: HttpData<NotificationListApi.Bean>) {
                    // Both values are asserted non-null, so a response without them throws here
                    // before the list is touched.
                    current = data.data?.current!!
                    pages = data.data?.pages!!
                    // After a refresh, resetNoMoreData re-enables load-more when pages remain.
                    if (current >= pages) {
                        refreshLayout?.finishLoadMoreWithNoMoreData()
                    } else {
                        refreshLayout?.resetNoMoreData()
                    }

                    if (type == 0) {
                        listData?.clear()
                    }
                    listData.addAll(data.data?.records!!)
                    noticeAdapter.notifyDataSetChanged()
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    // Only load-more raised current before the request, so only that path rolls it
                    // back. If page 3 fails, current returns to 2 and the next load-more asks for
                    // page 3 again.
                    if (type != 0) {
                        current--
                    }
                }
            })

    }

    override fun isStatusBarEnabled(): Boolean {
        return true
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun receiveEvent(event: Event<Any>?) {
        when (event?.code) {
            // This code reloads the list from page 1, the same way first visibility does.
            1118505 -> onFragmentFirstVisible()
        }
    }

}
