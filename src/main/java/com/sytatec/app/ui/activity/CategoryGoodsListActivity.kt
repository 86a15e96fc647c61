/*
 * Shows one category's goods as a paged list, with summary figures above it. start() packs the
 * filters into intent extras, and initView reads them back under the same keys. initData and
 * pull-to-refresh set the page to 1 and request a list that replaces the current one, while
 * load-more moves to the next page and appends. The shared current and pages counters are
 * rewritten from each successful response and checked by the load-more handler. Picking a sort
 * option in the filter popup stores it and starts again from page 1.
 */
package com.sytatec.app.ui.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.CategoryAnalysisGoodsDetailsApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.animator.CustomAnimation2
import com.sytatec.app.ui.adapter.CategoryGoodsListAdapter
import com.sytatec.app.ui.popup.GoodsRankingFilterView
import kotlinx.android.synthetic.main.activity_categor_goods_list.*
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

class CategoryGoodsListActivity : AppActivity() {

    private var date: String? = "1"
    private var startTime: String? = ""
    private var endTime: String? = ""
    private var type: String? = "1"
    private var level: String? = "1"
    private var categoryId: Int = 0
    var categoryGoodsListAdapter: CategoryGoodsListAdapter? = null
    private var sortType: String? = "1"
    var goodsRankingFilterView: GoodsRankingFilterView? = null

    override fun getLayoutId(): Int = R.layout.activity_categor_goods_list

    override fun initView() {
        // Each extra overwrites the field's default, so a key that start() did not set leaves the
        // field null.
        date = intent.getStringExtra("date")
        startTime = intent.getStringExtra("startTime")
        endTime = intent.getStringExtra("endTime")
        type = intent.getStringExtra("type")
        level = intent.getStringExtra("level")
        categoryId = intent.getIntExtra("categoryId", 0)
        categoryGoodsListAdapter=CategoryGoodsListAdapter()
        rv_view.layoutManager = LinearLayoutManager(this)
        rv_view.adapter = categoryGoodsListAdapter
        categoryGoodsListAdapter?.adapterAnimation = CustomAnimation2()
        categoryGoodsListAdapter?.isAnimationFirstOnly = true

        //刷新加载
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // current and pages come from the last successful response; on the last page this
                // only stops the loading indicator and sends no request.
                if (current < pages) {
                    current += 1
                    getRanking(1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The page is reset before the request so that page 1 is fetched and replaces the
                // list.
                current = 1
                getRanking(0)
            }
        })
    }

    override fun initData() {
        current = 1
        getRanking(0)
    }

    override fun addClick() {
        ll_filter.onClick {
            showPopupView()
        }
    }

    private fun showPopupView() {
        // The popup is built and anchored to ll_filter only on the first click; later clicks show
        // the same instance.
        if (goodsRankingFilterView === null) {
            goodsRankingFilterView = GoodsRankingFilterView(this, object : GoodsRankingFilterView.OnSelectCallBack {
                override fun onChange(s: String?, name: String?) {
                    tv_filter.text = name
                    // sortType must be stored before initData so that the new request carries it.
                    sortType = s
                    initData()
                }
            })
            XPopup.Builder(this)
                .atView(ll_filter)
                .hasShadowBg(false)
                .asCustom(goodsRankingFilterView)
        }
        goodsRankingFilterView!!.show()
    }


    /**
     * current is the page requested and pages is the total page count, both overwritten from the
     * server's productSaleListVo on success.
     */
    var current: Int = 1
    var pages: Int = 1

    /**
     * [type] 0 replaces the list (refresh), any other value appends to it (load more).
     */
    private fun getRanking(type: Int) {

        EasyHttp.post(this).api(CategoryAnalysisGoodsDetailsApi()
            .date(date.toString())
            ?.startTime(startTime.toString())
            ?.endTime(endTime.toString())
            ?.level(level.toString())
            ?.pageNum(current)
            ?.pageNum(current)
            ?.categoryId(categoryId)
            ?.type(this.type.toString())
            ?.sortType(sortType.toString())
        )
            .request(object : HttpCallback<HttpData<CategoryAnalysisGoodsDetailsApi.Bean>>(this) {

                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    // Only load-more advances current before it requests, so only that case is
                    // undone; for example, a failed fetch of page 3 sets current back to 2 and the
                    // next load-more asks for page 3 again.
                    if (type != 0) {
                        current -= 1
                    }
                }

                // onEnd runs after both success and failure, so both indicators stop here and the
                // no_data layout is in place for an empty list.
                override fun onEnd(call: Call) {
                    hideDialog()
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()
                    categoryGoodsListAdapter?.setEmptyView(R.layout.no_data)
                }

                override fun onSucceed(data: HttpData<CategoryAnalysisGoodsDetailsApi.Bean>) {
                    if (data.getData() != null) {

                        tv_goods_num.text = data.getData()?.productNum.toString()
                        tv_total_Sales_volume.text = data.getData()?.saleNum.toString()
                        tv_total_sales.text = PriceUtil.changeF2Y(data.getData()?.saleAmount.toString())
                        tv_gross_profit.text = PriceUtil.changeF2Y(data.getData()?.grossProfit.toString())
                        if (data.getData()?.productSaleListVo != null) {
                            // The !! throws if the response has productSaleListVo but no current
                            // or pages.
                            current = data.getData()?.productSaleListVo?.current!!
                            pages = data.getData()?.productSaleListVo?.pages!!

                            //设置刷新
                            if (current>=pages){
                                refreshLayout?.finishLoadMoreWithNoMoreData()
                            }else{
                                refreshLayout?.resetNoMoreData()
                            }

                            if (type == 0) {
                                categoryGoodsListAdapter?.setList(data.getData()?.productSaleListVo?.records)
                            } else {
                                // addData needs a non-null list, so records missing from a
                                // load-more response throws here.
                                categoryGoodsListAdapter?.addData(data.getData()?.productSaleListVo?.records!!)
                            }
                        }
                    }
                }
            })
    }


    companion object {
        @Log
        fun start(
            context: Context,
            date: String,
            startTime: String,
            endTime: String,
            type: String,
            level: String,
            categoryId: Int
        ) {
            // The extra keys must match the ones initView reads; categoryId is put as an Int to
            // match getIntExtra.
            val intent = Intent(context, CategoryGoodsListActivity::class.java)
            intent.putExtra("date", date)
            intent.putExtra("startTime", startTime)
            intent.putExtra("endTime", endTime)
            intent.putExtra("type", type)
            intent.putExtra("level", level)
            intent.putExtra("categoryId", categoryId)
            context.startActivity(intent)
        }
    }
}
