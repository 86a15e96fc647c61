/*
 * Shows one entry of a list fetched from HighProfitApi. initData reads the id and position
 * arguments and requests the list. The entry at pos fills the title and a horizontal category
 * strip, and its first category is loaded through HighProfitOneApi into a three-column goods grid.
 * Tapping a category moves the single selection and reloads the grid with the same entry id, held
 * in ggId, while tapping a goods item opens SupplierGoodsDetailActivity. The grid height is
 * counted in 216dp rows, and lists over six items are capped behind a "more" button that expands
 * to show every row.
 */
package com.sytatec.app.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.layout.ShapeLinearLayout
import com.huawei.holobasic.utils.ScreenUtils
import com.sytatec.app.R
import com.sytatec.app.app.BaseLazyFragment
import com.sytatec.app.http.api.HighProfitApi
import com.sytatec.app.http.api.HighProfitOneApi
import com.sytatec.app.http.api.SupplierBrandDetailApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.ui.activity.BrandDetailActivity
import com.sytatec.app.ui.activity.SupplierGoodsDetailActivity
import com.sytatec.app.ui.adapter.SalesChartDetailAdapter
import com.sytatec.app.ui.adapter.SalesClassifyAdapter
import java.math.BigDecimal
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

class SalesChartFragment :  BaseLazyFragment<BrandDetailActivity>() {
    var classifyAdapter: SalesClassifyAdapter? = null
    var listAdapter: SalesChartDetailAdapter? = null
    /**
     * Index into the list returned by HighProfitApi, read from the "pos" argument in initData.
     */
    var pos: Int? = null
    /**
     * Id of the entry at pos, set after the first list request and sent as the ad item id on every
     * category reload; it stays null until then.
     */
    var ggId: String? = null
    private var mId: String? = null

    companion object {
        /**
         * Builds the fragment with its arguments. pos must be non-null because of the !! unwrap,
         * while a null id is stored as is.
         */
        fun newInstance(mId: String?, pos: Int?): SalesChartFragment {
            val fragment = SalesChartFragment()
            val bundle = Bundle().apply {
                putString("id", mId)
                putInt("pos", pos!!)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
    }
    override fun initView() {
        classifyAdapter = SalesClassifyAdapter()
        listAdapter = SalesChartDetailAdapter()

        // Clears every flag before setting the tapped one so exactly one category is highlighted,
        // then reloads the grid for that category.
        classifyAdapter?.setOnItemClickListener { adapter, view, position ->
            classifyAdapter?.data?.forEach {
                it?.select = false
            }
            classifyAdapter?.data?.get(position)?.select = true
            classifyAdapter?.notifyDataSetChanged()
            getCategoryData(classifyAdapter?.data?.get(position)?.categoryId, ggId)
        }
        listAdapter?.setOnItemClickListener { adapter, view, position ->
            context?.let { SupplierGoodsDetailActivity.start(it,listAdapter?.getItem(position)?.spuId) }
        }
        val layoutManager = LinearLayoutManager(context)
        // Lays the category strip out as one horizontally scrolling row.
        layoutManager.orientation = GridLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.rv_view_classify).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_view_classify).adapter = classifyAdapter
    }

    override fun addClick() {
        // Expands the grid to show every loaded item and hides the button, which is only made
        // visible when more than six items were loaded.
        requireView().findViewById<View>(R.id.ll_more).onClick {
            //需要展开的布局高度
            var h =  BigDecimal(listAdapter!!.data.size).divideAndRemainder(BigDecimal("3"))[0]
            // Rounds the row count up: with 7 items, 7 / 3 gives 2 remainder 1, so h becomes 3 and
            // the height 3 × 216 = 648dp.
            if(BigDecimal(listAdapter!!.data.size).divideAndRemainder(BigDecimal("3"))[1].compareTo(BigDecimal("0")) > 0) h = h.add(BigDecimal("1"));
            h = h.multiply(BigDecimal("216"))
            val layoutParams = requireView().findViewById<RecyclerView>(R.id.rv_fg_view).layoutParams
            layoutParams.height = ScreenUtils.dip2px(h.toFloat()).toInt()
            requireView().findViewById<RecyclerView>(R.id.rv_fg_view).layoutParams = layoutParams
            requireView().findViewById<ShapeLinearLayout>(R.id.ll_more).visibility = View.GONE
        }
    }
    override fun initData() {
        infoBean = arguments?.getSerializable("infoBean") as SupplierBrandDetailApi.Bean.Pages?
        mId = arguments?.getString("id")
        pos = arguments?.getInt("pos")
        // Needs mId and pos read first, since the request and its success handler both use them.
        getBrandListData()
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_sales_chart_list
    }
    override fun isRegisterEventBus(): Boolean {
        return true
    }
    var infoBean: SupplierBrandDetailApi.Bean.Pages? = null

