/*
 * Shows a paged, pull-to-refresh list of monitor categories fetched with EasyHttp and drawn by
 * MonitorAdapter. initView builds the list and wires the refresh layout, then initData loads the
 * first page. Later refresh and load-more gestures call getInfo with a flag that decides whether
 * the response replaces the list or is appended to it. The current and pages fields are shared by
 * the gesture listener and the response callback to decide whether another page may be requested.
 * Taps on the two more buttons inside rows open bottom popups that are built once and reused.
 */
package com.sytatec.app.monitor.haowangyun

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.entity.node.BaseNode
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.huawei.holobasic.utils.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.MineGetCategoriesApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.animator.CustomAnimation2
import kotlinx.android.synthetic.main.activity_montor.*
import okhttp3.Call

class MonitorActivity : AppActivity() {

    companion object {
        @Log
        fun start(context: Context) {
            val intent = Intent(context, MonitorActivity::class.java)
            // Adds FLAG_ACTIVITY_NEW_TASK only when the caller is not an Activity, because Android
            // requires a new task when an activity is started from such a context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_montor
    }

    private var deviceId: String? = null
    private var deviceType: String? = null
    internal var monitorAdapter: MonitorAdapter? = null
    private var monitorMorePopupView: MonitorMorePopupView? = null
    private var monitorEquipmentMorePopupView: MonitorEquipmentMorePopupView? = null
    /**
     * Page number sent with each request: reset to 1 on refresh and raised by one before each
     * load-more fetch.
     */
    internal var current = 1
    /**
     * Page count compared against current, so load-more only fetches while current is below it.
     */
    internal var pages = 1
    private var keyword = ""
    /**
     * Runs the first fetch in replace mode (type 0), so the list starts from page one.
     */
    override fun initData() {
        getInfo(0)
    }

    override fun initView() {
        deviceId = intent.getStringExtra("deviceId")
        deviceType = intent.getStringExtra("deviceType")

        // statusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            StatusBarUtil.setLightStatusBarColor(this)
            window.statusBarColor = resources.getColor(R.color.bg_settings)
        }
        monitorAdapter = MonitorAdapter()
        rv_view.layoutManager = LinearLayoutManager(this)
        rv_view.adapter = monitorAdapter
        monitorAdapter?.adapterAnimation = CustomAnimation2()
        // Keeps CustomAnimation2 from replaying when rows scroll back into view.
        monitorAdapter?.isAnimationFirstOnly = true
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Example: with pages 3 and current 2, current becomes 3 and page 3 is appended;
                // if current is already 3, the footer is closed without a request.
                if (current < pages) {
                    current++
                    getInfo(1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }

            // Goes back to page one and replaces the list instead of appending.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                current = 1
                getInfo(0)
            }

        })
    }

    override fun addClick() {
        // Fires only for the view ids registered in MonitorAdapter through addChildClickViewIds;
        // the position is not passed on, so both popups are opened without regard to the tapped
        // row.
        monitorAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_more -> {
                    showMonitorPopupView()
                }
                R.id.iv_item_more -> {
                    showMonitorEquipmentPopupView()
                }
            }
        }
    }

    /**
     * A type of 0 replaces the adapter contents with the response, and any other value appends it;
     * the request always uses the current and keyword fields.
     */
    private fun getInfo(type: Int) {
        EasyHttp.post(this)
            .api(MineGetCategoriesApi(current, keyword))
            .request(object : HttpCallback<HttpData<MutableList<MineGetCategoriesApi.BeanItem>?>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                // Runs after success or failure, so the refresh and load-more indicators both stop
                // whichever gesture started the request, and the no_data layout is set as the
                // empty view.
                override fun onEnd(call: Call) {
                    hideDialog()
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()

                    monitorAdapter?.setEmptyView(R.layout.no_data)
                }

                override fun onSucceed(data: HttpData<MutableList<MineGetCategoriesApi.BeanItem>?>) {
                    // Once the last known page is reached, the footer switches to its no-more-data
                    // state; otherwise resetNoMoreData clears that state if an earlier load left
                    // it set.
                    if (current >= pages) {
                        refreshLayout?.finishLoadMoreWithNoMoreData()
                    } else {
                        refreshLayout?.resetNoMoreData()
                    }
                    //level 2 ,3 各算一种类型
                    var newData: MutableList<MineGetCategoriesApi.BeanItem> = arrayListOf()
                    var pos: Int = 0
                    // Only the children of each top-level item are kept and flattened into one
                    // list, and the top-level items are not shown. Items with null or empty
                    // children add nothing: two parents with 3 and 0 children give 3 rows.
                    while (pos < data.data!!.size) {
                        if (data.data!![pos].children != null && data.data!![pos].children!!.isNotEmpty()) {
                            newData.addAll(data.data!![pos].children!!)
                        }
                        pos++
                    }
                    if (type == 0) {
                        // The cast treats the BeanItem list as nodes, and
                        // MonitorAdapter.getItemType casts each one back.
                        monitorAdapter?.setList(newData as MutableList<BaseNode>?)
                    } else {
                        monitorAdapter?.addData(newData as MutableCollection<BaseNode>)
                    }

                }
            })
    }

    private fun showMonitorPopupView() {
        // The popup is built on first use and kept, so its callback is registered only once.
        if (monitorMorePopupView == null) {
            monitorMorePopupView =
                XPopup.Builder(context).asCustom(MonitorMorePopupView(context)) as MonitorMorePopupView
            monitorMorePopupView?.OnSelectCallBack(object : MonitorMorePopupView.OnSelectCallBack {
                override fun onChange(position: Int?) {
                    when (position) {
                        // Choice 1 opens the monitor settings screen, and other positions do
                        // nothing.
                        1 -> {
                            MonitorSettingActivity.start(this@MonitorActivity)
                        }
                    }
                }

            })
        }
        monitorMorePopupView?.show()
    }

    private fun showMonitorEquipmentPopupView() {
        // Built lazily and reused in the same way as the category popup.
        if (monitorEquipmentMorePopupView == null) {
            monitorEquipmentMorePopupView =
                XPopup.Builder(context)
                    .asCustom(MonitorEquipmentMorePopupView(context)) as MonitorEquipmentMorePopupView
            monitorEquipmentMorePopupView?.OnSelectCallBack(object :
                MonitorEquipmentMorePopupView.OnSelectCallBack {
                override fun onChange(position: Int?) {
                    when (position) {
                        1 -> {
                        }
                    }
                }

            })
        }
        monitorEquipmentMorePopupView?.show()
    }
}
