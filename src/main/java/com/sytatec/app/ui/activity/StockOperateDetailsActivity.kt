/*
 * Shows the details of one stock operation record passed in through the intent: the header comes
 * from that record, and its item lines are fetched page by page from StockOperateDetailsApi into a
 * StockOperateDetailsAdapter. initView fills the header, sets up the list and registers the
 * refresh and load-more listener, and initData then requests page 1. The listener and the request
 * callback share current and pages. A first-page request (mode 0) replaces the list and fills the
 * shop header, while a load-more request (mode 1) appends to the list.
 */
package com.sytatec.app.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.orhanobut.hawk.Hawk
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.StockOperateDetailsApi
import com.sytatec.app.http.api.StockOperateListApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.http.model.StateSelectBean
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.animator.CustomAnimation2
import com.sytatec.app.ui.adapter.StockOperateDetailsAdapter

import okhttp3.Call

class StockOperateDetailsActivity: AppActivity() {


    companion object {
        @Log
        fun start(context: Context, bean: StockOperateListApi.Bean.Record) {
            val intent = Intent(context, StockOperateDetailsActivity::class.java)
            intent.putExtra("bean", bean)
            context.startActivity(intent)
        }
    }

    /** 当前页 */
    var current = 1
    /**
     * Total page count from the last successful response; onLoadMore compares current with it, and
     * it stays at 1 until a response arrives.
     */
    var pages = 1

    /**
     * Supplies the id and type for every details request as well as the header values, so it must
     * be set before the first request.
     */
    var bean: StockOperateListApi.Bean.Record? = null


