/*
 * Shows category analysis for a time window carried in from the launching intent: a paged list of
 * categories and two pie charts, one for sales share and one for gross profit share. The fields
 * date, startTime, endTime, type, level and current are shared state that every request reads, so
 * each filter control updates them before calling initData. initData resets to page 1 and calls
 * getCategoryAnalysis(0), which rebuilds both charts and replaces the list. Load-more calls
 * getCategoryAnalysis(1) instead, which appends the next page and leaves the charts alone. A
 * successful response overwrites current and pages, and these drive further paging.
 */
package com.sytatec.app.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.CategoryAnalysisApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.http.model.StateSelectBean
import com.sytatec.app.other.animator.CustomAnimation2
import com.sytatec.app.other.chart.piechart.IPieData
import com.sytatec.app.other.chart.piechart.PieChartHelper
import com.sytatec.app.other.chart.piechart.PieData
import com.sytatec.app.ui.adapter.AtegoryAnalysisAdapter
import com.sytatec.app.ui.popup.ShopSelectPopupView
import com.sytatec.app.ui.popup.TimeDayView
import kotlinx.android.synthetic.main.activity_category_analysis.*
import okhttp3.Call
import org.jetbrains.anko.setTextColorResource
import org.jetbrains.anko.sdk27.coroutines.onClick

class CategoryAnalysisActivity : AppActivity() {

    var ategoryAnalysisAdapter: AtegoryAnalysisAdapter? = null
    var shopSelectPopupView: ShopSelectPopupView? = null
    private var timeDayView: TimeDayView? = null
    var stateSelectBeanList = ArrayList<StateSelectBean>()
    /**
     * Page number sent with the next request; pages holds the total page count from the last
     * successful response.
     */
    var current = 1
    var pages = 1
    /**
     * "1" to "4" pick a preset label in setTimeText, and an empty value means the custom range
     * startTime to endTime is shown.
     */
    var date = "1"
    var startTime = ""
    var endTime = ""
    var type = "1" //1销售额2销量3毛利率4毛利
    /**
     * Category level sent with each request and passed to the goods list; it starts at "1" to
     * match the entry preselected in stateSelectBeanList.
     */
    private var level = "1"

    /**饼图帮助器*/
    val sellPieChartHelper = PieChartHelper.Builder()

    /**饼图收集的数据图集*/
    val sellPieEntries = ArrayList<IPieData>()

    /**饼图帮助器*/
    val grossProfitPieChartHelper = PieChartHelper.Builder()

    /**饼图收集的数据图集*/
    val grossProfitPieEntries = ArrayList<IPieData>()


    override fun getLayoutId(): Int {
        return R.layout.activity_category_analysis
    }

