/*
 * Shows the products of one statistics category, passed in as a Parcelable extra, and lets the
 * user filter them by product name or barcode. start() puts the item into the intent, initView()
 * reads it, sets up the list and its empty view, and initData() fills the list with every product.
 * Typing, the search key, the search button and the camera scanner all lead to onSearch().
 * onSearch() rebuilds the shared searchList and shows it. Clearing the text shows the full list
 * again.
 */
package com.sytatec.app.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.LinearLayoutManager

import com.hjq.permissions.XXPermissions
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.model.StatisticsProductList.GoodsBeanItem
import com.sytatec.app.http.model.StatisticsProductList.GoodsBeanItem.ProductView
import com.sytatec.app.ui.adapter.StatisticsProductDetailsAdapter

import kotlinx.android.synthetic.main.activity_statistics_product_details.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class StatisticsProductDetailsActivity : AppActivity() {
    /**
     * Holds the category read from the intent; its productViewList is the unfiltered source for
     * every search.
     */
    var listBean: GoodsBeanItem? = null

    var statisticsProductDetailsAdapter: StatisticsProductDetailsAdapter? = null
    /**
     * A single list that is reused: each search empties it and then refills it with the matches.
     */
    var searchList: ArrayList<ProductView> = arrayListOf()

    override fun getLayoutId(): Int {
        return R.layout.activity_statistics_product_details
    }

    /**
     * 初始化控件
     */
    override fun initView() {
        // The key "listBean" must match the one used in start(), or listBean stays null and the
        // list is empty.
        listBean = intent.getParcelableExtra("listBean")
        setTitle(listBean?.cateName)
        rv_view.layoutManager = LinearLayoutManager(context)
        statisticsProductDetailsAdapter = StatisticsProductDetailsAdapter()
        rv_view.adapter = statisticsProductDetailsAdapter
        statisticsProductDetailsAdapter!!.setEmptyView(R.layout.no_data)

        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Filters on every keystroke; empty text skips the filter and puts back the full
            // productViewList.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s)) {
                    searchList?.clear()
                    statisticsProductDetailsAdapter?.setList(listBean?.productViewList)
                    return
                } else {
                    onSearch()
                }
            }

        })

        // The IME search action runs the filter and hides the keyboard; other actions return true.
        et_search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) { /*判断是否是搜索键*/
                onSearch()
                hideKeyboard(et_search)
                return@setOnEditorActionListener false
            }
            true
        }
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        statisticsProductDetailsAdapter?.setList(listBean?.productViewList)
    }

    override fun addClick() {
        iv_sacn.onClick {
            // Camera permission is requested first; the scanner opens only if every requested
            // permission is granted.
            XXPermissions.with(this@StatisticsProductDetailsActivity)
                .permission(Manifest.permission.CAMERA)
                .request { grantedList, allGranted ->
                    if (allGranted) {
                        ScanActivity.start(
                            this@StatisticsProductDetailsActivity,
                            object : ScanActivity.ScanListener {
                                override fun onScan(code: String) {
                                    // setText also fires the text watcher in initView(), which
                                    // runs onSearch() as well.
                                    et_search.setText(code)
                                    onSearch()
                                }
                            })
                    }
                }
        }
        tv_search.onClick {
            onSearch()
        }

    }

    /**
     * Keeps products whose name or barcode contains the typed text, case-sensitively; for example,
     * "12" matches barcode "A1234" but "ab" does not match name "AB".
     */
    fun onSearch() {
        searchList?.clear()
        listBean?.productViewList?.forEach {
            if (it.productName.contains(et_search.text.toString()) || it.barCode.contains(
                    et_search.text.toString()
                )
            ) {
                searchList?.add(it)
            }
            statisticsProductDetailsAdapter?.setList(searchList)
        }
    }

    companion object {
        @Log
        fun start(context: Context, listBean: GoodsBeanItem) {
            context.startActivity(
                Intent(
                    context,
                    StatisticsProductDetailsActivity::class.java
                ).putExtra("listBean", listBean)
            )
        }
    }
}
