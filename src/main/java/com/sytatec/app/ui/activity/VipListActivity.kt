/*
 * Shows a searchable, paged list of members with pull-to-refresh and load-more. Every fetch goes
 * through initVipList, which posts the current page number, the search box text and the stored
 * shop id. Type 0 replaces the adapter's rows and type 1 appends them. The refresh, load-more,
 * search and event paths all share the counters current and pages, and each successful response
 * overwrites them. Tapping a row opens VipDetailsActivity with that row's ids and bean.
 */
package com.sytatec.app.ui.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.orhanobut.hawk.Hawk
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.VipListApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.animator.CustomAnimation2
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.ui.adapter.VipListAdapter

import kotlinx.android.synthetic.main.activity_vip_list.*

import okhttp3.Call

class VipListActivity : AppActivity() {

    var vipListAdapter: VipListAdapter?=null

    override fun getLayoutId(): Int {
        return R.layout.activity_vip_list
    }

    override fun initView() {
        setEdittextClick()
        rv_view.layoutManager = LinearLayoutManager(getContext())
        vipListAdapter = VipListAdapter()
        rv_view.adapter = vipListAdapter

        vipListAdapter?.adapterAnimation = CustomAnimation2() //设置动画
        vipListAdapter?.isAnimationFirstOnly = true //是否第一次显示动画

        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh goes back to page 1 and uses type 0, so the first page replaces the rows
                // already shown.
                current = 1
                initVipList(0)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // A new page is requested only while the last response reported more pages, so
                // load-more only closes its indicator once the counters meet.
                if (current < pages) {
                    // This is raised before the request so initVipList sends the next page number,
                    // and onFail lowers it again if that request fails.
                    current += 1
                    initVipList(1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }
        })

        vipListAdapter?.setOnItemClickListener { adapter, view, position ->
            val bean = vipListAdapter?.data?.get(position)
            // Both ids are passed as strings, together with the whole bean.
            VipDetailsActivity.start(this, bean!!.memberId!!.toString(), bean.memberMerchantId!!.toString(),bean)
        }
    }

    private fun setEdittextClick() {
        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Clearing the box reloads page 1 with an empty query. Typing non-empty text does
                // not fetch until the search key is pressed.
                if (TextUtils.isEmpty(s)) {
                    current = 1
                    initVipList(0)
                }
            }
        })
        et_search.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {//搜索按钮
                // The search key restarts from page 1 with the box's text and then closes the
                // keyboard.
                current = 1
                initVipList(0)
                hideKeyboard(et_search)
                return@OnEditorActionListener false
            }
            return@OnEditorActionListener true
        })
    }

    override fun initData() {
        current = 1
        initVipList(0)
    }

    private var current = 1
    /**
     * This holds the total number of pages from the last successful response. Its starting value
     * of 1 makes load-more refuse to fetch before the first reply.
     */
    private var pages = 1
    /**
     * 获取会员列表
     */
    private fun initVipList(type:Int) {
        EasyHttp.post(this)
            .api(VipListApi(current,et_search.text.toString(),Hawk.get(AppConfig.shop_id)))
            .request(object :HttpCallback<HttpData<VipListApi.Bean>>(this){
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                    // This runs after the request ends, so both indicators close on success and
                    // failure alike.
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()
                    vipListAdapter?.setEmptyView(R.layout.no_data)
                }

                override fun onSucceed(data: HttpData<VipListApi.Bean>) {
                    current = data.data?.current!!
                    pages = data.data?.pages!!
                    // For example, a reply with current 3 and pages 3 marks that there is no more
                    // data. A reply with current 2 of 3 enables load-more again.
                    if (current >= pages) {
                        refreshLayout?.finishLoadMoreWithNoMoreData()
                    } else {
                        refreshLayout?.resetNoMoreData()
                    }

                    if (type == 0) {
                        vipListAdapter?.setList(data.data?.records)
                    } else {
                        // New page rows go after the existing ones, while type 0 uses setList to
                        // replace them.
                        vipListAdapter?.addData(data.data!!.records!!)
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    // This undoes the increment made in onLoadMore, so the next load-more asks for
                    // the same page again.
                    if (type != 0) {
                        current -= 1
                    }

                }
            })
    }



    override fun addClick() {
    }

    override fun isRegisterEventBus(): Boolean = true

    override fun receiveEvent(event: Event<Any>?) { //普通模式
        // An event with this code reloads the list from page 1 through initData.
        if (event?.code == 1118482) {
            initData()
        }
    }
}
