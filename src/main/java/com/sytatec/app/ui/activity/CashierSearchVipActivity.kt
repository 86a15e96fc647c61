/*
 * Searches members by the text in the search field through a paged POST request and lets the
 * cashier pick one. The search button, the keyboard search action and a camera scan all restart
 * from page 1 and replace the list. Pull-to-refresh also restarts from page 1, while load-more
 * moves to the next page and appends it. The current and pages fields are shared between the
 * refresh listener and the response handler, which overwrites both from each reply. Picking a row
 * marks it as the only selected one, posts it on the event bus and closes the screen.
 */
package com.sytatec.app.ui.activity

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hjq.shape.view.ShapeTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.CashierSearchVipApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.animator.CustomAnimation2
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import com.sytatec.app.ui.adapter.CashierSearchVipAdapter
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

class CashierSearchVipActivity : AppActivity() {
    /**
     * Page number sent with each request. It is set back to 1 before a fresh search and replaced
     * by the server's value on success.
     */
    var current = 1
    /**
     * Total page count from the last reply. Together with current, it decides whether load-more
     * fetches anything.
     */
    var pages = 1
    var cashierSearchVipAdapter: CashierSearchVipAdapter? = null
    override fun initView() {
        findViewById<RecyclerView>(R.id.rv_view).layoutManager = LinearLayoutManager(getContext())
        findViewById<RecyclerView>(R.id.rv_view).adapter = CashierSearchVipAdapter().also {
            cashierSearchVipAdapter =
                it
        }
        cashierSearchVipAdapter?.adapterAnimation = CustomAnimation2()
        cashierSearchVipAdapter?.isAnimationFirstOnly = true
        findViewById<SmartRefreshLayout>(com.sytatec.app.R.id.refreshLayout).setOnRefreshLoadMoreListener(
            object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // For example, with current 2 and pages 3, page 3 is requested and appended.
                    // At current 3 the load-more spinner just stops.
                    if (current < pages) {
                        current++
                        initVipList(1)
                    } else {
                        refreshLayout.finishLoadMore()
                    }
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    current = 1
                    initVipList(0)
                }
            })
        cashierSearchVipAdapter?.setOnItemClickListener { adapter, view, position ->
            val record = cashierSearchVipAdapter?.data?.get(position)!!
            // Clears any earlier pick so that only one record stays flagged.
            cashierSearchVipAdapter?.data?.forEach {
                it?.isSelect = false
            }
            record.isSelect = true
            cashierSearchVipAdapter?.notifyDataSetChanged()
            // The chosen record is handed on through the event bus before the screen closes.
            EventBusUtil.sendEvent(Event(1118500, record))
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cashier_search_vip
    }

    override fun initData() {
        current = 1
        initVipList(0)
    }

    override fun addClick() {
        findViewById<ShapeTextView>(R.id.tv_search).onClick {
            initData()
        }
        findViewById<ImageView>(R.id.iv_scan).onClick {
            XXPermissions.with(this@CashierSearchVipActivity)
                .permission(Permission.CAMERA)
                .request { _, allGranted ->
                    if (allGranted) {
                        // A scanned code replaces the search text and starts a new first-page
                        // search.
                        ScanActivity.start(this@CashierSearchVipActivity, object : ScanActivity.ScanListener {
                            override fun onScan(code: String) {
                                findViewById<EditText>(R.id.et_search).setText(code)
                                initData()
                            }

                        })
                    }
                }
        }
        // Only the keyboard's search action is consumed. Any other action returns false so its
        // default handling still runs.
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener { textView, i, _ ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                initData()
                return@setOnEditorActionListener true
            } else {
                return@setOnEditorActionListener false
            }
        }
    }

    private fun initVipList(type: Int) {
        // The field is read again on every call, so load-more pages use whatever text is in it
        // now, even if it changed after the first search.
        hideKeyboard(findViewById<EditText>(R.id.et_search))
        EasyHttp.post(this)
            .api(CashierSearchVipApi(current, findViewById<EditText>(R.id.et_search).text.toString()))
            .request(object : HttpCallback<HttpData<CashierSearchVipApi.Bean>>(this) {
                override fun onSucceed(data: HttpData<CashierSearchVipApi.Bean>) {
                    // The reply sets both counters, and !! throws if data or its fields are null.
                    current = data.data?.current!!
                    pages = data.data?.pages!!
                    val refreshLayout =
                        findViewById<SmartRefreshLayout>(com.sytatec.app.R.id.refreshLayout)
                    // Once current reaches pages, load-more is switched off until a later reply
                    // turns it back on.
                    if (current >= pages) {
                        refreshLayout?.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                    } else {
                        refreshLayout?.resetNoMoreData()
                    }
                    // Type 0 replaces the list with the first page. Any other type appends the new
                    // records.
                    if (type == 0) {
                        cashierSearchVipAdapter?.setList(data.data?.records)
                    } else {
                        cashierSearchVipAdapter?.addData(data.data?.records!!)
                    }
                }

                override fun onFail(e: Exception) {
                    // A failed load-more undoes the increment made in onLoadMore, so the next
                    // attempt asks for the same page.
                    if (type != 0) {
                        current--
                    }
                    super.onFail(e)
                }

                override fun onStart(call: Call) {
                    showDialog()
                }

                // Both indicators are stopped here because this handler does not know which
                // gesture started the request.
                override fun onEnd(call: Call) {
                    hideDialog()
                    var refreshLayout =
                        findViewById<SmartRefreshLayout>(com.sytatec.app.R.id.refreshLayout)
                    refreshLayout?.finishLoadMore()
                    refreshLayout =
                        findViewById<SmartRefreshLayout>(com.sytatec.app.R.id.refreshLayout)
                    refreshLayout?.finishRefresh()
                    // The empty-state layout is attached after each request ends, whatever its
                    // outcome.
                    cashierSearchVipAdapter?.setEmptyView(R.layout.no_data)
                }

            })
    }
}
