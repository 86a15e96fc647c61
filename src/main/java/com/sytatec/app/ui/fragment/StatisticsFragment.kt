/*
 * Shows a shop's sales statistics for one day, week or month, chosen by the type argument "1", "2"
 * or "3". Arguments from newInstance are read on first visibility, a searched or default period is
 * put into dateStr, and initRequest then sends two requests. The first is the period report (day,
 * week or month API), whose result setData spreads over the text fields, product list, bar chart
 * and payment pie chart. The second is a category and product share request that fills two more
 * pie charts. Picking a new period or pulling to refresh runs initRequest again, and the bar chart
 * keeps an amount series and a count series so the switch can redraw either without a new request.
 */
package com.sytatec.app.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import cn.hutool.core.date.DateUtil
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.GsonUtils
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.annotation.DateMode
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.app.BaseLazyFragment
import com.sytatec.app.http.api.DayReportChartApi
import com.sytatec.app.http.api.MonthlyReportChartApi
import com.sytatec.app.http.api.ShopCatergoryProductAnalyzingChartsApi
import com.sytatec.app.http.api.WeekReportChartApi
import com.sytatec.app.http.model.ChartData
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.http.model.StatisticsData
import com.sytatec.app.http.model.StatisticsProductList
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.calendar.CalendarListener
import com.sytatec.app.other.calendar.CalendarType
import com.sytatec.app.other.calendar.LandiBusiness
import com.sytatec.app.other.calendar.bean.CalendarBean
import com.sytatec.app.other.chart.barchart.BarChartHelper
import com.sytatec.app.other.chart.barchart.BarData
import com.sytatec.app.other.chart.barchart.IBarData
import com.sytatec.app.other.chart.piechart.IPieData
import com.sytatec.app.other.chart.piechart.PieChartHelper
import com.sytatec.app.other.chart.piechart.PieData
import com.sytatec.app.ui.activity.CategoryAnalysisActivity
import com.sytatec.app.ui.activity.ProductAnalysisActivity
import com.sytatec.app.ui.activity.StatisticsActivity
import com.sytatec.app.ui.activity.StatisticsProductDetailsActivity
import com.sytatec.app.ui.adapter.StatisticsProductListAdapter
import kotlinx.android.synthetic.main.statistics_fragment.*
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.json.JSONArray

class StatisticsFragment : BaseLazyFragment<StatisticsActivity>() {
    /**
     * Period kind from the arguments: "1" uses the day report, "2" the week report and "3" the
     * monthly report; any other value sends no report request.
     */
    var type: String? = ""
    var shopId: String? = ""
    /**
     * Period sent to the report APIs and shown in tv_line_time: "yyyy-MM-dd" for days, "yyyy-MM"
     * for months, and for weeks year-month, a colon and the week index.
     */
    var dateStr: String? = ""
    var search: String? = ""
    var statisticsProductListAdapter: StatisticsProductListAdapter? = null
    /**
     * Labels for the day chart's eight two-hour slots, rebuilt on each setData.
     */
    var barDayXEntries = arrayListOf<String>()
    var chartData: ChartData? = null
    var barChartHelper = BarChartHelper.Builder()
    /**
     * Amount bars, filled for every type.
     */
    var barPriceEntries = arrayListOf<IBarData>()
    /**
     * Count bars, filled only for week and month; the switch that shows them is hidden for days.
     */
    var barNumEntries = arrayListOf<IBarData>()
    /**
     * Which bar series is drawn: true for amounts, false for counts. setData reads it so a reload
     * keeps the series the user picked.
     */
    var isPrice = true
    /**
     * Code sent as date to the share chart request and passed to the analysis activities;
     * initRequest sets "1", "3" or "4" for types "1", "2" and "3".
     */
    private var date = "1"
    /**
     * Which share tab is selected; ll_more uses it to choose the activity to open.
     */
    private var isCategoryAnalysis = true
    /**
     * Optional bounds for the share request and analysis screens; when empty an empty string is
     * sent, otherwise a time of day is appended.
     */
    private var startTime = ""
    private var endTime = ""

