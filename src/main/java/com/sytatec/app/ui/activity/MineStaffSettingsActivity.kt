/*
 * Shows a paged list of employees fetched from MineEmployeeListApi by POST, with pull-to-refresh
 * and load-more driven by the refreshLayout. Both gestures and the first load go through getInfo,
 * which reads the shared current page when it builds the request and writes back current and pages
 * from the response. Type 0 replaces the adapter's list and type 1 appends to it. Tapping a row
 * opens MineStaffSettingsDetailsActivity with that row's userId. The title bar's right button
 * opens the same screen with no id, and a matching OK result from another screen triggers a
 * refresh.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.bar.TitleBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.toast.ToastUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.MineEmployeeListApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.animator.CustomAnimation2
import com.sytatec.app.ui.adapter.MineStaffSettingsAdapter
import kotlinx.android.synthetic.main.mine_staff_settings_activity.*
import okhttp3.Call

class MineStaffSettingsActivity : AppActivity() {

    companion object {
        @Log
        fun start(context: Context) {
            val intent = Intent(context, MineStaffSettingsActivity::class.java)
            // A context that is not an Activity has no task to start into, so Android needs
            // FLAG_ACTIVITY_NEW_TASK before startActivity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private // 页码
    /**
     * Starts at 1 with pages also 1, so load-more asks for nothing until a response has set pages.
     */
    var current: Int = 1
    private var pages: Int = 1
    private var mineStaffSettingsAdapter: MineStaffSettingsAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.mine_staff_settings_activity
    }

    override fun initView() {
        mineStaffSettingsAdapter = MineStaffSettingsAdapter()
        rv_view.layoutManager = LinearLayoutManager(this)
        rv_view.adapter = mineStaffSettingsAdapter
        mineStaffSettingsAdapter?.adapterAnimation = CustomAnimation2()
        // Each item animates only the first time it is shown, not when it scrolls back into view.
        mineStaffSettingsAdapter?.isAnimationFirstOnly = true
        refreshLayout.run {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // With current 2 and pages 3, current becomes 3 and that page is fetched; with
                    // current 3 and pages 3, only the spinner is stopped.
                    if (current < pages) {
                        current++
                        getInfo(1)
                    } else {
                        refreshLayout.finishLoadMore()
                    }
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Must be reset before getInfo, because the request takes current when it is
                    // built.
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
        mineStaffSettingsAdapter?.setOnItemClickListener { adapter, view, position ->
            val record = mineStaffSettingsAdapter?.data?.get(position)
            val id = record?.userId

            // Rows whose userId is null or prints as empty get a toast instead of opening details.
            if (id == null || TextUtils.isEmpty(id.toString())) {
                ToastUtils.show("员工id为空")
                return@setOnItemClickListener
            }
            MineStaffSettingsDetailsActivity.start(this, id.toString())
        }
    }

    override fun onRightClick(titleBar: TitleBar?) {
        super.onRightClick(titleBar)
        // Opens the details screen without an employee id.
        MineStaffSettingsDetailsActivity.start(this)
    }

    /**
     * 请求接口
     */
    private fun getInfo(type: Int) {
        // The page number is read from current here, so callers must update current before
        // calling.
        EasyHttp.post(this)
            .api(MineEmployeeListApi(current))
            .request(object : HttpCallback<HttpData<MineEmployeeListApi.Bean>>(this) {

                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    // A failed load-more gives back its page, so the next load-more asks for it again.
                    if (type == 1) {
                        current--
                    }
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()
                    // Set after every request, so the no_data layout shows whenever the list ends
                    // up empty.
                    mineStaffSettingsAdapter?.setEmptyView(R.layout.no_data)
                }

                override fun onSucceed(data: HttpData<MineEmployeeListApi.Bean>) {
                    // The server's page numbers replace the local ones; these !! throw if the
                    // response has no data.
                    current = data.data?.current!!
                    pages = data.data?.pages!!
                    // For example, current 3 of pages 3 shows the no-more-data footer, and
                    // resetNoMoreData turns load-more back on after a refresh.
                    if (current >= pages) {
                        refreshLayout?.finishLoadMoreWithNoMoreData()
                    } else {
                        refreshLayout?.resetNoMoreData()
                    }
                    if (type == 0) {
                        mineStaffSettingsAdapter?.setList(data.data?.records)
                    } else {
                        mineStaffSettingsAdapter?.addData(data.data?.records!!)
                    }
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // autoRefresh runs onRefresh, which reloads from page 1.
        if (requestCode == 0x01 && resultCode == Activity.RESULT_OK) {
            refreshLayout.autoRefresh()
        }
    }

}
