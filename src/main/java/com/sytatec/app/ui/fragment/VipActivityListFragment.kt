/*
 * Shows a paged, pull-to-refresh list of activity records, filtered by a status taken from the
 * "type" argument that newInstance stores. Each row can open a details screen or send a push
 * notification. The shared counters current and pages drive paging: onLoadMore advances current
 * and calls initVipActivityList(1), which appends the returned page. The first visible pass, a
 * refresh, a successful notification and a matching EventBus event each reset current to 1 and
 * call initVipActivityList(0), which replaces the list. initView must run before any request,
 * because the callbacks reach the adapter and refresh layout through it.
 */
package com.sytatec.app.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.app.BaseLazyFragment
import com.sytatec.app.http.api.SendActivityNotificationApi
import com.sytatec.app.http.api.VipActivityListApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.animator.CustomAnimation2
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.ui.activity.VipActivityDetailsActivity
import com.sytatec.app.ui.activity.VipActivityListActivity
import com.sytatec.app.ui.adapter.VipActivityListAdapter
import kotlinx.android.synthetic.main.fragment_vip_activity_list.*
import okhttp3.Call

class VipActivityListFragment : BaseLazyFragment<VipActivityListActivity>() {

    var vipActivityListAdapter: VipActivityListAdapter? = null
    /**
     * Status sent to VipActivityListApi; it stays 1 unless onFragmentFirstVisible maps a known
     * type.
     */
    private var status = 1
    /**
     * Page index last requested, overwritten by the server's value after each successful response;
     * pages holds the server's total page count.
     */
    var current = 1
    var pages = 1
    companion object{
        fun newInstance(type: String):VipActivityListFragment{
            val fragment = VipActivityListFragment()
            val bundle = Bundle()
            bundle.putString("type",type)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        val type = arguments?.getString("type")
        // 列表类型转换为接口的活动状态
        when (type) {
            "1" -> status = 1
            "2" -> status = 0
            "3" -> status = 2
        }
        initVipActivityList(0)

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_vip_activity_list
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }
    override fun initView() {
        with(rv_view) {
            //设置布局管理器
            layoutManager = LinearLayoutManager(context)
            //设置适配器
            adapter = VipActivityListAdapter().also { vipActivityListAdapter = it }
        }
        vipActivityListAdapter?.adapterAnimation = CustomAnimation2()
        vipActivityListAdapter?.isAnimationFirstOnly = true
        refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Example: with current 2 and pages 3, current becomes 3 and page 3 is appended;
                // with current 3 and pages 3, no request is made and the footer just closes.
                if (current < pages) {
                    current++
                    initVipActivityList(1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                current = 1
                initVipActivityList(0)
            }
        })
        vipActivityListAdapter?.setOnItemClickListener { _, _, position ->
            VipActivityDetailsActivity.start(requireContext(), vipActivityListAdapter?.data?.get(position)?.id.toString())
        }
        vipActivityListAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.st_send -> {
                    val item = adapter.data[position] as VipActivityListApi.Bean.Record
                    // Rows already marked as pushed are skipped, so tapping send on them does
                    // nothing.
                    if (!item.whetherPush) {
                        sendActivityNotification(item.id)
                    }
                }
            }
        }
    }

    override fun initData() {


    }

    override fun addClick() {

    }
    /**
     * 请求vip活动列表
     * */
    fun initVipActivityList(type: Int) {
        // A type of 0 replaces the adapter data with the returned page and any other value appends
        // it, but only a type of 1 rolls current back on failure.
        EasyHttp.post(this)
            .api(VipActivityListApi(current, status))
            .request(object : HttpCallback<HttpData<VipActivityListApi.Bean?>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                    // Both finish calls run after every request so that whichever indicator was
                    // started stops, and the empty view is set on each pass.
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()
                    vipActivityListAdapter?.setEmptyView(R.layout.no_data)


                }

                override fun onSucceed(data: HttpData<VipActivityListApi.Bean?>) {
                    // The server's numbers overwrite the local counters, so paging follows the
                    // response rather than the locally incremented value.
                    current = data.data?.current!!
                    pages = data.data?.pages!!
                    // At the last page the footer shows no more data; otherwise reset turns
                    // loading more back on after an earlier end state.
                    if (current >= pages) {
                        refreshLayout?.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout?.resetNoMoreData();
                    }
                    if (type == 0) {
                        vipActivityListAdapter?.setList(data.data?.records)
                    } else {
                        vipActivityListAdapter?.addData(data.data?.records!!)
                    }

                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    // Undoes the increment made in onLoadMore so the same page is asked for again
                    // on the next load-more.
                    if (type == 1) {
                        current--
                    }
                }


            })


    }
     //发送活动推送通知
    private fun sendActivityNotification(i: Int) {
        EasyHttp.post(this)
            .api(SendActivityNotificationApi(i))
            .request(object : HttpCallback<HttpData<Boolean?>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(result: HttpData<Boolean?>) {
                    // Reloads from page 1 so the list shows the server's state after the push.
                    current = 1
                    initVipActivityList(0)
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }

            })
    }

       override fun receiveEvent(event: Event<Any>?) {
        // 收到刷新列表的事件
        if (event?.code == 1118484) {
            current = 1
            initVipActivityList(0)
        }

       }

}
