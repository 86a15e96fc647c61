/*
 * Shows a drop-down popup listing Bean entries for one of three modes chosen by type, and reports
 * the tapped entry back to the caller. onCreate sets up the RecyclerView and adapter, then calls
 * initData to fill the adapter: mode 0 from a network tree request, modes 1 and 2 from fixed
 * lists. A tap marks that row as the only selected one and, if its name is non-empty, passes the
 * bean and the unchanged type to onSelect and dismisses. initData must run after the adapter
 * exists, because every branch writes into it through a safe call.
 */
package com.sytatec.app.ui.dialog

import android.content.Context
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CollectionUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.impl.PartShadowPopupView
import com.sytatec.app.R
import com.sytatec.app.http.api.GoodsQueryTreeApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.ui.adapter.GoodsTypeSelectionAdapter
import okhttp3.Call

/**
 * type is handed back as-is in onSelect, so one callback can tell which mode a selection came
 * from; a type other than 0, 1 or 2 leaves the list empty.
 */
class GoodsTypeSelectionPopupView(
    context: Context,
    private var type: Int,
    private val onSelectCallBack: OnSelectCallBack
) : PartShadowPopupView(context) {

    var goodsCategorySelectionAdapter: GoodsTypeSelectionAdapter? = null
    private var sortName: String? = null
    private var sortID: String? = null

    override fun onCreate() {
        super.onCreate()
        val rvView: RecyclerView = findViewById(R.id.rvView)
        rvView.layoutManager = LinearLayoutManager(context)
        goodsCategorySelectionAdapter = GoodsTypeSelectionAdapter()
        rvView.adapter = goodsCategorySelectionAdapter

        // Every item's select flag is cleared before the tapped one is set, so at most one row is
        // ever marked.
        goodsCategorySelectionAdapter!!.setOnItemClickListener { adapter, _, position ->
            for (i in 0..adapter.data.size - 1) {
                (adapter.data[i] as GoodsQueryTreeApi.Bean).select = false
            }
            (adapter.data[position] as GoodsQueryTreeApi.Bean).select = true
            sortName = (adapter.data[position] as GoodsQueryTreeApi.Bean).name
            sortID = (adapter.data[position] as GoodsQueryTreeApi.Bean).id.toString() + ""

            // A full refresh is used because the previously selected row, wherever it is, also has
            // to be redrawn.
            goodsCategorySelectionAdapter!!.notifyDataSetChanged()

            // A row with a null or empty name does not reach the callback; it shows a toast and
            // the popup stays open. Fixed rows always have names, but rows from mode 0 may not.
            if (!TextUtils.isEmpty(sortName)) {
                onSelectCallBack.onSelect((adapter.data[position] as GoodsQueryTreeApi.Bean), type)
                dismiss()
            } else {
                ToastUtils.show("请选择供应商")
            }
        }

        initData()
    }

    private fun initData() {
        when (type) {
            0 -> {
                //获取分类
                EasyHttp.post(this)
                    .api(GoodsQueryTreeApi())
                    .request(object :
                        HttpCallback<HttpData<List<GoodsQueryTreeApi.Bean>>>(context as OnHttpListener<*>) {
                        override fun onStart(call: Call) {
                        }

                        // Flattens the tree into one list that starts with a synthetic entry with
                        // no id. Top-level nodes are never added, only their children, each
                        // followed by its own children; deeper levels are dropped. For example, a
                        // top node A with children B (children C, D) and E gives [first entry, B,
                        // C, D, E].
                        override fun onSucceed(data: HttpData<List<GoodsQueryTreeApi.Bean>>) {
                            val mList: MutableList<GoodsQueryTreeApi.Bean> = ArrayList()
                            val bean0 = GoodsQueryTreeApi.Bean()
                            bean0.name = "所有"
                            mList.add(0, bean0)
                            for (i in data.data.orEmpty().indices) {
                                if (CollectionUtils.isNotEmpty(data.data)) {
                                    if (CollectionUtils.isNotEmpty(data.data!![i]?.children)) {
                                        for (j in data.data!![i]?.children!!.indices) {
                                            mList.add(data.data!![i]?.children!![j]!!)
                                            if (CollectionUtils.isNotEmpty(data.data!![i]?.children!![j]!!.children)) {
                                                mList.addAll(data.data!![i]?.children!![j]!!.children!!)
                                            }
                                        }
                                    }
                                }
                            }
                            goodsCategorySelectionAdapter?.setList(mList)
                        }

                        override fun onFail(e: java.lang.Exception) {
                            super.onFail(e)
                        }

                        // Runs whether the request succeeded or failed, so the no-data layout is
                        // set as the empty view in both cases.
                        override fun onEnd(call: Call) {
                            goodsCategorySelectionAdapter?.setEmptyView(R.layout.no_data)
                        }
                    })
            }
            // Four fixed entries with string ids "", "1", "2" and "3"; the first has an empty id.
            1 -> {
                val mList: MutableList<GoodsQueryTreeApi.Bean> = ArrayList()

                val bean0 = GoodsQueryTreeApi.Bean()
                bean0.name = "所有"
                bean0.id = ""
                mList.add(bean0)

                val bean1 = GoodsQueryTreeApi.Bean()
                bean1.name = "收银、商城"
                bean1.id = "1"
                mList.add(bean1)

                val bean2 = GoodsQueryTreeApi.Bean()
                bean2.name = "收银"
                bean2.id = "2"
                mList.add(bean2)

                val bean3 = GoodsQueryTreeApi.Bean()
                bean3.name = "商城"
                bean3.id = "3"
                mList.add(bean3)

                goodsCategorySelectionAdapter?.setList(mList)
            }
            // Five fixed entries with string ids "" through "4"; the first has an empty id.
            2 -> {
                val mList: MutableList<GoodsQueryTreeApi.Bean> = ArrayList()
                val bean1 = GoodsQueryTreeApi.Bean()
                bean1.name = "全部"
                bean1.id = ""
                mList.add(bean1)

                var bean: GoodsQueryTreeApi.Bean = GoodsQueryTreeApi.Bean()
                bean.name = "收银上架"
                bean.id = "1"
                mList.add(bean)
                var bean2: GoodsQueryTreeApi.Bean = GoodsQueryTreeApi.Bean()
                bean2.name = "收银下架"
                bean2.id = "2"
                mList.add(bean2)
                var bean3: GoodsQueryTreeApi.Bean = GoodsQueryTreeApi.Bean()
                bean3.name = "商城上架"
                bean3.id = "3"
                mList.add(bean3)
                var bean4: GoodsQueryTreeApi.Bean = GoodsQueryTreeApi.Bean()
                bean4.name = "商城下架"
                bean4.id = "4"
                mList.add(bean4)
                goodsCategorySelectionAdapter?.setList(mList)
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_stock_select_supplier_layout
    }

    /**
     * onSelect receives the tapped bean and the type the popup was built with.
     */
    interface OnSelectCallBack {
        fun onSelect(bean: GoodsQueryTreeApi.Bean, type: Int)
    }

}
