/*
 * Shows a supplier's goods by category: a first-level category list, two rows of horizontal
 * second-level tabs, and a two-column paged grid of goods. initData reads the starting category
 * from the Intent and calls getClassifyData, which loads the first-level list and puts two fixed
 * entries in front of it, with ids "-1" and "-2". Taps on categories and tabs change the shared
 * fields classifyId, hotSales, active, sortKey and current, then call getListData. getListData
 * turns the "-1" and "-2" ids into hotSales or active flags before it posts the search. The
 * current and pages fields, together with SmartRefreshLayout, control paging.
 */
package com.sytatec.app.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.CollectionUtils
import com.gyf.immersionbar.ImmersionBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.BrandDetailApi
import com.sytatec.app.http.api.SearchGoodsListApi
import com.sytatec.app.http.api.SupplierClassifyListApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.ui.adapter.AllClassifyOneAdapter
import com.sytatec.app.ui.adapter.AllClassifyThreeAdapter
import com.sytatec.app.ui.adapter.AllClassifyTwo2Adapter
import com.sytatec.app.ui.adapter.AllClassifyTwoAdapter

import okhttp3.Call

import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * desc   : 商品分类页
 */
class GoodsAllClassifyActivity : AppActivity() {

    companion object {

        /**
         * Puts the id and supplierId into the Intent under the keys "classifyId" and "supplierId".
         * initData reads them back with the same keys, so the keys must stay in step.
         */
        @Log
        fun start(context: Context, id: String, supplierId: String) {
            val intent = Intent(context, GoodsAllClassifyActivity::class.java)
            intent.putExtra("classifyId", id)
            intent.putExtra("supplierId", supplierId)
            context.startActivity(intent)
        }
    }

    /**
     * The adapters are built in initView, so they are null before it runs; that is why every use
     * goes through ?. calls.
     */
    var oneAdapter: AllClassifyOneAdapter? = null
    var twoAdapter: AllClassifyTwoAdapter? = null
    var two2Adapter: AllClassifyTwo2Adapter? = null
    var threeAdapter: AllClassifyThreeAdapter? = null
    /**
     * Sets the price sort direction that getListData sends: true sends sortType "0" and false
     * sends "1".
     */
    private var jgFlag = false
    private var xlFlag = false
    /**
     * Sent as the search sortKey. It becomes "1" when the price header is tapped and goes back to
     * "0" on pull-to-refresh.
     */
    private var sortKey = "0"
    /**
     * The selected category id. "-1" and "-2" mark the hot-sales and active entries; getListData
     * replaces either one with "" after setting the matching flag.
     */
    var classifyId: String? = ""
    private var supplierId: String? = ""
    /**
     * hotSales and active are sent as enabledHotSales and enabledActive. The code sets them to "1"
     * to turn a filter on and to "" to turn it off.
     */
    private var hotSales = ""
    private var active = ""
    /**
     * current is the 1-based page to request. pages is the total page count from the last search
     * response.
     */
    var current = 1
    var pages = 1


    override fun getLayoutId(): Int = R.layout.activity_all_classify

    override fun initView() {
        ImmersionBar.setTitleBar(this@GoodsAllClassifyActivity, findViewById<LinearLayout>(R.id.ll_title_top))
        oneAdapter = AllClassifyOneAdapter()
        findViewById<RecyclerView>(R.id.rv_classify_one).layoutManager = LinearLayoutManager(this@GoodsAllClassifyActivity)
        findViewById<RecyclerView>(R.id.rv_classify_one).adapter = oneAdapter

        twoAdapter = AllClassifyTwoAdapter()
        val layoutManager = LinearLayoutManager(this@GoodsAllClassifyActivity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.rv_classify_two).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rv_classify_two).adapter = twoAdapter

