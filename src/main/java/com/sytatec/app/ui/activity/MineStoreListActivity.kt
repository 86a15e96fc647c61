/*
 * Shows a paged list of stores fetched from MineQueryMerByShopApi by GET, using the same refresh
 * and load-more flow through getInfo. The shared current page sets which page is requested, and
 * pages bounds load-more. Type 0 replaces the adapter's list and type 1 appends to it. Tapping a
 * row passes the row's id to MineStoreManagementActivity, and the title bar's right button opens
 * MineStoreSettingsActivity.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.bar.TitleBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.MineQueryMerByShopApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.ui.adapter.MineStoreManagementAdapter
import kotlinx.android.synthetic.main.mine_store_management_activity.*
import okhttp3.Call

/**
 * 门店管理
 */
class MineStoreListActivity : AppActivity() {

    companion object {
        @Log
        fun start(context: Context) {
            val intent = Intent(context, MineStoreListActivity::class.java)
            // Without an Activity context, Android needs FLAG_ACTIVITY_NEW_TASK to start the
            // screen.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private // 页码
    var current: Int = 1
    /**
     * The load-more check and the no-more-data check in onSucceed both compare current against
     * this value.
     */
    private var pages: Int = 1
    private var mineStoreManagementAdapter: MineStoreManagementAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.mine_store_management_activity
    }

    override fun initView() {
        mineStoreManagementAdapter = MineStoreManagementAdapter()
        rv_view.layoutManager = LinearLayoutManager(this)
        rv_view.adapter = mineStoreManagementAdapter
        refreshLayout.run {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Example: with current 1 and pages 1, load-more stops the spinner and sends
                    // no request.
                    if (current < pages) {
                        current++
                        getInfo(1)
                    } else {
                        refreshLayout.finishLoadMore()
                    }
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Set before getInfo, because the request takes current when it is built.
                    current = 1
                    getInfo(0)
                }
            })
        }

    }

    override fun initData() {
        getInfo(0)
    }

    override fun addClick() {
        mineStoreManagementAdapter?.setOnItemClickListener { adapter, view, position ->
            context?.run {
                val record = mineStoreManagementAdapter!!.data[position]
                val id = record.id
                MineStoreManagementActivity.start(this, id.toString())
            }
        }
    }


    override fun onRightClick(titleBar: TitleBar?) {
        super.onRightClick(titleBar)
        MineStoreSettingsActivity.start(this)
    }

    fun setData(list: MutableList<String>) {
        // Appends the ten strings "0" to "9" to the given list.
        for (i in 0..9) {
            list.add(i.toString())
        }
    }

    /**
     * 请求接口
     */
    private fun getInfo(type: Int) {
        // current is read here, so it has to be updated before this call.
        EasyHttp.get(this)
            .api(MineQueryMerByShopApi(current))
            .request(object : HttpCallback<HttpData<MineQueryMerByShopApi.Bean>>(this) {

                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()
                    // Set after each request, so the no_data layout shows when the list is empty.
                    mineStoreManagementAdapter!!.setEmptyView(R.layout.no_data);
                }

                override fun onSucceed(data: HttpData<MineQueryMerByShopApi.Bean>) {
                    // Compares the local current and pages, since this callback does not write the
                    // response back into them.
                    if (current >= pages) {
                        refreshLayout?.finishLoadMoreWithNoMoreData()
                    } else {
                        refreshLayout?.resetNoMoreData()
                    }
                    if (type == 0) {
                        mineStoreManagementAdapter?.setList(data.data)
                    } else {
                        val data1 = data.data
                        // A null list on load-more leaves the adapter unchanged, whereas a refresh
                        // passes it straight to setList.
                        if (data1 != null) {
                            mineStoreManagementAdapter?.addData(data1)
                        }
                    }
                }
            })
    }

}
