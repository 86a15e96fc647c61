/*
 * Shows goods search results from SearchGoodsListApi in a three-column grid, loaded one page at a
 * time. It is opened through start with a type of "supplier", "code" or "text", and the value
 * seeds supplierId, barCode or the search box. Every query goes through getListData, which reads
 * barCode, supplierId, sortKey, jgFlag, current and the search box text, so callers set those
 * first and then pass 0 to replace the list or 1 to append. The refresh layout listener advances
 * or resets current, and each successful response overwrites current and pages.
 */
package com.sytatec.app.ui.activity

import android.content.Context
import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.StringUtils
import com.gyf.immersionbar.ImmersionBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.SearchGoodsListApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.ui.adapter.SearchGoodsAdapter

import okhttp3.Call

import org.jetbrains.anko.sdk27.coroutines.onClick

class SearchGoodsListActivity : AppActivity() {

    var adapter: SearchGoodsAdapter? = null
    /**
     * getListData reads this to choose the sort type: true sends "0" and false sends "1". Each tap
     * on tv_jiage flips it.
     */
    var jgFlag = false
    var xlFlag = false
    private var type: String? = ""
    private var value: String? = ""
    var barCode: String? = ""
    private var supplierId: String? = ""
    /**
     * Sent unchanged as the sort key. A keyword search sets it to "0", and a tap on tv_jiage sets
     * it to "1".
     */
    private var sortKey = "0"
    /**
     * 1-based page number sent with each request. A successful response replaces it with the
     * server's value.
     */
    var current = 1
    /**
     * Starts at 1, so load-more only stops its spinner until the first response gives the real
     * page count.
     */
    var pages = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_search_goods_list
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, findViewById<LinearLayout>(R.id.ll_title_top))
        // A missing extra gives null here, and then no branch of the when matches.
        type = intent.getStringExtra("type")
        value = intent.getStringExtra("value")
        when (type) {
            "supplier" -> {
                supplierId = value
            }
            "code" -> {
                barCode = value
            }
            "text" -> {
                // The keyword is not kept in a field, because getListData reads it back from the
                // search box on every request.
                findViewById<EditText>(R.id.et_search).setText(value)
            }
        }
        adapter = SearchGoodsAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        findViewById<EditText>(R.id.et_search).setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Input made only of spaces counts as empty, so no request is sent.
                if (StringUtils.isEmpty(findViewById<EditText>(R.id.et_search).text.toString().trim())) {
                    toast("请输入搜索值")
                } else {
                    // Clearing barCode keeps an earlier scan from narrowing this keyword search.
                    // supplierId is not cleared.
                    barCode = ""
                    sortKey = "0"
                    current = 1
                    getListData(0)
                }

                // Returning true consumes the search action, while false lets other IME actions
                // pass through.
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false

        }

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // With current 2 and pages 3, this requests page 3 and appends it. With current 3
                // and pages 3, it only stops the spinner.
                if (current < pages) {
                    current++
                    getListData(1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh goes back to page 1 and keeps the barcode, sort and keyword.
                current = 1
                getListData(0)
            }

        })

        adapter?.setOnItemClickListener { ada, view, position ->
            val item = adapter?.getItem(position)
            // If the item is null, a null id is passed on.
            SupplierGoodsDetailActivity.start(this, item?.id)
        }
    }

    override fun initData() {
        getListData(0)
    }

    fun initValue() {
        findViewById<EditText>(R.id.et_search).setText("")
        barCode = ""
        sortKey = "0"

    }

    fun getListData(type: Int) {
        EasyHttp.post(this).api(
            SearchGoodsListApi()
                .setBarCode(barCode)
                .setKeyword(findViewById<EditText>(R.id.et_search).text.toString().trim())
                .setSortKey(sortKey)
                .setSortType(if (jgFlag) "0" else "1")
                .setSupplierId(supplierId).setBrandId("")
                .setCategoryId("")
                .setPageNum(current)

        )
            .request(object : HttpCallback<HttpData<SearchGoodsListApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                // onEnd runs after both success and failure, so both spinners always stop here.
                override fun onEnd(call: Call) {
                    hideDialog()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                    adapter?.setEmptyView(R.layout.no_data)


                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    // This undoes the increment from onLoadMore, so the next load-more retries the
                    // same page. A replace request leaves current unchanged.
                    if (type != 0) current--
                }

                override fun onSucceed(data: HttpData<SearchGoodsListApi.Bean>) {
                    // The !! throws if the response has no data or no page fields.
                    current = data.data?.current!!
                    pages = data.data?.pages!!

                    // On page 3 of 3, the "no more data" footer is shown. Otherwise it is reset,
                    // so load-more works again after a refresh.
                    if (current >= pages) {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.resetNoMoreData()
                    }
                    // 0 replaces the list, anything else appends the next page
                    if (type == 0) {
                        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this@SearchGoodsListActivity, 3)
                        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
                        adapter?.setList(data.data?.records)
                    } else {
                        // The !! throws if an appended page has null records.
                        adapter?.addData(data.data?.records!!)
                    }

                }

            })
    }

    companion object {
        @Log
        fun start(context: Context, type: String, value: String?) {
            val intent = Intent(context, SearchGoodsListActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("value", value)
            context.startActivity(intent)
        }
    }

    override fun addClick() {
        findViewById<ImageView>(R.id.iv_back).onClick {
            finish()
        }
        findViewById<ImageView>(R.id.iv_scan).onClick {
            // The scanner opens only when every requested permission is granted. A denial does
            // nothing.
            XXPermissions.with(this@SearchGoodsListActivity).permission(Permission.CAMERA).request { permissions, all ->
                if (all) {
                    ScanActivity.start(this@SearchGoodsListActivity, object : ScanActivity.ScanListener {
                        override fun onScan(code: String) {
                            current = 1
                            // The search box text is kept, so the next request sends both the
                            // scanned code and any keyword.
                            barCode = code
                            getListData(0)
                        }

                    })
                }
            }
        }

        findViewById<TextView>(R.id.tv_xiaoliang).onClick {
        }
        findViewById<TextView>(R.id.tv_jiage).onClick {
            findViewById<TextView>(R.id.tv_jiage).setTextColor(resources.getColor(R.color.blue_4473FFF))
            // The icons are set before the flip. Starting from false, the up icon lights and
            // jgFlag becomes true, so "0" is sent. Starting from true, the down icon lights and
            // "1" is sent.
            if (jgFlag) {
                findViewById<ImageView>(R.id.iv_jg_up).setBackgroundResource(R.mipmap.classify_up_off)
                findViewById<ImageView>(R.id.iv_jg_down).setBackgroundResource(R.mipmap.classify_down_on)
            } else {
                findViewById<ImageView>(R.id.iv_jg_up).setBackgroundResource(R.mipmap.classify_up_on)
                findViewById<ImageView>(R.id.iv_jg_down).setBackgroundResource(R.mipmap.classify_down_off)
            }
            jgFlag = !jgFlag
            findViewById<TextView>(R.id.tv_xiaoliang).setTextColor(resources.getColor(R.color.gray_666666))
            findViewById<ImageView>(R.id.iv_xl_up).setBackgroundResource(R.mipmap.classify_up_off)
            findViewById<ImageView>(R.id.iv_xl_down).setBackgroundResource(R.mipmap.classify_down_off)
            // A tap on tv_jiage switches to sort key "1" and reloads from page 1, replacing the
            // list.
            sortKey = "1"
            current = 1
            getListData(0)
        }

    }
}