    companion object {

        /**
         * The values travel in the Bundle so they survive fragment recreation; they are read back
         * only in onFragmentFirstVisible, so the fields keep their initial values until the
         * fragment is first shown.
         */
        fun newInstance(
            type: String?,
            shopId: String?,
            search: String?
        ): StatisticsFragment {
            val fragment = StatisticsFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            bundle.putString("shopId", shopId)
            bundle.putString("search", search)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Runs once, on first visibility. A non-empty search is shown and used as the period as it is;
     * otherwise the previous day, week or month becomes the default. The amount/count switch is
     * hidden for days because setData fills only the amount series for type "1".
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        search = arguments?.getString("search")
        type = arguments?.getString("type")
        shopId = arguments?.getString("shopId")

        if (!TextUtils.isEmpty(search)) {
            when (type) {
                "1" -> {
                    ll_swich_number_price.visibility = View.GONE
                    tv_select_time.text = search
                    dateStr = tv_select_time.text.toString()
                }
                "2" -> {
                    ll_swich_number_price.visibility = View.VISIBLE
                    tv_select_time.text = search
                    dateStr = search
                }
                "3" -> {
                    ll_swich_number_price.visibility = View.VISIBLE
                    tv_select_time.text = search
                    dateStr = tv_select_time.text.toString()
                }
            }
        } else {
            try {
                when (type) {
                    "1" -> {
                        ll_swich_number_price.visibility = View.GONE
                        // Default day is yesterday, so the same text serves as label and request
                        // value.
                        tv_select_time.text = DateUtil.format(DateUtil.yesterday(), "yyyy-MM-dd")
                        dateStr = tv_select_time.text.toString()
                    }
                    "2" -> {
                        ll_swich_number_price.visibility = View.VISIBLE
                        val year = DateUtil.format(DateUtil.lastWeek(), "yyyy-MM")
                        // weekOfMonth is reduced by one, so if last week is week 3 of its month
                        // the index sent is 2, giving dateStr "yyyy-MM:2".
                        val index = DateUtil.weekOfMonth(DateUtil.lastWeek()) - 1
                        val week = DateUtil.format(DateUtil.beginOfWeek(DateUtil.lastWeek()), "MM.dd")
                        val week2 = DateUtil.format(DateUtil.endOfWeek(DateUtil.lastWeek()), "MM.dd")
                        // Label shows year-month, the week index and that week's first and last
                        // day as MM.dd.
                        tv_select_time.text = "$year" + "第${index}周(${week}-${week2})"
                        dateStr = year + ":" + index
                    }
                    "3" -> {
                        ll_swich_number_price.visibility = View.VISIBLE
                        tv_select_time.text = DateUtil.format(DateUtil.lastMonth(), "yyyy-MM")
                        dateStr = tv_select_time.text.toString()
                    }
                }
            } catch (e: Exception) {

            }
        }
        initRequest()
    }


    /**
     * Order matters: date is assigned after the report request starts but before
     * getCatergoryProductAnalyzingCharts reads it, so the share request carries the code that
     * matches type.
     */
    private fun initRequest() {
        when (type) {
            "1" -> {
                getDayData()
                date = "1"
            }
            "2" -> {
                getWeekData()
                date = "3"
            }
            "3" -> {
                getMonthlyData()
                date = "4"
            }
        }
        getCatergoryProductAnalyzingCharts()
    }

    override fun getLayoutId(): Int {
        return R.layout.statistics_fragment
    }

    /**
     * Builds the chart helpers and the product list. Pull-to-refresh reruns both requests; load
     * more is disabled.
     */
    override fun initView() {
        setChart()
        rv_view.layoutManager = LinearLayoutManager(context)
        statisticsProductListAdapter = StatisticsProductListAdapter()
        rv_view.adapter = statisticsProductListAdapter
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                initRequest()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {

            }

        })
        statisticsProductListAdapter?.setOnItemClickListener { _, _, position ->
            val item = statisticsProductListAdapter?.getItem(position)
            // Details open only when the tapped item has products; otherwise a toast is shown.
            if (CollectionUtils.isNotEmpty(item?.productViewList)) {
                StatisticsProductDetailsActivity.start(requireContext(), item!!)
            } else {
                toast("暂无数据")
            }
        }


