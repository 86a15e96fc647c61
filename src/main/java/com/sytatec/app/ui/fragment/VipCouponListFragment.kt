/*
 * Shows one status's coupons as a paged list, loaded from the server when the fragment first
 * becomes visible, on pull-to-refresh, on load-more and when a certain event arrives. The refresh
 * listener, the load-more listener and the request callback all share the current and pages
 * fields, and every successful reply overwrites both with the server's values. Tapping a row opens
 * the coupon's details, passing the coupon id as a string.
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
import com.sytatec.app.http.api.VipCouponListApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.animator.CustomAnimation2
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.ui.activity.CouponDetailsActivity
import com.sytatec.app.ui.activity.VipCouponListActivity
import com.sytatec.app.ui.adapter.VipCouponListAdapter
import kotlinx.android.synthetic.main.fragment_vip_coupon_list.*
import okhttp3.Call

class VipCouponListFragment : BaseLazyFragment<VipCouponListActivity>() {
    var vipCouponListAdapter: VipCouponListAdapter? = null
    /**
     * current is the page to request next; pages is the total page count from the last successful
     * reply.
     */
    var current = 1
    var pages = 1

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Map the tab type argument to the coupon status sent to the server
        when (arguments?.getString("type")) {
            "1" -> {
                status = 1
            }
            "2" -> {
                status = 0
            }
            "3" -> {
                status = 2
            }
        }
        // If the type argument is missing or unmatched, status keeps its initial 1; the first load
        // replaces any existing rows.
        initVipCouponList(0)

    }


    companion object {
        /**
         * The type is kept in the arguments and only read when the fragment first becomes visible.
         */
        fun newInstance(type: String?): VipCouponListFragment {
            val fragment = VipCouponListFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView() {
        rv_view.layoutManager = LinearLayoutManager(context)
        rv_view.adapter = VipCouponListAdapter().also {
            vipCouponListAdapter = it
        }
        vipCouponListAdapter?.adapterAnimation = CustomAnimation2()
        vipCouponListAdapter?.isAnimationFirstOnly = true
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // With current 2 and pages 3, current becomes 3 before the request sends it; with
                // current equal to pages no request is made and only the spinner stops.
                if (current < pages) {
                    current++
                    initVipCouponList(1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to page 1 makes the request ask for the first page, and type 0 makes
                // it replace the list.
                current = 1
                initVipCouponList(0)
            }
        })

        vipCouponListAdapter?.setOnItemClickListener { adapter, view, position ->
            CouponDetailsActivity.start(
                context!!,
                vipCouponListAdapter?.data?.get(position)?.id.toString()
            )
        }
    }

    /**
     * The status sent with every request; it changes only in onFragmentFirstVisible.
     */
    private var status = 1

    /** [type] 0 replaces the list, any other value appends the next page. */
    fun initVipCouponList(type: Int) {
        EasyHttp.post(this).api(VipCouponListApi(current, status)).request(object :
            HttpCallback<HttpData<VipCouponListApi.Bean>>(this) {
            override fun onStart(call: Call) {
                showDialog()
            }

            // Runs after success or failure, so both indicators stop whichever one started the
            // load.
            override fun onEnd(call: Call) {
                hideDialog()
                refreshLayout?.finishLoadMore()
                refreshLayout?.finishRefresh()
                vipCouponListAdapter?.setEmptyView(R.layout.no_data)
            }

            override fun onFail(e: Exception) {
                super.onFail(e)
                // Undoes the page advance made in onLoadMore, so the next load-more asks for the
                // same page again.
                if (type != 0) current--
            }

            override fun onSucceed(data: HttpData<VipCouponListApi.Bean>) {
                current = data.data?.current!!
                pages = data.data?.pages!!
                // With current 3 and pages 3 the footer shows no more data; with current 1 and
                // pages 4 it is reset, so load-more works again after a refresh.
                if (current >= pages) {
                    refreshLayout?.finishLoadMoreWithNoMoreData()
                } else {
                    refreshLayout?.resetNoMoreData()
                }
                if (type == 0) {
                    vipCouponListAdapter?.setList(data.data?.records)
                } else {
                    vipCouponListAdapter?.addData(data.data?.records!!)
                }

            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_vip_coupon_list
    }

    override fun initData() {
    }

    override fun addClick() {
    }

    /**
     * Returning true makes receiveEvent get bus events.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun receiveEvent(event: Event<Any>?) {

        // Code 1118483 reloads from page 1 like a pull-to-refresh; other codes are ignored.
        when (event?.code) {
            1118483 -> {
                current = 1
                initVipCouponList(0)
            }
        }
    }
}
