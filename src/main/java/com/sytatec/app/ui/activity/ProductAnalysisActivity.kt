/*
 * Shows a product sales analysis: two pie charts of share by sales amount and by sales quantity,
 * and a paged list of product records, filtered by a time range and a ranking type. Every request
 * reads the shared fields date, startTime, endTime, level, current and type, so these must be set
 * before initData or load-more fires. initData resets to page 1 and fetches with mode 0, which
 * rebuilds both pies and replaces the list. Load-more advances current and fetches with a nonzero
 * mode, which only appends records. The server's current and pages then decide whether more pages
 * can be loaded.
 */
package com.sytatec.app.ui.activity

import android.content.Context
import android.content.Intent
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.ProductAnalysisApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.animator.CustomAnimation2
import com.sytatec.app.other.chart.piechart.IPieData
import com.sytatec.app.other.chart.piechart.PieChartHelper
import com.sytatec.app.other.chart.piechart.PieData
import com.sytatec.app.ui.adapter.ProductAnalysisAdapter
import com.sytatec.app.ui.popup.TimeDayView
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_product_analysis.*
import okhttp3.Call
import org.jetbrains.anko.setBackgroundResource
import org.jetbrains.anko.setTextColorResource
import org.jetbrains.anko.sdk27.coroutines.onClick