        // Hole and transparent circle set to 0 give a solid pie; both value line parts are set to
        // 0.9.
        categoryPieChartHelper.setContext(context)
            .setHoleRadiusPercent(0F)
            .setTransparentCircleRadiusPercent(0F)
            .mValueLinePart1Length(0.9F)
            .mValueLinePart2Length(0.9F)
            .setPieChart(pie_chart_category)
            .build()

        // The product pie keeps a hole of 70 so the total sales text set by the share request can
        // sit in its center.
        productPieChartHelper.setContext(context)
            .mDrawCenterText(true)
            .setHoleRadiusPercent(70F)
            .setPieChart(pie_chart_product)
            .build()
    }

    override fun initData() {

    }

    override fun addClick() {
        // Swaps between series that setData already stored, so no request is sent. The background
        // image shows the current mode; seven bars are visible at once with a 500 ms animation,
        // and formatting is on only for amounts.
        ll_swich_number_price.onClick {
            if (isPrice) {
                isPrice = false
                ll_swich_number_price.background =
                    resources.getDrawable(R.mipmap.img_swich_transaction_number)
                barChartHelper.setBarData(barNumEntries)
                    .setDisplayCount(7)
                    .setmFormatting(false)
                    .setDurationMillis(500)
                    .build()
            } else {
                isPrice = true
                ll_swich_number_price.background =
                    resources.getDrawable(R.mipmap.img_swich_turnover)
                barChartHelper.setBarData(barPriceEntries)
                    .setDisplayCount(7)
                    .setmFormatting(true)
                    .setDurationMillis(500)
                    .build()
            }
        }
        // The picker depends on type: a date picker for days, a week calendar for weeks and a
        // year-month picker for months. Each stores the choice in dateStr and calls initRequest.
        ll_select_time.onClick {
            when (type) {
                "1" -> {
                    showDayMonehTime(false)
                }
                "2" -> {
                    LandiBusiness.getInstance()
                        .startCalendarActivity(context, CalendarType.WEEK,
                            object : CalendarListener {
                                override fun onSelectDate(weekBean: CalendarBean) {
                                    tv_select_time.text =
                                        "${weekBean.year}" + "-" + "${weekBean.monthZero}" + "第${weekBean.position}周(${weekBean.startDateZero}-${weekBean.endDateZero})"
                                    // The week value keeps the same year-month:index form as the
                                    // default, taking monthZero and position from the calendar
                                    // bean.
                                    dateStr = "${weekBean.year}-${weekBean.monthZero}:${weekBean.position}"
                                    initRequest()
                                }
                            })
                }
                "3" -> {
                    showDayMonehTime(true)
                }
            }
        }
        // The tabs only change which share pie is visible; both pies are filled by the same
        // request.
        ll_category_analysis.onClick {
            selectAnalysis(ll_category_analysis)
            pie_chart_category.visibility = View.VISIBLE
            pie_chart_product.visibility = View.GONE
            isCategoryAnalysis = true
        }
        ll_commodity_analysis.onClick {
            selectAnalysis(ll_commodity_analysis)
            pie_chart_category.visibility = View.GONE
            pie_chart_product.visibility = View.VISIBLE
            isCategoryAnalysis = false
        }
        // Opens the analysis screen for the selected tab with the same bounds and date code the
        // share request used.
        ll_more.onClick {
            if (isCategoryAnalysis) {
                context?.let {
                    CategoryAnalysisActivity.start(it, startTime, endTime, date)
                }
            } else {
                context?.let {
                    ProductAnalysisActivity.start(it, startTime, endTime, date)
                }
            }
        }
    }

    /**
     * The bar chart allows touch and scaling; the payment pie uses the helper's defaults.
     */
    private fun setChart() {
        barChartHelper.setContext(context).setBarChart(bar_chart)
            .setTouchEnabled(true)
            .setScaleEnabled(true)
            .build()
        pieChartHelper.setContext(context).setPieChart(pie_chart).build()
    }

    /**
     * Posts dateStr to the day report API. onStart shows a dialog; onEnd hides it, stops the
     * refresh animation and sets the adapter's empty layout. Only onSucceed passes the result to
     * setData.
     */
    private fun getDayData() {
        EasyHttp.post(this)
            .api(DayReportChartApi(dateStr))
            .request(object : HttpCallback<HttpData<StatisticsData>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()
                    statisticsProductListAdapter!!.setEmptyView(R.layout.no_data)
                }

                override fun onSucceed(result: HttpData<StatisticsData>) {
                    setData(result)
                }

            })
    }

    /**
     * Same flow as getDayData, using the week report API.
     */
    private fun getWeekData() {
        EasyHttp.post(this)
            .api(WeekReportChartApi(dateStr))
            .request(object : HttpCallback<HttpData<StatisticsData>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()
                    statisticsProductListAdapter!!.setEmptyView(R.layout.no_data)
                }

                override fun onSucceed(result: HttpData<StatisticsData>) {
                    setData(result)
                }

            })
    }

    /**
     * Same flow as getDayData, using the monthly report API.
     */
    private fun getMonthlyData() {
        EasyHttp.post(this)
            .api(MonthlyReportChartApi(dateStr))
            .request(object : HttpCallback<HttpData<StatisticsData>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()
                    statisticsProductListAdapter!!.setEmptyView(R.layout.no_data)
                }

                override fun onSucceed(result: HttpData<StatisticsData>) {
                    setData(result)
                }

            })
    }

    /**
     * Helper and slices for the category share pie; the slices are rebuilt on each share response.
     */
    private var categoryPieChartHelper = PieChartHelper.Builder()
    private var categoryPieEntries = arrayListOf<IPieData>()


    /**
     * Helper and slices for the product share pie, drawn with total sales in its center.
     */
    private var productPieChartHelper = PieChartHelper.Builder()
    private var productPieEntries = arrayListOf<IPieData>()

    /**
     * belong is always sent empty. A start value X is sent as "X 00:00:00" and an end value Y as
     * "Y 23:59:59", so whole days are covered; empty bounds stay empty.
     */
    private fun getCatergoryProductAnalyzingCharts() {
        EasyHttp.post(this)
            .api(
                ShopCatergoryProductAnalyzingChartsApi()
                    .date(date)
                    .belong("")
                    .startTime(if (!TextUtils.isEmpty(startTime)) "$startTime 00:00:00" else "")
                    .endTime(if (!TextUtils.isEmpty(endTime))"$endTime 23:59:59" else "")
            )
            .request(object : HttpCallback<HttpData<ShopCatergoryProductAnalyzingChartsApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()
                }

                override fun onSucceed(result: HttpData<ShopCatergoryProductAnalyzingChartsApi.Bean>) {
                    // Both slice lists are cleared first so repeated loads replace the slices
                    // instead of adding to them.
                    categoryPieEntries.clear()
                    productPieEntries.clear()
                    // Each category becomes one slice, with its proportion as the weight and its
                    // name as the label.
                    result.data?.categoryData?.forEach {
                        categoryPieEntries.add(
                            PieData(
                                it?.proportion!!.toDouble(),
                                it.name.toString()
                            )
                        )
                    }
                    categoryPieChartHelper.setPieData(categoryPieEntries).build()
                    // Products are turned into slices the same way as categories.
                    result.data?.productData?.forEach {
                        productPieEntries.add(
                            PieData(
                                it?.proportion!!.toDouble(),
                                it.name.toString()
                            )
                        )
                    }
                    // The center text has two lines: selaSum, converted with PriceUtil.changeF2Y,
                    // in large dark text, and a smaller grey caption under it.
                    productPieChartHelper.centerText(
                        Html.fromHtml("<font color=#333333><font size=20>${PriceUtil.changeF2Y(result.data?.selaSum.toString())}</font><br/><font color=#999999><font size=15>总销售额</font>")
                    )
                        .setPieData(productPieEntries)
                        .build()
                }
            })
    }

    /**
     * Shows dateStr first, then fills every summary field when data is present. Amounts go through
     * PriceUtil.changeF2Y and counts are shown as they are; paired fields such as restock,
     * transfer and out-stock read count/amount. When data is null only tv_line_time changes.
     */
    private fun setData(result: HttpData<StatisticsData>?) {
        tv_line_time.text = dateStr
        result?.data?.let {
            tv_turnover.text = PriceUtil.changeF2Y(it.totalAmount.toString())
            tv_number_transactions.text = it.totalNum.toString()
            tv_transaction_fees.text = PriceUtil.changeF2Y(it.serviceCharge.toString())
            tv_settlement_amount.text = PriceUtil.changeF2Y(it.settleAmount.toString())
            tv_scan_code_amount.text = PriceUtil.changeF2Y(it.scanMoney.toString())
            tv_cash_amount.text = PriceUtil.changeF2Y(it.cashMoney.toString())
            tv_refund.text = PriceUtil.changeF2Y(it.refundAmount.toString())
            tv_number_trading_customers.text = it.customerNums.toString()
            tv_number_trading_members.text = it.memNums.toString()
            tv_proportion_member_transactions.text = it.percent?.toString()
            tv_add_member.text = it.incrMemNums.toString()
            // Shows memberRecharge and memGiveMount, each converted, separated by a slash.
            tv_top_up_credit.text =
                PriceUtil.changeF2Y(it.memberRecharge.toString()) + "/" + PriceUtil.changeF2Y(it.memGiveMount.toString())
            tv_member_consumption.text = PriceUtil.changeF2Y(it.memTotalFee.toString())
            tv_number_discounts.text = it.memDiscountNums.toString()
            tv_drive_consumption.text = PriceUtil.changeF2Y(it.promoteConsumption.toString())
            tv_total_discount_amount.text = PriceUtil.changeF2Y(it.discountAmount.toString())
            tv_restock.text =
                it.rkStock.toString() + "/" + PriceUtil.changeF2Y(it.rkPrice.toString())
            // Inventory adds two sources: pyStock plus pkStock for the count, so stocks 3 and 2
            // show 5, and the two converted prices added for the amount.
            tv_inventory.text =
                PriceUtil.add(
                    it.pyStock.toString(),
                    it.pkStock.toString()
                ).toString() + "/" + PriceUtil.add(
                    PriceUtil.changeF2Y(it.pyPrice.toString()),
                    PriceUtil.changeF2Y(it.pkPrice.toString())
                )
            //调拨
            tv_transfer.text =
                it.dcStock.toString() + "/" + PriceUtil.changeF2Y(it.dcPrice.toString())
            tv_out_stock.text =
                it.ckStock.toString() + "/" + PriceUtil.changeF2Y(it.ckPrice.toString())
            tv_sales.text = PriceUtil.changeF2Y(it.avgPayAmount.toString())
            tv_gross_profit.text = PriceUtil.changeF2Y(it.saleAmount.toString())
            tv_gross_profit_margin.text = it.salePercent.toString()
            // productView is a JSON string; "" and "{}" are skipped, and any other value is parsed
            // as StatisticsProductList and replaces the list.
            it.productView?.let { data ->
                if (data != "" && data != "{}") {
                    statisticsProductListAdapter?.setList(
                        GsonUtils.fromJson(
                            data,
                            StatisticsProductList::class.java
                        )
                    )
                }
            }
            // All three lists are cleared before rebuilding so the chart shows only the current
            // period.
            barPriceEntries.clear()
            barNumEntries.clear()
            barDayXEntries.clear()
            barDayXEntries.add("6~8")
            barDayXEntries.add("8~10")
            barDayXEntries.add("10~12")
            barDayXEntries.add("12~14")
            barDayXEntries.add("14~16")
            barDayXEntries.add("16~18")
            barDayXEntries.add("18~20")
            barDayXEntries.add("20~22")
            // Day data: tradeTrend is a JSON array whose element i is paired with label i, so
            // element 0 is plotted under "6~8" and element 7 under "20~22". Only amounts are built
            // here.
            if (type == "1") {
                val array = JSONArray(it.tradeTrend)
                if (array.length() != 0) {
                    for (i in 0 until array.length()) {
                        barPriceEntries.add(
                            BarData(
                                PriceUtil.changeF2Y(array.optString(i)).toDouble(),
                                barDayXEntries[i]
                            )
                        )
                    }
                }
            } else {
                // Week and month data: tradeTrend is parsed as ChartData, and each item adds one
                // count bar and one amount bar, both labelled with its dayStr.
                chartData = GsonUtils.fromJson(it.tradeTrend, ChartData::class.java)
                if (CollectionUtils.isNotEmpty(chartData)) {
                    for (i in 0..(chartData!!.size - 1)) {
                        barNumEntries.add(
                            BarData(
                                chartData!![i].tradeNum.toDouble(),
                                chartData!![i].dayStr.toString()
                            )
                        )
                        barPriceEntries.add(
                            BarData(
                                PriceUtil.changeF2Y(chartData!![i].tradeAmount.toString()).toDouble(),
                                chartData!![i].dayStr.toString()
                            )
                        )
                    }
                }
            }
            // Each load draws the series that the switch currently selects.
            barChartHelper.setBarData(if (isPrice) barPriceEntries else barNumEntries)
                .setDisplayCount(7)
                .setmFormatting(isPrice)
                .build()

            // Payment pie: five slices, one per payment method, each weighted by its transaction
            // count with the count repeated in the label.
            pieEntries.clear()
            pieEntries.add(PieData(it.aliNum!!.toDouble(), "支付宝(${it.aliNum}笔)"))
            pieEntries.add(PieData(it.wxNum!!.toDouble(), "微信(${it.wxNum}笔)"))
            pieEntries.add(PieData(it.ysfNum!!.toDouble(), "云闪付(${it.ysfNum}笔)"))
            pieEntries.add(PieData(it.cashNum!!.toDouble(), "现金(${it.cashNum}笔)"))
            pieEntries.add(PieData(it.memNum!!.toDouble(), "会员支付(${it.memNum}笔)"))
            pieChartHelper.setPieData(pieEntries)
                .build()
        }
    }

    var pieChartHelper = PieChartHelper.Builder()
    var pieEntries = arrayListOf<IPieData>()

    /**
     * The picker is limited to the range from three years back up to today and starts on today.
     * Month mode writes year-month, day mode year-month-day, with month and day run through
     * PriceUtil.addZero; the text becomes dateStr and initRequest reloads.
     */
    private fun showDayMonehTime(isMonth: Boolean) {
        val picker = DatePicker(activity!!)
        picker.setBodyWidth(240)
        val wheelLayout = picker.wheelLayout
        if (isMonth) {
            wheelLayout.setDateMode(DateMode.YEAR_MONTH)
            wheelLayout.setDateLabel("年", "月", "")
        } else {
            wheelLayout.setDateMode(DateMode.YEAR_MONTH_DAY)
            wheelLayout.setDateLabel("年", "月", "日")
        }
        wheelLayout.setRange(DateEntity.yearOnFuture(-3), DateEntity.today())
        wheelLayout.setDefaultValue(DateEntity.today())
        picker.setOnDatePickedListener(OnDatePickedListener { year: Int, month: Int, day: Int ->
            if (isMonth) {
                tv_select_time.text = "${year}-${PriceUtil.addZero(month)}"
            } else {
                tv_select_time.text =
                    "${year}-${PriceUtil.addZero(month)}-${PriceUtil.addZero(day)}"
            }
            dateStr = tv_select_time.text.toString()
            initRequest()
        })
        picker.show()
    }

    /**
     * Resets both tabs to 14sp, normal, black text with the indicator hidden, then marks the given
     * tab with 16sp, bold, blue text and a visible indicator. Each tab layout must hold a TextView
     * at child 0 and a ShapeView at child 1, or the casts fail.
     */
    private fun selectAnalysis(linearLayout: LinearLayout?) {
        (ll_category_analysis.getChildAt(0) as TextView).setTextColor(resources.getColor(R.color.black_333333))
        (ll_category_analysis.getChildAt(0) as TextView).textSize = 14F
        (ll_category_analysis.getChildAt(0) as TextView).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        (ll_category_analysis.getChildAt(1) as ShapeView).visibility = View.INVISIBLE

        (ll_commodity_analysis.getChildAt(0) as TextView).setTextColor(resources.getColor(R.color.black_333333))
        (ll_commodity_analysis.getChildAt(0) as TextView).textSize = 14F
        (ll_commodity_analysis.getChildAt(0) as TextView).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        (ll_commodity_analysis.getChildAt(1) as ShapeView).visibility = View.INVISIBLE

        (linearLayout?.getChildAt(0) as TextView).setTextColor(resources.getColor(R.color.blue_1F9EFF))
        (linearLayout.getChildAt(0) as TextView).textSize = 16F
        (linearLayout.getChildAt(0) as TextView).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        (linearLayout.getChildAt(1) as ShapeView).visibility = View.VISIBLE
    }
}