    var stockOperateDetailsAdapter: StockOperateDetailsAdapter? = null
    /**
     * Filled from Hawk under AppConfig.shop_list in initView.
     */
    var stateSelectBeanList: ArrayList<StateSelectBean> = arrayListOf()
    private var shopName: String = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_stock_operate_details
    }

    override fun initView() {
        stateSelectBeanList.addAll(Hawk.get(AppConfig.shop_list))
        bean = intent.getSerializableExtra("bean") as StockOperateListApi.Bean.Record?
        findViewById<TextView>(R.id.tv_id).text = bean?.stockOrderNo.toString()

        findViewById<TextView>(R.id.tv_time).text = bean?.createTime


        // TextUtils.isEmpty treats null as empty, so a missing remark also hides the remark row.
        if (!TextUtils.isEmpty(bean?.remark)){
            findViewById<LinearLayout>(R.id.ll_remark).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_remark).text = bean?.remark
        }else{
            findViewById<LinearLayout>(R.id.ll_remark).visibility = View.GONE
        }
        // Types 1, 2 and 4 set the title and labels for purchase, stocktake and outbound; any
        // other value leaves the layout defaults.
        when (bean?.type) {
            1 -> { //进货
                setTitle("进货详情")
                findViewById<TextView>(R.id.tv_one).text =  "进货价/现价"
                findViewById<TextView>(R.id.tv_two).text =   "数量/分类"
                findViewById<TextView>(R.id.tv_number_title).text = "进货数量"
                findViewById<TextView>(R.id.tv_number).text = "${bean?.numSum}"
                findViewById<TextView>(R.id.tv_price_title).text = "进货小计"
                findViewById<TextView>(R.id.tv_price).text = PriceUtil.changeF2Y((bean?.priceTotal).toString())

            }
            2 -> {
                setTitle("盘点详情")
                findViewById<TextView>(R.id.tv_one).text =  "现价"
                findViewById<TextView>(R.id.tv_two).text =   "实际库存/原库存"
                findViewById<TextView>(R.id.tv_number_title).text = "盈亏数量"
                // The stocktake quantity adds the profit and loss counts, e.g. profitNumSum 3 and
                // lossNumSum 2 show "5"; the amount below adds the two totals the same way.
                findViewById<TextView>(R.id.tv_number).text = "${bean?.profitNumSum!! + bean?.lossNumSum!!}"
                findViewById<TextView>(R.id.tv_price_title).text = "盈亏金额"
                findViewById<TextView>(R.id.tv_price).text = PriceUtil.changeF2Y("${bean?.profitTotalSum!! + bean?.lossTotalSum!!}")

            }
            4 -> {
                setTitle("出库详情")
                findViewById<TextView>(R.id.tv_one).text =  "成本价/售价"
                findViewById<TextView>(R.id.tv_two).text =   "数量"
                findViewById<TextView>(R.id.tv_number_title).text = "出库数量"
                findViewById<TextView>(R.id.tv_number).text = "${bean?.numSum}"
                findViewById<TextView>(R.id.tv_price_title).text = "小计"
                findViewById<TextView>(R.id.tv_price).text = PriceUtil.changeF2Y("${bean?.priceTotal}")
            }
        }


        findViewById<RecyclerView>(R.id.rv_view).layoutManager = LinearLayoutManager(context)
        // apply keeps a reference to the adapter in the field, so the request callback and the
        // listener can reach it.
        findViewById<RecyclerView>(R.id.rv_view).adapter = StockOperateDetailsAdapter().apply {
            stockOperateDetailsAdapter = this
        }
        stockOperateDetailsAdapter?.adapterAnimation = CustomAnimation2()
        stockOperateDetailsAdapter?.isAnimationFirstOnly = true

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            // Pull-to-refresh goes back to page 1 and uses mode 0, so the list and header are
            // replaced rather than appended.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                current = 1
                initStockOperateDetails(0)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // With current 2 and pages 3 this requests page 3; with current 3 it only stops
                // the load-more animation.
                if (current < pages) {
                    current++
                    initStockOperateDetails(1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }


        })

    }

    override fun addClick() {
    }

    override fun initData() {
        current = 1
        initStockOperateDetails(0)
    }


    /**
     * The type parameter is the load mode (0 replaces the list, 1 appends to it) and is separate
     * from bean.type, which is sent as the record type.
     */
    private fun initStockOperateDetails(type: Int) {
        EasyHttp.post(this)
            .api(StockOperateDetailsApi(current).id(bean?.id.toString())?.type(bean?.type.toString()))
            .request(object :
                HttpCallback<HttpData<StockOperateDetailsApi.Bean?>>(this@StockOperateDetailsActivity) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                // Runs after both success and failure, so the refresh and load-more animations
                // always stop; the empty view is set on every call and the adapter shows it
                // whenever the list is empty.
                override fun onEnd(call: Call) {
                    hideDialog()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                    stockOperateDetailsAdapter?.setEmptyView(R.layout.no_data)
                }

                override fun onSucceed(data: HttpData<StockOperateDetailsApi.Bean?>) {
                    // The server's page numbers overwrite the local ones, so the next load-more
                    // check uses them.
                    current = data.data?.current!!
                    pages = data.data?.pages!!
                    // Turns the footer's no-more-data state on or off, so load-more stays
                    // available only while pages remain.
                    if (current < pages) {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.resetNoMoreData()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                    }
                    if (type == 0){
                        // The shop and operator are taken from the first item only; getOrNull
                        // shows "null" instead of throwing when the page is empty.
                        findViewById<TextView>(R.id.tv_shop).text = "门店: ${data.data?.records?.getOrNull(0)?.shopName}"
                        findViewById<TextView>(R.id.tv_operate).text = "操作人: ${data.data?.records?.getOrNull(0)?.username}"
                        findViewById<TextView>(R.id.tv_number_total).text = "共${data.data?.total}种商品"


                        stockOperateDetailsAdapter?.type = bean?.type.toString()
                        stockOperateDetailsAdapter?.setList(data.data?.records)
                    }else{
                        // Appends the next page to the rows already loaded.
                        stockOperateDetailsAdapter?.addData(data.data?.records!!)
                    }
                }

                override fun onFail(e: Exception) {
                    // Undoes the increment from onLoadMore, so after page 3 fails current returns
                    // to 2 and the next load-more asks for page 3 again.
                    if (type == 1) {
                        current--
                    }
                    super.onFail(e)
                }
            })

    }
}