class ProductAnalysisActivity : AppActivity() {
    var productAnalysisAdapter: ProductAnalysisAdapter? = null
    private var timeDayView: TimeDayView? = null
    /**
     * One-based page number. onLoadMore raises it before fetching, onFail lowers it again, and
     * onSucceed overwrites it with the server's value.
     */
    var current=1
    /**
     * Starts at 1, so a load-more before the first response only finishes the indicator.
     */
    var pages=1
    /**
     * "1" to "4" pick a preset label in setTimeText; an empty value shows the startTime–endTime
     * range instead.
     */
    var date="1"
    var startTime=""
    var endTime=""
    /**
     * Ranking tab "1" to "4", set by the four tab clicks; sent with each request and handed to the
     * adapter.
     */
    var type="1"
    /**
     * Only ever "1" here; sent as the level parameter.
     */
    private var level="1"
    /**
     * Each builder is configured once in setChart and rebuilt with new data on every full reload.
     */
    val sellPieChartHelper = PieChartHelper.Builder()
    val sellPieEntries = ArrayList<IPieData>()
    val grossProfitPieChartHelper = PieChartHelper.Builder()
    val grossProfitPieEntries = ArrayList<IPieData>()
    companion object {
        @Log
        fun start(context: Context, startTime: String?,endTime: String?,date: String?) {
            val intent = Intent(context, ProductAnalysisActivity::class.java)
            intent.putExtra("startTime", startTime)
            intent.putExtra("endTime",endTime)
            intent.putExtra("date",date)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_product_analysis
    }

    override fun initView() {
        // A missing extra yields "null", which is neither empty nor a known code, so setTimeText
        // leaves tv_time unchanged.
        date= "${intent.getStringExtra("date")}"
        startTime= "${intent.getStringExtra("startTime")}"
        endTime= "${intent.getStringExtra("endTime")}"
        setTimeText()
        productAnalysisAdapter = ProductAnalysisAdapter()
        rv_view.layoutManager = LinearLayoutManager(this@ProductAnalysisActivity)
        rv_view.adapter = productAnalysisAdapter
        // With isAnimationFirstOnly set, items animate only the first time they appear.
        productAnalysisAdapter?.adapterAnimation = CustomAnimation2()
        productAnalysisAdapter?.isAnimationFirstOnly = true
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // With current=2 and pages=3, current becomes 3 and page 3 is appended; with
                // current=3 the indicator just stops and nothing is requested.
                if (current<pages) {
                    current ++
                    getCategoryAnalysis(1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }

            // Pull-to-refresh goes through initData, so it restarts from page 1 and redraws the
            // charts.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                initData()
            }
        })
        // Must run after the views are bound, since the builders attach to pie_sell_price and
        // pie_sell_num.
        setChart()

    }

    private fun setChart() {
        sellPieChartHelper
            .setContext(this)
            .mDrawCenterText(true)
            .setHoleRadiusPercent(70f)
            .setPieChart_2(pie_sell_price)
            .build()
        grossProfitPieChartHelper
            .setContext(this)
            .mDrawCenterText(true)
            .setHoleRadiusPercent(70f)
            .setPieChart_2(pie_sell_num)
            .build()


    }

    fun setTimeText() {
        if (TextUtils.isEmpty(date)){
            tv_time.text = "$startTime 至 $endTime"
        }else{
            when(date){
                "1"->{
                    tv_time.text = "今日"
                }
                "2"->{
                    tv_time.text = "昨日"
                }
                "3"->{
                    tv_time.text = "近七天"
                }
                "4"->{
                    tv_time.text =  "近一个月"
                }
            }
        }

    }

    /**
     * Mode 0 tells getCategoryAnalysis to rebuild the pies and replace the list instead of
     * appending.
     */
    override fun initData() {
        current=1
        getCategoryAnalysis(0)

    }

    override fun addClick() {
        // These two switches only change which pie is visible; both pies are already filled by
        // each full load, so no request is made.
        ll_sales.onClick {
            tv_sort_sales.setTextColorResource(R.color.blue_1F9EFF)
            sv_line1.visibility = View.VISIBLE
            tv_sort_gross_profit.setTextColorResource(R.color.black_333333)
            sv_line2.visibility = View.GONE
            pie_sell_price.visibility = View.VISIBLE
            pie_sell_num.visibility = View.GONE
        }
        ll_gross_profit.onClick {
            tv_sort_sales.setTextColorResource(R.color.black_333333)
            sv_line1.visibility = View.GONE
            tv_sort_gross_profit.setTextColorResource(R.color.blue_1F9EFF)
            sv_line2.visibility = View.VISIBLE
            pie_sell_price.visibility = View.GONE
            pie_sell_num.visibility = View.VISIBLE
        }
        // Each ranking tab changes type and reloads from page 1, because earlier pages were sorted
        // by the old type.
        tv_sales.onClick {
            setViewChange(tv_sales)
            type="1"
            initData()
        }
        tv_sales_volume.onClick {
            setViewChange(tv_sales_volume)
            type="2"
            initData()
        }
        tv_gross_profit_margin.onClick {
            setViewChange(tv_gross_profit_margin)
            type="3"
            initData()
        }
        tv_gross_profit.onClick {
            setViewChange(tv_gross_profit)
            type="4"
            initData()
        }
        sll_filter.onClick {
            // The popup is built once and reused; its callback writes straight into this
            // activity's filter fields.
            if (timeDayView == null) {
                timeDayView = TimeDayView(this@ProductAnalysisActivity,this@ProductAnalysisActivity, "时间筛选", object : TimeDayView.OnSelectCallBack {

                    override fun onSelect(startTimes: String, endTimes: String, dateNum: String?, timeTiele: String?) {
                        startTime=startTimes
                        endTime=endTimes
                        // A null dateNum becomes the text "null", which matches no label branch.
                        date=dateNum.toString()
                        // The request is asynchronous, so updating the label afterwards still
                        // happens before any response arrives.
                        initData()
                        setTimeText()
                    }
                })
                XPopup.Builder(this@ProductAnalysisActivity).asCustom(timeDayView)
            }
            timeDayView!!.show()
        }
    }
    /**
     * Resets all four tabs to black on white, then highlights the given one with the bubble
     * background; a null argument leaves none highlighted.
     */
    private  fun setViewChange(tvView: TextView?){
        tv_sales.setTextColorResource(R.color.black_333333)
        tv_sales.setBackgroundResource(R.color.white)
        tv_sales_volume.setTextColorResource(R.color.black_333333)
        tv_sales_volume.setBackgroundResource(R.color.white)
        tv_gross_profit_margin.setTextColorResource(R.color.black_333333)
        tv_gross_profit_margin.setBackgroundResource(R.color.white)
        tv_gross_profit.setTextColorResource(R.color.black_333333)
        tv_gross_profit.setBackgroundResource(R.color.white)
        tvView?.setTextColorResource(R.color.white)
        tvView?.setBackgroundResource(R.mipmap.icon_bubble)
    }

    /**
     * types is 0 for a full reload and nonzero for load-more; only mode 0 touches the pies and
     * replaces the list.
     */
    private fun getCategoryAnalysis(types: Int) {
        EasyHttp.post(this)
            .api(ProductAnalysisApi()
                .date(date)
                ?.startTime(startTime)
                ?.endTime(endTime)
                ?.level(level)
                ?.pageNum(current)
                ?.type(type))
            .request(object : HttpCallback<HttpData<ProductAnalysisApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                // Runs after success or failure, so both refresh indicators always stop; the empty
                // view shows whenever the list is empty.
                override fun onEnd(call: Call) {
                    hideDialog()
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()
                    productAnalysisAdapter?.setEmptyView(R.layout.no_data)

                }
                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    // A failed load-more gives back the page it advanced to, so it is asked for again.
                    if (types != 0) {
                        current--
                    }
                }

                override fun onSucceed(data: HttpData<ProductAnalysisApi.Bean>) {
                    // A null payload leaves the charts, the list and the paging state as they
                    // were.
                    if (null != data.data) {
                        if (types==0) {
                            sellPieEntries.clear()
                            data.data?.productSelaAmtData?.forEach {
                                // proportion goes through toInt() before becoming a Double, so
                                // each slice is a whole number; a null item or proportion throws
                                // through !!.
                                sellPieEntries.add(PieData(it?.proportion!!.toInt().toDouble(), "${it?.name}"))
                            }
                            // The centre shows the total amount formatted by PriceUtil.changeF2Y
                            // above the label for total sales; Html.fromHtml applies the colour
                            // and size tags.
                            sellPieChartHelper.centerText(Html.fromHtml("<font color=#333333><font size=20>${PriceUtil.changeF2Y("${data.data?.productSelaAmtSum}")}</font><br/><font color=#999999><font size=15>总销售额</font>")).setPieData_2(sellPieEntries).build()

                            grossProfitPieEntries.clear()
                            data.data?.productSelaNumData?.forEach {
                                grossProfitPieEntries.add(PieData(it?.proportion!!.toInt().toDouble(), "${it?.name}"))
                            }
                            // The quantity total is shown as received, with no price formatting.
                            grossProfitPieChartHelper.centerText(Html.fromHtml("<font color=#333333><font size=20>${data.data?.productSelaNumSum}</font><br/><font color=#999999><font size=15>总销售量</font>")).setPieData_2(grossProfitPieEntries).build()
                        }
                        // Paging runs in both modes, so a load-more also updates the no-more-data
                        // state.
                        if (data.data?.data != null) {
                            current = data.data?.data?.current!!
                            pages = data.data?.data?.pages!!
                            // With current=3 and pages=3, the footer switches to no-more-data;
                            // with current=1 and pages=3, load-more is enabled again.
                            if (current<pages) {
                                refreshLayout?.resetNoMoreData()
                            } else {
                                refreshLayout?.finishLoadMoreWithNoMoreData()
                            }
                            // Set before the records are added, so the new rows use the current
                            // ranking type.
                            productAnalysisAdapter?.type = "$type"
                            if (types==0) {
                                productAnalysisAdapter?.setList(data.data?.data?.records)
                            } else {
                                // A null records list on load-more throws through !!.
                                productAnalysisAdapter?.addData(data.data?.data?.records!!)
                            }
                        }
                    }
                }
            })
    }

}