    private fun getBrandListData(){
        EasyHttp.post(this)
                .api(HighProfitApi().setId(mId))
                .request(object :
                        HttpCallback<HttpData<HighProfitApi.Bean>>(this) {
                    override fun onStart(call: Call) {
                        showDialog()
                    }

                    override fun onEnd(call: Call) {
                        hideDialog()
                    }

                    override fun onSucceed(data: HttpData<HighProfitApi.Bean>) {
                        // Any failure here, such as pos past the end of the list or an entry with
                        // no categories, ends in the same error toast instead of propagating.
                        try {
                            classifyAdapter?.setList(data.data?.get(pos!!)?.categoryNames)
                            // Marks the first category selected to match the first grid load
                            // below.
                            classifyAdapter?.data?.get(0)?.select = true
                            classifyAdapter?.notifyDataSetChanged()
                            ggId = data.data?.get(pos!!)?.id
                            requireView().findViewById<TextView>(R.id.tv_title).text = data.data?.get(pos!!)?.title

                            getCategoryData(data.data?.get(pos!!)?.categoryNames?.get(0)?.categoryId, ggId)
                        } catch (e: Exception) {
                            toast("数据异常")
                        }
                    }
                })
    }

    fun getCategoryData(categoryId: String?, s: String?){
        EasyHttp.post(this)
                .api(HighProfitOneApi().setCategoryId(categoryId).setAdItemId(s))
                .request(object :
                        HttpCallback<HttpData<HighProfitOneApi.Bean>>(this) {
                    override fun onStart(call: Call) {
                        showDialog()
                    }
                    override fun onEnd(call: Call) {
                        hideDialog()
                        // Runs after both success and failure, so an empty or failed load shows
                        // the no_data layout.
                        listAdapter?.setEmptyView(R.layout.no_data)
                    }

                    override fun onSucceed(data: HttpData<HighProfitOneApi.Bean>) {
                        data.data.toString()
                        // The layout manager and adapter are reassigned on every load, each time
                        // as a three-column grid.
                        requireView().findViewById<RecyclerView>(R.id.rv_fg_view).layoutManager = GridLayoutManager(context,3)
                        requireView().findViewById<RecyclerView>(R.id.rv_fg_view).adapter = listAdapter
                        listAdapter?.setList(data.data)
                        var layoutParams = requireView().findViewById<RecyclerView>(R.id.rv_fg_view).layoutParams
                        // More than six items means over two rows of three, so the grid is held at
                        // 430dp, close to two 216dp rows, and the more button is shown.
                        if ((data.data?.size ?: 0) > 6){
                            layoutParams.height = ScreenUtils.dip2px(430f).toInt()
                            requireView().findViewById<RecyclerView>(R.id.rv_fg_view).layoutParams = layoutParams
                            requireView().findViewById<ShapeLinearLayout>(R.id.ll_more).visibility = View.VISIBLE
                        }else{
                            //需要展开的布局高度
                            var h =  BigDecimal(listAdapter?.data?.size!!).divideAndRemainder(BigDecimal("3"))[0]
                            // Same round-up as the expand click: 4 items give 1 remainder 1, so 2
                            // rows and 432dp, while 0 items give a height of 0.
                            if(BigDecimal(listAdapter?.data?.size!!).divideAndRemainder(BigDecimal("3"))[1].compareTo(BigDecimal("0")) > 0) h = h.add(BigDecimal("1"));
                            h = h.multiply(BigDecimal("216"))
                            var layoutParams = requireView().findViewById<RecyclerView>(R.id.rv_fg_view).layoutParams
                            layoutParams.height = ScreenUtils.dip2px(h.toFloat()).toInt()
                            requireView().findViewById<RecyclerView>(R.id.rv_fg_view).layoutParams = layoutParams
                            requireView().findViewById<ShapeLinearLayout>(R.id.ll_more).visibility = View.GONE
                        }
                    }
                })
    }
}