    override fun initView() {
        // Each extra is read through a string template, so a missing extra becomes the text
        // "null"; for date that is neither empty nor a preset code, so setTimeText leaves tv_time
        // unchanged.
        date = "${intent.getStringExtra("date")}"
        startTime = "${intent.getStringExtra("startTime")}"
        endTime = "${intent.getStringExtra("endTime")}"
        setTimeText()
        ategoryAnalysisAdapter = AtegoryAnalysisAdapter()
        rv_view.layoutManager = LinearLayoutManager(this)
        rv_view.adapter = ategoryAnalysisAdapter
        ategoryAnalysisAdapter?.adapterAnimation = CustomAnimation2()//动画
        ategoryAnalysisAdapter?.isAnimationFirstOnly = true
        // Refresh restarts from page 1. Load-more only sends a request while pages remain: with
        // current 2 and pages 3 it asks for page 3, but with current 3 and pages 3 it only closes
        // the footer.
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                initData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (current < pages) {
                    current += 1
                    getCategoryAnalysis(1)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }
        })
        // Level options given to the category popup; the value of the chosen entry comes back as s
        // in onChange and becomes level.
        stateSelectBeanList.add(StateSelectBean("一级分类","1",true))
        stateSelectBeanList.add(StateSelectBean("二级分类","2",false))
        stateSelectBeanList.add(StateSelectBean("三级分类","3",false))
        setChart()
    }

    /**初始化饼图*/
    private fun setChart() {
        // Both charts get the same no-hole style and are built before any data exists;
        // getCategoryAnalysis later sets the slices and calls build again.
        sellPieChartHelper
            .setContext(this)
            .setHoleRadiusPercent(0f)
            .setTransparentCircleRadiusPercent(0f)
            .mValueLinePart1Length(0.9f)
            .mValueLinePart2Length(0.9f)
            .setPieChart_2(findViewById(R.id.pie_chart_category_sell))
            .build()
        grossProfitPieChartHelper
            .setContext(this)
            .setHoleRadiusPercent(0f)
            .setTransparentCircleRadiusPercent(0f)
            .mValueLinePart1Length(0.9f)
            .mValueLinePart2Length(0.9f)
            .setPieChart_2(findViewById(R.id.pie_chart_category_gross_profit))
            .build()
    }

    /**
     * An empty date shows the custom range; codes "1" to "4" show a preset label; any other value
     * leaves the previous text in place.
     */
    fun setTimeText(){
        if (TextUtils.isEmpty(date)){
            tv_time.text = "$startTime 至 $endTime"
        }else{
            when(date){
                "1" -> tv_time.text = "今日"
                "2" -> tv_time.text = "昨日"
                "3" -> tv_time.text = "近七天"
                "4" -> tv_time.text = "近一个月"
            }
        }
    }

    /**
     * Resetting current first makes the request fetch page 1, and types 0 marks it as a full
     * reload that replaces the list and charts.
     */
    override fun initData() {
        current = 1
        getCategoryAnalysis(0)
    }

    /**
     * The two top tabs only swap which chart is visible and send no request; the four metric
     * buttons change type and reload from page 1.
     */
    override fun addClick() {
        ll_sales.onClick {
            tv_sort_sales.setTextColorResource(R.color.blue_1F9EFF)
            sv_line1.visibility = View.VISIBLE
            tv_sort_gross_profit.setTextColorResource(R.color.black_333333)
            sv_line2.visibility = View.GONE
            pie_chart_category_sell.visibility = View.VISIBLE
            pie_chart_category_gross_profit.visibility = View.GONE
        }
        ll_gross_profit.onClick {
            tv_sort_sales.setTextColorResource(R.color.black_333333)
            sv_line1.visibility = View.GONE
            tv_sort_gross_profit.setTextColorResource(R.color.blue_1F9EFF)
            sv_line2.visibility = View.VISIBLE
            pie_chart_category_sell.visibility = View.GONE
            pie_chart_category_gross_profit.visibility = View.VISIBLE
        }
        tv_sales.onClick {
            setViewChange(tv_sales)
            type = "1"
            initData()
        }
        tv_sales_volume.onClick {
            setViewChange(tv_sales_volume)
            type = "2"
            initData()
        }
        tv_gross_profit_margin.onClick {
            setViewChange(tv_gross_profit_margin)
            type = "3"
            initData()
        }
        tv_gross_profit.onClick {
            setViewChange(tv_gross_profit)
            type = "4"
            initData()
        }

        ll_category_selection.onClick {
           showSelectPopupView()
        }
        // The time popup is built once and reused. Its callback stores the new range and date
        // code, reloads, then updates the label.
        sll_filter.onClick {
            if (timeDayView == null){
                timeDayView = TimeDayView(this@CategoryAnalysisActivity, this@CategoryAnalysisActivity,
                    "时间筛选", object : TimeDayView.OnSelectCallBack {
                        override fun onSelect(startTimes: String, endTimes: String, dateNum: String?, timeTiele: String?) {
                            startTime = startTimes
                            endTime = endTimes
                            // A null dateNum becomes the text "null" here, which setTimeText
                            // treats as neither empty nor a preset.
                            date = "$dateNum"
                            initData()
                            setTimeText()
                        }
                    }
                )
                XPopup.Builder(this@CategoryAnalysisActivity).asCustom(timeDayView)
            }
            timeDayView!!.show()
        }
        // Opens the goods list with the current filter state and the clicked row's categoryId; a
        // row whose categoryId is null throws at the non-null assertion.
        ategoryAnalysisAdapter?.setOnItemClickListener { _, _, position ->
            CategoryGoodsListActivity.start(this,date,startTime,endTime,type,level,ategoryAnalysisAdapter?.data!![position].categoryId!!)
        }
    }

    /**
     * Resets all four metric buttons to black on white, then highlights only the one passed in;
     * passing null leaves none highlighted.
     */
    private fun setViewChange(tvView: TextView?){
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
     * Built once and reused, so stateSelectBeanList keeps its selection between openings; the
     * callback swaps the arrow icon while the popup is open.
     */
    private fun showSelectPopupView(){
        if (shopSelectPopupView == null){
            shopSelectPopupView = XPopup.Builder(context)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onShow(popupView: BasePopupView?) {
                        super.onShow(popupView)
                        iv_title_arrow.setImageResource(R.mipmap.stock_img_gray_down_arrow_002)
                    }
                    override fun onDismiss(popupView: BasePopupView?) {
                        super.onDismiss(popupView)
                        iv_title_arrow.setImageResource(R.mipmap.stock_img_gray_down_arrow_001)
                    }
                }).asCustom(ShopSelectPopupView(context, "请选择分类", stateSelectBeanList)) as
                    ShopSelectPopupView
            // Picking a level updates the title and level, then reloads from page 1 so the list
            // and charts match the new level.
            shopSelectPopupView?.OnSelectCallBack(object : ShopSelectPopupView.OnSelectCallBack {
                override fun onChange(s: String?, title: String?, pos: Int?) {
                    tv_category.text = title
                    level = "$s"
                    initData()
                }
            })
        }
        shopSelectPopupView?.show()
    }

    /**
     * 获取分类分析数据
     */
    private fun getCategoryAnalysis(types: Int){
        // The request is built from the shared filter fields at call time. types 0 means a
        // first-page reload; any other value means an appended page.
        EasyHttp.post(this)
                .api(CategoryAnalysisApi()
                        .date(date)
                        ?.startTime(startTime)
                        ?.endTime(endTime)
                        ?.level(level)
                        ?.pageNum(current)
                        ?.type(type))
            .request(object : HttpCallback<HttpData<CategoryAnalysisApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                // Runs after success or failure alike, so the dialog and both refresh indicators
                // always close; the empty view shows no_data if the list stays empty.
                override fun onEnd(call: Call) {
                    hideDialog()
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()
                    ategoryAnalysisAdapter?.setEmptyView(R.layout.no_data)
                }

                // A failed load-more goes back to the last page that loaded, so the next pull asks
                // for the same page again.
                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    if (types != 0 && current > 1) {
                        current -= 1
                    }
                }

                override fun onSucceed(data: HttpData<CategoryAnalysisApi.Bean>) {
                    data.data?.let {
                        // Charts are rebuilt only on a full reload, one slice per entry with
                        // proportion as the value and name as the label; a null proportion throws,
                        // and a null name becomes the label "null".
                        if (types == 0){
                            sellPieEntries.clear()
                            data.data?.catSelaData?.forEach {
                                sellPieEntries.add(PieData(it?.proportion!!.toDouble(), "${it?.name}"))
                            }
                            sellPieChartHelper.setPieData_2(sellPieEntries).build()
                            grossProfitPieEntries.clear()
                            data.data?.catGrossProfit?.forEach {
                                grossProfitPieEntries.add(PieData(it?.proportion!!.toDouble(), "${it?.name}"))
                            }
                            grossProfitPieChartHelper.setPieData_2(grossProfitPieEntries).build()
                        }
                        // Paging state comes from the server: current 2 with pages 2 marks no more
                        // data, while current 1 with pages 3 resets the footer so load-more works
                        // again.
                        if (data.data?.data != null) {
                            current = data.data?.data?.current!!
                            pages = data.data?.data?.pages!!
                            if (current >= pages) {
                                refreshLayout?.finishLoadMoreWithNoMoreData()
                            } else {
                                refreshLayout?.resetNoMoreData()
                            }
                            // type is set before the rows change so the adapter shows values for
                            // the selected metric.
                            ategoryAnalysisAdapter?.type = type
                            if (types == 0){
                                // A full reload replaces the rows, while a load-more appends them;
                                // an appended page with null records throws at the assertion.
                                ategoryAnalysisAdapter?.setList(data.data?.data?.records)
                            }else{
                                ategoryAnalysisAdapter?.addData(data.data?.data?.records!!)
                            }

                        }
                    }
                }
            })
    }

    companion object {
        @Log
        fun start(context: Context, startTime: String?, endTime: String?, date : String?){
            val intent = Intent(context,CategoryAnalysisActivity::class.java)
            intent.putExtra("startTime",startTime)
            intent.putExtra("endTime",endTime)
            intent.putExtra("date",date)
            context.startActivity(intent)
        }
    }
}
