/*
 * Runs the goods search screen. Typed text, a tapped history or hot-search item, and a camera scan
 * result each open SearchGoodsListActivity, with "text" as the mode for terms and "code" for
 * scanned codes. One request fills both the history list and the hot list. Deleting history sends
 * a second request and then reloads both lists from the server. Every request shows a loading
 * dialog when it starts and hides it when it ends.
 */
package com.sytatec.app.ui.activity

import android.content.Context
import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.gyf.immersionbar.ImmersionBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.SearchDeleteHistoryApi
import com.sytatec.app.http.api.SearchHistoryApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.manager.FlowLayoutManager
import com.sytatec.app.ui.adapter.SearchFindAdapter
import com.sytatec.app.ui.adapter.SearchHistoryAdapter
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

class SearchActivity : AppActivity() {

    /**
     * Created in initView and null until then. The ?. calls in the request callbacks skip filling
     * a list whose adapter is still null, so that result is dropped without an error.
     */
    var searchHistoryAdapter: SearchHistoryAdapter? = null
    var searchFindAdapter: SearchFindAdapter? = null

    companion object {
        @Log
        fun start(context: Context) {
            val intent = Intent(context, SearchActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this,findViewById<LinearLayout>(R.id.ll_title_top))
        // Auto-measure lets the flow layout size the list to its wrapped items; the hot-search
        // list below is set up the same way.
        val historyLayoutManager = FlowLayoutManager()
        historyLayoutManager.isAutoMeasureEnabled = true
        searchHistoryAdapter = SearchHistoryAdapter()
        findViewById<RecyclerView>(R.id.rv_history).layoutManager = historyLayoutManager
        findViewById<RecyclerView>(R.id.rv_history).adapter = searchHistoryAdapter

        val findLayoutManager = FlowLayoutManager()
        findLayoutManager.isAutoMeasureEnabled = true
        searchFindAdapter = SearchFindAdapter()
        findViewById<RecyclerView>(R.id.rv_find).layoutManager = findLayoutManager
        findViewById<RecyclerView>(R.id.rv_find).adapter = searchFindAdapter
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    // The input is trimmed, so whitespace-only text such as "  " counts as empty
                    // and shows the prompt toast instead of searching. The trimmed text is also
                    // what gets passed on.
                    if (StringUtils.isEmpty(findViewById<EditText>(R.id.et_search).text.toString().trim())) {
                        toast("请输入搜索值")
                    } else {
                        SearchGoodsListActivity.start(
                            this,
                            "text",
                            findViewById<EditText>(R.id.et_search).text.toString().trim()
                        )
                    }
                    // Returning true consumes the search action whether or not a search was
                    // started. Any other IME action falls through to false, so its default
                    // handling still runs.
                    return@setOnEditorActionListener true
                }
            }
            false
        }

        // The tapped item itself becomes the search term in "text" mode, the same mode as typed
        // input.
        searchHistoryAdapter?.setOnItemClickListener { adapter, view, position ->
            SearchGoodsListActivity.start(this, "text", searchHistoryAdapter?.getItem(position))
        }
        searchFindAdapter?.setOnItemClickListener { adapter, view, position ->
            SearchGoodsListActivity.start(this, "text", searchFindAdapter?.getItem(position))
        }
    }

    override fun initData() {
        getHistoryAndSearch()
    }

    override fun addClick() {
        findViewById<ImageView>(R.id.iv_back).onClick {
            finish()
        }
        findViewById<ImageView>(R.id.iv_scan).onClick {
            // The scanner opens only if the camera permission is granted; when it is denied, the
            // tap has no further effect.
            XXPermissions.with(this@SearchActivity)
                .permission(Permission.CAMERA)
                .request { _, allGranted ->
                    if (allGranted) {
                        ScanActivity.start(this@SearchActivity, object : ScanActivity.ScanListener {
                            override fun onScan(code: String) {
                                // A scanned code is searched in "code" mode, kept apart from
                                // free-text terms.
                                SearchGoodsListActivity.start(this@SearchActivity, "code", code)
                            }
                        })
                    }
                }
        }
        findViewById<ImageView>(R.id.iv_delete).onClick {
            deleteHistory()
        }
    }

    private fun getHistoryAndSearch() {
        EasyHttp.get(this)
            .api(SearchHistoryApi())
            .request(object :
                HttpCallback<HttpData<SearchHistoryApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<SearchHistoryApi.Bean>) {
                    // historyRecordList fills the history list and hotRecordList fills the hot
                    // list. If data.data is null, both setList calls receive null.
                    searchHistoryAdapter?.setList(data.data?.historyRecordList)
                    searchFindAdapter?.setList(data.data?.hotRecordList)
                }
            })
    }

    private fun deleteHistory() {
        EasyHttp.get(this)
            .api(SearchDeleteHistoryApi())
            .request(object :
                HttpCallback<HttpData<SearchDeleteHistoryApi>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<SearchDeleteHistoryApi>) {
                    // The lists are not cleared locally; they are reloaded from the server. This
                    // starts a second request, so the loading dialog appears again.
                    getHistoryAndSearch()
                }
            })
    }

}