        two2Adapter = AllClassifyTwo2Adapter()
        val layoutManager1 = LinearLayoutManager(this@GoodsAllClassifyActivity)
        layoutManager1.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.rv_classify_two_2).layoutManager = layoutManager1
        findViewById<RecyclerView>(R.id.rv_classify_two_2).adapter = two2Adapter

        threeAdapter = AllClassifyThreeAdapter(this@GoodsAllClassifyActivity)
        findViewById<RecyclerView>(R.id.rv_classify_three).layoutManager =
            GridLayoutManager(this@GoodsAllClassifyActivity, 2)
        findViewById<RecyclerView>(R.id.rv_classify_three).adapter = threeAdapter

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            // Asks for the next page only while pages remain. For example, with current 2 and
            // pages 3 it requests page 3 with type 1, so the rows are appended; at 3 of 3 it just
            // closes the load-more state.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (current < pages) {
                    current += 1
                    getListData(1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }

            // Goes back to page 1 and the default sort key, then reloads with type 0 so the grid
            // is replaced. jgFlag and the header icons keep their current state.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                current = 1
                sortKey = "0"
                getListData(0)
            }
        })

        // A first-level tap resets paging and then branches on whether the item has children. With
        // children, the second-level row is shown; without them, either the brand-category row
        // (for the fixed entries) or neither row is shown.
        oneAdapter?.setOnItemClickListener { adapter, view, i ->
            current = 1
            if (CollectionUtils.isNotEmpty(oneAdapter?.data?.get(i)?.children)) {
                findViewById<RecyclerView>(R.id.rv_classify_two).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rv_classify_two_2).visibility = View.GONE
                twoAdapter?.setList(oneAdapter?.data?.get(i)?.children)
                oneAdapter?.data?.forEach {
                    it?.isClick = false
                }
                // Runs after setList, so the newly loaded tabs start with no tab highlighted.
                twoAdapter?.data?.forEach {
                    it?.isClick = false
                }
                oneAdapter?.data?.get(i)?.isClick = true
                oneAdapter?.notifyDataSetChanged()
                classifyId = oneAdapter?.data?.get(i)?.id
                // Clears any hot or active filter left from a fixed entry, so a normal category is
                // not also filtered by it.
                hotSales = ""
                active = ""
                getListData(0)
            } else {
                oneAdapter?.data?.forEach {
                    it?.isClick = false
                }
                twoAdapter?.data?.forEach {
                    it?.isClick = false
                }
                oneAdapter?.data?.get(i)?.isClick = true
                oneAdapter?.notifyDataSetChanged()
                classifyId = oneAdapter?.data?.get(i)?.id
                hotSales = ""
                active = ""
                // Requests brand categories with hot="1". That request's callback then calls
                // getListData, which turns classifyId "-1" into hotSales="1".
                if (oneAdapter?.data?.get(i)?.id == "-1") {
                    findViewById<RecyclerView>(R.id.rv_classify_two).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.rv_classify_two_2).visibility = View.VISIBLE
                    getBrandListData("1", "0")
                } else if (oneAdapter?.data?.get(i)?.id == "-2") {
                    findViewById<RecyclerView>(R.id.rv_classify_two).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.rv_classify_two_2).visibility = View.VISIBLE
                    getBrandListData("0", "1")
                } else {
                    findViewById<RecyclerView>(R.id.rv_classify_two).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.rv_classify_two_2).visibility = View.GONE
                    getListData(0)
                }
            }
        }

        // Allows only one selected tab and narrows classifyId to the child's id. hotSales and
        // active keep their current values.
        twoAdapter?.setOnItemClickListener { adapter, view, i ->
            twoAdapter?.data?.forEach {
                it?.isClick = false
            }
            twoAdapter?.data?.get(i)?.isClick = true
            twoAdapter?.notifyDataSetChanged()
            classifyId = twoAdapter?.data?.get(i)?.id
            current = 1
            getListData(0)
        }

        // Brand-category tabs take their filter from categoryId, not id. A hotSales or active flag
        // set earlier for a fixed entry stays on, so the search becomes that category within hot
        // or active goods.
        two2Adapter?.setOnItemClickListener { adapter, view, i ->
            two2Adapter?.data?.forEach {
                it?.isClick = false
            }
            two2Adapter?.data?.get(i)?.isClick = true
            two2Adapter?.notifyDataSetChanged()
            classifyId = two2Adapter?.data?.get(i)?.categoryId
            current = 1
            getListData(0)
        }

        // Opens the detail screen for the tapped goods item, using its id.
        threeAdapter?.setOnItemClickListener { adapter, view, i ->
            SupplierGoodsDetailActivity.start(
                this@GoodsAllClassifyActivity,
                threeAdapter?.getItem(i)?.id
            )
        }
    }

    override fun initData() {
        // Either extra is null if the caller did not supply it.
        classifyId = intent.getStringExtra("classifyId")
        supplierId = intent.getStringExtra("supplierId")

        // When starting on a fixed entry, the brand-category row is loaded here, and its callback
        // loads the goods. getClassifyData then skips its own goods request for these ids.
        if (classifyId == "-1") {
            hotSales = "1"
            findViewById<RecyclerView>(R.id.rv_classify_two).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_classify_two_2).visibility = View.VISIBLE
            getBrandListData("1", "0")
        } else if (classifyId == "-2") {
            active = "1"
            findViewById<RecyclerView>(R.id.rv_classify_two).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_classify_two_2).visibility = View.VISIBLE
            getBrandListData("0", "1")
        }

        getClassifyData()
    }

    private fun getClassifyData() {
        // Copied before the request because getBrandListData's callback can run getListData first,
        // which rewrites classifyId to "". The copy keeps the highlight and the skip check
        // correct.
        val selectedId = classifyId
        EasyHttp.get(this@GoodsAllClassifyActivity)
            .api(SupplierClassifyListApi())
            .request(object : HttpCallback<HttpData<SupplierClassifyListApi.Bean>>(this@GoodsAllClassifyActivity) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<SupplierClassifyListApi.Bean>) {
                    // Adding "-2" at index 0 and then "-1" at index 0 puts them in the order "-1",
                    // "-2", followed by the server's categories.
                    data.data?.add(
                        0,
                        SupplierClassifyListApi.Bean.BeanItem(
                            emptyList(), "", "", "-2", "活动商品", "", "", "", "", "",
                            "", false
                        )
                    )
                    data.data?.add(
                        0, SupplierClassifyListApi.Bean.BeanItem(
                            emptyList(), "", "", "-1", "当下热门", "", "", "", "", "",
                            "", false
                        )
                    )
                    // Highlights the entry that matches the starting id and fills the second-level
                    // tabs with its children. For the fixed entries, those children are empty.
                    data.data?.forEachIndexed { i, beanItem ->
                        if (selectedId == beanItem.id) {
                            beanItem.isClick = true
                            twoAdapter?.setList(data.data?.get(i)?.children)
                        }
                    }
                    oneAdapter?.setList(data.data)
                    // For "-1" and "-2" the goods are loaded by getBrandListData's callback, so
                    // requesting here would fetch them twice.
                    if (selectedId != "-1" && selectedId != "-2") getListData(0)
                }
            })
    }

    //获取商品列表
    fun getListData(type: Int) {
        // Turns a fixed id into its filter flag and clears the category, so the search is not
        // filtered by the placeholder id.
        if (classifyId == "-1") {
            hotSales = "1"
            active = ""
            classifyId = ""
        }
        if (classifyId == "-2") {
            hotSales = ""
            active = "1"
            classifyId = ""
        }
        EasyHttp.post(this@GoodsAllClassifyActivity)
            .api(
                SearchGoodsListApi().setBarCode("").setKeyword("").setSortKey(sortKey)
                    .setSortType(if (jgFlag) "0" else "1").setSupplierId(supplierId)
                    .setBrandId("").setCategoryId(classifyId).setEnabledHotSales(hotSales)
                    .setEnabledActive(active).setPageNum(current)
            )
            .request(object : HttpCallback<HttpData<SearchGoodsListApi.Bean>>(this@GoodsAllClassifyActivity) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                    // Stops both the refresh and load-more indicators, whichever one started the
                    // request, and sets the grid's empty view.
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                    threeAdapter?.setEmptyView(R.layout.no_data)
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    // Undoes the page step taken in onLoadMore, so the next load-more asks for the
                    // same page again. For example, if current goes from 2 to 3 and page 3 fails,
                    // current goes back to 2.
                    if (type == 1) current -= 1
                }

                override fun onSucceed(data: HttpData<SearchGoodsListApi.Bean>) {
                    // The server's page numbers replace the local ones. The !! throws if the
                    // response has no data.
                    current = data.data?.current!!
                    pages = data.data?.pages!!
                    // At the last page, for example current 3 of pages 3, load-more is turned off.
                    // Otherwise, an earlier no-more-data state is cleared.
                    if (current >= pages) {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.resetNoMoreData()
                    }
                    // Type 0 (a new filter or a refresh) replaces the grid; type 1 (load-more)
                    // appends to it.
                    if (type == 0) {
                        threeAdapter?.setList(data.data?.records)
                    } else {
                        threeAdapter?.addData(data.data?.records!!)
                    }
                }
            })
    }

    /**
     * Fetches the first page of up to 30 brand results with aggCategoryIndex "1". The active
     * parameter hides the field of the same name here, so the field is not changed.
     */
    private fun getBrandListData(hot: String, active: String) {
        EasyHttp.post(this@GoodsAllClassifyActivity)
            .api(
                BrandDetailApi().setAggCategoryIndex("1").setEnabledHotSales(hot)
                    .setEnabledActive(active).setSupplierId(supplierId)
                    .setPageNum(1).setPageSize(30)
            )
            .request(object : HttpCallback<HttpData<BrandDetailApi.Bean>>(this@GoodsAllClassifyActivity) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<BrandDetailApi.Bean>) {
                    // Fills the brand-category tabs and then reloads the goods from page 1, using
                    // whatever classifyId and flags are set at that moment.
                    two2Adapter?.setList(data.data?.categories)

                    getListData(0)
                }
            })
    }

    override fun addClick() {
        findViewById<TextView>(R.id.tv_xiaoliang).onClick {
        }
        // Each tap flips the price sort direction. The arrow icon that lights up matches the new
        // direction: up goes with jgFlag true, which sends sortType "0", and down goes with false,
        // which sends "1".
        findViewById<TextView>(R.id.tv_jiage).onClick {
            findViewById<TextView>(R.id.tv_jiage).setTextColor(resources.getColor(R.color.blue_4473FFF))
            if (jgFlag) {
                findViewById<ImageView>(R.id.iv_jg_up).setBackgroundResource(R.mipmap.classify_up_off)
                findViewById<ImageView>(R.id.iv_jg_down).setBackgroundResource(R.mipmap.classify_down_on)
            } else {
                findViewById<ImageView>(R.id.iv_jg_up).setBackgroundResource(R.mipmap.classify_up_on)
                findViewById<ImageView>(R.id.iv_jg_down).setBackgroundResource(R.mipmap.classify_down_off)
            }
            jgFlag = !jgFlag
            // Sets the sales header back to its inactive look, so only the price header shows as
            // selected.
            findViewById<TextView>(R.id.tv_xiaoliang).setTextColor(resources.getColor(R.color.gray_666666))
            findViewById<ImageView>(R.id.iv_xl_up).setBackgroundResource(R.mipmap.classify_up_off)
            findViewById<ImageView>(R.id.iv_xl_down).setBackgroundResource(R.mipmap.classify_down_off)
            // Switches the search to the price sort key and reloads the grid from page 1.
            sortKey = "1"
            current = 1
            getListData(0)
        }
    }
}
