/*
 * A drop-down popup that loads a two-level goods category tree and lets the user pick one category
 * from it. The left list shows top-level categories. Tapping one marks it selected, remembers it
 * and fills the right list with its children. On the right, the header row reports the remembered
 * top-level category, while tapping a child's name reports that child; either way the constructor
 * callback receives the bean and the popup closes. The request starts at the end of onCreate,
 * after both adapters exist, because its success handler writes into them.
 */
package com.sytatec.app.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CollectionUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import com.lxj.xpopup.impl.PartShadowPopupView
import com.sytatec.app.R
import com.sytatec.app.http.api.GoodsQueryTreeApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.ui.adapter.GoodsClassifySelectionAdapter
import com.sytatec.app.ui.adapter.GoodsSecondClassifySelectionAdapter
import okhttp3.Call

class GoodsClassifySelectionPopupView(context: Context,private  val  onSelectCallBack: OnSelectCallBack) :
    PartShadowPopupView(context) {
    /**
     * The top-level category whose children the right list shows. It stays null until the load
     * succeeds or a left row is tapped, and the header tap does nothing while it is null.
     */
    var goodsQueryTreeBean: GoodsQueryTreeApi.Bean? = null
    private lateinit var tvAll: TextView
    /**
     * Assigned in onCreate before initData runs, so the success handler can use it.
     */
    lateinit var goodsSecondClassifySelectionAdapter: GoodsSecondClassifySelectionAdapter
    var goodsCategorySelectionAdapter: GoodsClassifySelectionAdapter? = null

    public interface OnSelectCallBack {
        fun onSelect(bean: GoodsQueryTreeApi.Bean)
    }

    override fun onCreate() {
        super.onCreate()
        val rvSortOne = findViewById<RecyclerView>(R.id.rvSortOne)
        val rvSortTwo = findViewById<RecyclerView>(R.id.rvSortTwo)
        rvSortOne.layoutManager = LinearLayoutManager(context)
        rvSortTwo.layoutManager = LinearLayoutManager(context)

        goodsCategorySelectionAdapter = GoodsClassifySelectionAdapter()
        rvSortOne.adapter = goodsCategorySelectionAdapter
        goodsSecondClassifySelectionAdapter = GoodsSecondClassifySelectionAdapter(object : GoodsSecondClassifySelectionAdapter.OnSelectCallBack {
            override fun onSelect(bean: GoodsQueryTreeApi.Bean) {
                onSelectCallBack.onSelect(bean)
                dismiss()
            }
        })
        rvSortTwo.adapter = goodsSecondClassifySelectionAdapter
        var headView = LayoutInflater.from(context)
            .inflate(R.layout.item_sort_head_all_classify_layout, null)
         tvAll = headView.findViewById(R.id.tvAll)
        goodsSecondClassifySelectionAdapter.addHeaderView(headView)
        tvAll.setOnClickListener {
            if (goodsQueryTreeBean == null) {
                return@setOnClickListener
            }
            onSelectCallBack.onSelect(goodsQueryTreeBean!!)
            dismiss()
        }
        // Every row's select flag is cleared before the tapped one is set, so at most one
        // top-level row is highlighted. The right list is then replaced with that row's children.
        goodsCategorySelectionAdapter!!.setOnItemClickListener { adapter, view, position ->
            for (data in adapter.data) {
                (data as GoodsQueryTreeApi.Bean).select = false
            }
            (adapter.data[position] as GoodsQueryTreeApi.Bean).select = true
            goodsQueryTreeBean = adapter.data[position] as GoodsQueryTreeApi.Bean
           goodsCategorySelectionAdapter!!.notifyDataSetChanged()
            goodsSecondClassifySelectionAdapter.setList((adapter.data[position] as GoodsQueryTreeApi.Bean).children)
        }
        goodsSecondClassifySelectionAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // Flips the row's fold flag and redraws only that row.
                R.id.llFold -> {
                    goodsSecondClassifySelectionAdapter.data[position]?.let {
                        it.fold =
                            !goodsSecondClassifySelectionAdapter.data[position]?.fold!!
                    }
                    goodsSecondClassifySelectionAdapter.notifyItemChanged(position)
                }
                // Reports the tapped child and closes the popup, yet the selection marking below
                // still runs afterwards.
                R.id.tvSortTwo ->{
                    goodsSecondClassifySelectionAdapter.data[position]?.let {
                        onSelectCallBack.onSelect(it) }
                    dismiss()
                }
            }
            // This runs after any child view click, including fold clicks, so folding a row also
            // moves the selection highlight to it.
            for (data in adapter.data) {
                (data as GoodsQueryTreeApi.Bean).select = false
            }
            (adapter.data[position] as GoodsQueryTreeApi.Bean).select = true
            goodsSecondClassifySelectionAdapter.notifyDataSetChanged()
        }
        initData()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_classify_select_layout
    }

    private fun initData() {
        // The context must implement OnHttpListener, or the cast throws before the request is
        // sent.
        EasyHttp.post(this as LifecycleOwner)
            .api(GoodsQueryTreeApi())
            .request(object : HttpCallback<HttpData<List<GoodsQueryTreeApi.Bean>>>(context as OnHttpListener<*>) {
                override fun onStart(call: Call) {
                }

                // The empty view is set when the request ends, so an empty result shows the
                // no_data layout.
                override fun onEnd(call: Call) {
                    goodsCategorySelectionAdapter?.setEmptyView(R.layout.no_data)
                }

                override fun onSucceed(data: HttpData<List<GoodsQueryTreeApi.Bean>>) {
                    // Preselect the first category that has subcategories
                    for (i in data.data.orEmpty().indices) {
                        // For example, with categories A (no children), B (two children) and C, B
                        // is marked selected and remembered, and its two children fill the right
                        // list. If no category has children, nothing is preselected and the right
                        // list stays empty.
                        if (CollectionUtils.isNotEmpty(data.data) && CollectionUtils.isNotEmpty(
                                data.data?.get(i)?.children
                            )
                        ) {
                            data.data!![i]?.select = true
                            goodsQueryTreeBean = data.data!![i]
                            goodsSecondClassifySelectionAdapter.setList(
                                data.data?.get(i)?.children
                            )
                            break
                        }

                    }
                    // The left list is filled after the loop so that the select flag set above is
                    // drawn.
                    goodsCategorySelectionAdapter?.setList(data.data)
                }

                // Failures get only the superclass handling; no extra state is reset.
                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }
}
