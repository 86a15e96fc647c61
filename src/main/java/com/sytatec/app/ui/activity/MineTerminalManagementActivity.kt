/*
 * Shows the merchant's payment terminals as a paged list with pull-to-refresh and load-more, and
 * opens a detail screen chosen by each terminal's type. initView wires the RecyclerView adapter
 * and the refresh listener. initData and onRefresh call getInfo(0) to replace the list, while
 * onLoadMore advances current and calls getInfo(1) to append. getInfo sends current as the page
 * number and, on success, takes current and pages from the response, and these two values decide
 * whether load-more may fetch again.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.bar.TitleBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.MineQueryMerTerminalListApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.animator.CustomAnimation2
import com.sytatec.app.ui.adapter.MineTerminalManagementAdapter
import okhttp3.Call

/**
 * 我的收款终端管理
 */
class MineTerminalManagementActivity : AppActivity() {

    companion object {

        @Log
        fun start(context: Context) {
            val intent = Intent(context, MineTerminalManagementActivity::class.java)
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Created in initView; addClick reaches it through a safe call, so if addClick ran before
     * initView no item listener would be attached.
     */
    private var mineTerminalManagementAdapter : MineTerminalManagementAdapter? = null

    /**
     * The page number sent by getInfo; it is overwritten by the page number the server returns.
     */
    private var current =1
    /**
     * Total page count reported by the server; starting at 1 means a load-more before any response
     * finishes without a request.
     */
    private var pages =1

    override fun getLayoutId(): Int {
        return R.layout.mine_terminal_management_activity
    }

    override fun initView() {

        mineTerminalManagementAdapter = MineTerminalManagementAdapter()
        findViewById<RecyclerView>(R.id.rv_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_view).adapter = mineTerminalManagementAdapter

        mineTerminalManagementAdapter?.adapterAnimation = CustomAnimation2()
        mineTerminalManagementAdapter?.isAnimationFirstOnly = true

        findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Example: with current 2 and pages 3, current becomes 3 and page 3 is
                    // appended; with current 3 and pages 3, the spinner just stops.
                    if (current < pages) {
                        current += 1
                        getInfo(1)
                    } else {
                        refreshLayout.finishLoadMore()
                    }
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Refresh always restarts from page 1 and replaces the whole list.
                    current = 1
                    getInfo(0)
                }
            })
    }

    override fun initData() {
        getInfo(0)
    }

    override fun addClick() {
        mineTerminalManagementAdapter
            ?.setOnItemClickListener { adapter, view, position ->

                val context = getContext()
                // position indexes the adapter's data list, so the clicked row's deviceId and type
                // come from the same record.
                val deviceId = mineTerminalManagementAdapter?.data?.get(position)?.deviceId
                // A type outside 1 to 10 matches no branch, so tapping that row does nothing.
                when (mineTerminalManagementAdapter?.data?.get(position)?.type) {

                    1 -> {
                        //聚合收款码
                        MineTerminalCodePlateActivity.start(context, deviceId.toString())
                    }

                    // Types 2 and 3 share the POS screen; types 7 to 10 share one generic screen
                    // that differs only by the title string passed in.
                    2, 3 -> {
                        //pos
                        MineTerminalPosActivity.start(context, deviceId.toString())
                    }

                    4 -> {
                        //云播报 喇叭
                        MineTrumpetActivity.start(context, deviceId.toString())
                    }

                    5 -> {
                        //打印机
                        MinePrintingMachineActivity.start(context, deviceId.toString())
                    }

                    6 -> {
                        //收银机
                        MineCashRegisterMachineActivity.start(context, deviceId.toString())
                    }

                    7 -> {
                        //钱箱信息
                        MineTerminalOtherActivity.start(context,"钱箱信息",deviceId.toString())
                    }

                    8 -> {
                        //监控设备
                        MineTerminalOtherActivity.start(context,"监控设备信息",deviceId.toString())
                    }

                    9 ->{
                        //PDA
                        MineTerminalOtherActivity.start(context,"PDA信息",deviceId.toString())
                    }

                    10 ->{
                        //扫码设备
                        MineTerminalOtherActivity.start(context,"扫码设备信息",deviceId.toString())
                    }

                }
            }
    }

    override fun onRightClick(titleBar: TitleBar?) {
        super.onRightClick(titleBar)

        // The title bar's right button opens the store settings screen.
        MineStoreSettingsActivity.start(this@MineTerminalManagementActivity)

    }

    /**
     * 我的收款终端列表接口
     */
    private fun getInfo(type: Int) {
        // type 0 replaces the adapter's list and type 1 appends to it; the page sent is whatever
        // current holds at call time.
        EasyHttp.post(this)
            .api(MineQueryMerTerminalListApi(current))
            .request(object : HttpCallback<HttpData<MineQueryMerTerminalListApi.Bean>>(this) {

                override fun onStart(call: Call?) {
                    showDialog()
                }

                // Runs whether the request succeeded or failed, so both refresh and load-more
                // indicators are always stopped here.
                override fun onEnd(call: Call?) {
                    hideDialog()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                    mineTerminalManagementAdapter?.setEmptyView(R.layout.no_data)
                }

                override fun onFail(e: Exception?) {
                    // A failed load-more gives back the page it advanced, so the next attempt asks
                    // for the same page again.
                    if (type == 1) {
                        current -= 1
                    }
                    super.onFail(e)
                }

                override fun onSucceed(data: HttpData<MineQueryMerTerminalListApi.Bean>) {

                    // The server's values replace the local ones; the non-null assertions throw if
                    // the response lacks them.
                    current = data.data?.current!!
                    pages = data.data?.pages!!

                    // Example: current 3 of pages 3 shows the no-more-data state; a later refresh
                    // returning current 1 of 3 clears it again.
                    if (current >= pages) {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.resetNoMoreData()
                    }

                    if (type == 0) {

                        // A full replace, so rows from earlier pages are dropped on refresh.
                        mineTerminalManagementAdapter?.setList(data.data?.records)
                    } else {
                        // On append, a null records list adds nothing.
                        data.data?.records?.let {
                            mineTerminalManagementAdapter?.addData(it)
                        }
                    }
                }
            })
    }
}
