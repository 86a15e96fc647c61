/*
 * Shows a sales report for one shop entry over a date range: takings by scan, cash and member
 * payment, gross profit, and a bar chart of trading trends. The range lives only as text in
 * tv_start_time and tv_end_time, and the selected shop is stateSelectBeanList[position]. initData
 * reads both and sends three independent POST requests, and each request's callback fills its own
 * views. Pull to refresh, the today and last-month buttons, a validated date pick, and a shop
 * choice in the popup all end in initData. Every request shows the dialog when it starts, then
 * hides it and stops the refresh animation when it ends.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import cn.hutool.core.date.DateUtil

import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.ToastUtils
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.annotation.DateMode
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.orhanobut.hawk.Hawk
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.GrossProfitAnalysisApi
import com.sytatec.app.http.api.ReportFormsCollectApi
import com.sytatec.app.http.api.TradingTrendsApi
import com.sytatec.app.http.model.ChartData
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.http.model.StateSelectBean
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.TimeUtils
import com.sytatec.app.other.animator.CustomAnimation2
import com.sytatec.app.other.chart.barchart.BarChartHelper
import com.sytatec.app.other.chart.barchart.BarData
import com.sytatec.app.other.chart.barchart.IBarData
import com.sytatec.app.ui.adapter.OperationLogAdapter
import com.sytatec.app.ui.popup.ShopSelectPopupView

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.activity_report_forms.*

import okhttp3.Call

import org.jetbrains.anko.sdk27.coroutines.onClick

class ReportFormsActivity : AppActivity() {
    companion object {
        @Log
        fun start(context: Context) {
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context such as an application or service, so the flag is added only in that case.
            val intent = Intent(context, ReportFormsActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    var operationLogAdapter: OperationLogAdapter? = null
    var chartData: ChartData? = null
    /**
     * One builder serves the whole screen: setChart attaches the chart view and touch settings
     * once, and tradingTrends later sets new data on the same builder and builds it again.
     */
    var barChartHelper = BarChartHelper.Builder()
    /**
     * Bars for the current response; tradingTrends clears and refills this list each time, so it
     * never mixes ranges.
     */
    var barPriceEntries = ArrayList<IBarData>()
    /**
     * Shop entries loaded from Hawk; position indexes into this list, starts at 0 and is changed
     * only by the shop popup.
     */
    private var stateSelectBeanList = ArrayList<StateSelectBean>()
    private var position = 0
    /**
     * Created on first use and reused, so its selection callback is registered only once.
     */
    private var shopSelectPopupView: ShopSelectPopupView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_report_forms
    }

    override fun initView() {
        setTitleBarPadding()
        // Both ends default to today, which matches the highlighted preset until the user picks
        // otherwise.
        tv_start_time.text = DateUtil.today()
        tv_end_time.text = DateUtil.today()
        // Hawk returns the supplied empty list when nothing is stored, so the list may be empty
        // and later reads use getOrNull.
        stateSelectBeanList.addAll(
            Hawk.get<ArrayList<StateSelectBean>>(
                AppConfig.shop_list, ArrayList()
            )
        )
        // Marks the first entry as selected so the popup agrees with the default position 0; on an
        // empty list this does nothing.
        stateSelectBeanList.getOrNull(0)?.isSelect = true
        operationLogAdapter?.adapterAnimation = CustomAnimation2()
        operationLogAdapter?.isAnimationFirstOnly = true
        // Paging is off; only pull to refresh is handled, and it reloads all three requests for
        // the current range and shop.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                initData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
            }
        })
        // Title shows the selected shop's title, or null when no shops are stored.
        title_text.text = stateSelectBeanList.getOrNull(position)?.title
        setChart()
    }

    private fun setChart() {
        barChartHelper.setContext(this)
            .setBarChart_2(findViewById(R.id.bar_chart))
            .setTouchEnabled_2(true)
            .setScaleEnabled(true)
            .build()
    }

    /**
     * The three requests read the same range and shop and run independently; each one stops the
     * refresh animation when it ends, whatever the order.
     */
    override fun initData() {
        reportFormsCollect()
        grossProfitAnalysis()
        tradingTrends()

    }

    override fun addClick() {
        // Preset for a single day: highlights this button, resets the other, puts today into both
        // ends and reloads.
        tv_today.onClick {
            tv_today.setTextColor(resources.getColor(R.color.blue_43ACFB))
            tv_last_month.setTextColor(resources.getColor(R.color.black_333333))
            tv_start_time.text = DateUtil.today()
            tv_end_time.text = DateUtil.today()
            initData()
        }
        tv_last_month.onClick {
            tv_today.setTextColor(resources.getColor(R.color.black_333333))
            tv_last_month.setTextColor(resources.getColor(R.color.blue_43ACFB))
            //        1.获取当前日期
            val date = DateUtil.date()
            //        2.当前日期减去 1个月 （表示上一月）
            val lastMonth = DateUtil.offsetMonth(date, -1)
            //        3.获取上个月开始时间和结束时间
            val lastMonthStartTime = DateUtil.beginOfMonth(lastMonth) //开始时间
            val lastMonthEndTime = DateUtil.endOfMonth(lastMonth); //结束时间
            tv_start_time.text = DateUtil.formatDate(lastMonthStartTime)
            tv_end_time.text = DateUtil.formatDate(lastMonthEndTime)
            initData()
        }
        // Each picker writes its result into the TextView it is given, so one dialog serves both
        // ends of the range.
        tv_start_time.onClick {
            showSelectTime(findViewById(R.id.tv_start_time))
        }
        tv_end_time.onClick {
            showSelectTime(findViewById(R.id.tv_end_time))
        }
        ll_title_center.onClick {
            showSelectPopupView()
        }

    }

    /**
     * Totals for the range. A shop status of "0" is sent as an empty string; any other status is
     * sent as it is, and null when the list is empty.
     */
    private fun reportFormsCollect() {
        EasyHttp.post(this)
            .api(
                ReportFormsCollectApi(
                    TimeUtils.addStartHour(tv_start_time.text.toString()),
                    TimeUtils.addEndHour(tv_end_time.text.toString()),
                    if (stateSelectBeanList.getOrNull(position)?.status == "0") {
                        ""
                    } else {
                        stateSelectBeanList.getOrNull(position)?.status
                    }
                )
            )
            .request(object : HttpCallback<HttpData<ReportFormsCollectApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()

                }

                // Counts are shown as returned, and every amount goes through PriceUtil.changeF2Y.
                // The blocks cover scan payments, cash payments, member payments, then totals per
                // business type and overall sales. "收：" and "退：" prefix the received and refunded
                // amounts.
                override fun onSucceed(data: HttpData<ReportFormsCollectApi.Bean>) {
                    tv_scan_retail_number.text = data?.data?.scanLsNum
                    tv_scan_mall_number.text = data?.data?.scanMallNum
                    tv_scan_recharge_number.text = data?.data?.scanRechargeNum
                    tv_scan_retail_price.text = PriceUtil.changeF2Y(data?.data?.scanLsMoneySum)
                    tv_scan_mall_price.text = PriceUtil.changeF2Y(data?.data?.scanMallMoneySum)
                    tv_scan_recharge_price.text =
                        PriceUtil.changeF2Y(data?.data?.scanRechargeMoneySum)
                    tv_scan_retail_closed.text = "收：" + PriceUtil.changeF2Y(data?.data?.scanLsMoney)
                    tv_scan_mall_closed.text = "收：" + PriceUtil.changeF2Y(data?.data?.scanMallMoney)
                    tv_scan_recharge_closed.text =
                        "收：" + PriceUtil.changeF2Y(data?.data?.scanRechargeMoney)
                    tv_scan_retail_return.text =
                        "退：" + PriceUtil.changeF2Y(data?.data?.scanLsRefundMoney)
                    tv_scan_mall_return.text =
                        "退：" + PriceUtil.changeF2Y(data?.data?.scanMallRefundMoney)
                    tv_scan_recharge_return.text =
                        "退：" + PriceUtil.changeF2Y(data?.data?.scanRechargeRefundMoney)
                    tv_scan_total_number.text = data?.data?.scanNumSum
                    tv_scan_total_price.text = PriceUtil.changeF2Y(data?.data?.scanMoneySum)

                    tv_cash_retail_number.text = data?.data?.cashLsNum
                    tv_cash_recharge_number.text = data?.data?.cashRechargeNum
                    tv_cash_retail_price.text = PriceUtil.changeF2Y(data?.data?.cashLsMoneySum)
                    tv_cash_recharge_price.text = PriceUtil.changeF2Y(data?.data?.cashRechargeMoneySum)
                    tv_cash_retail_closed.text = "收：" + PriceUtil.changeF2Y(data?.data?.cashLsMoney)
                    tv_cash_recharge_closed.text =
                        "收：" + PriceUtil.changeF2Y(data?.data?.cashRechargeMoney)
                    tv_cash_retail_return.text =
                        "退：" + PriceUtil.changeF2Y(data?.data?.cashLsRefundMoney)
                    tv_cash_recharge_return.text =
                        "退：" + PriceUtil.changeF2Y(data?.data?.cashRechargeRefundMoney)
                    tv_cash_total_number.text = data?.data?.cashNumSum
                    tv_cash_total_price.text = PriceUtil.changeF2Y(data?.data?.cashMoneySum)
                    tv_total_turnover_number.text = data?.data?.tradeNumSum
                    tv_total_turnover_price.text = PriceUtil.changeF2Y(data?.data?.tradeMoneySum)

                    tv_vip_retail_number.text = data?.data?.memLsNum
                    tv_vip_mall_number.text = data?.data?.memMallNum
                    tv_vip_retail_price.text = PriceUtil.changeF2Y(data?.data?.memLsMoneySum)
                    tv_vip_mall_price.text = PriceUtil.changeF2Y(data?.data?.memMallMoneySum)
                    tv_vip_retail_closed.text = "收：" + PriceUtil.changeF2Y(data?.data?.memLsMoney)
                    tv_vip_mall_closed.text = "收：" + PriceUtil.changeF2Y(data?.data?.memMallMoney)
                    tv_vip_retail_return.text =
                        "退：" + PriceUtil.changeF2Y(data?.data?.memLsRefundMoney)
                    tv_vip_mall_return.text =
                        "退：" + PriceUtil.changeF2Y(data?.data?.memMallRefundMoney)
                    tv_vip_total_number.text = data?.data?.memNumSum
                    tv_vip_total_price.text = PriceUtil.changeF2Y(data?.data?.memMoneySum)


                    tv_retail_total_number.text = data?.data?.lsNumSum
                    tv_retail_total_price.text = PriceUtil.changeF2Y(data?.data?.lsMoneySum)
                    tv_mall_total_number.text = data?.data?.mallNumSum
                    tv_mall_total_price.text = PriceUtil.changeF2Y(data?.data?.mallMoneySum)
                    tv_recharge_total_number.text = data?.data?.rechargeNumSum
                    tv_recharge_total_price.text = PriceUtil.changeF2Y(data?.data?.rechargeMoneySum)
                    tv_total_sell_number.text = data?.data?.saleNumSum
                    tv_total_sell_price.text = PriceUtil.changeF2Y(data?.data?.saleMoneySum)


                }

                // Only defers to the base callback, so a failed request leaves the previous
                // figures on screen.
                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }

    /**
     * Same range and shop rule as reportFormsCollect.
     */
    private fun grossProfitAnalysis() {
        EasyHttp.post(this)
            .api(
                GrossProfitAnalysisApi(
                    TimeUtils.addStartHour(tv_start_time.text.toString()),
                    TimeUtils.addEndHour(tv_end_time.text.toString()),
                    if (stateSelectBeanList.getOrNull(position)?.status == "0") {
                        ""
                    } else {
                        stateSelectBeanList.getOrNull(position)?.status
                    }
                )
            )
            .request(object : HttpCallback<HttpData<GrossProfitAnalysisApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                }

                override fun onSucceed(data: HttpData<GrossProfitAnalysisApi.Bean>) {
                    // The profit amount is converted like the other amounts, while grossMargin is
                    // shown as the string the server returns.
                    tv_gross_profit.text = PriceUtil.changeF2Y(data?.data?.grossProfitAmount)
                    tv_gross_profit_margin.text = data?.data?.grossMargin
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }

    /**
     * Same range and shop rule as the other two requests; the response is a list of points for the
     * bar chart.
     */
    private fun tradingTrends() {
        EasyHttp.post(this)
            .api(
                TradingTrendsApi(
                    TimeUtils.addStartHour(tv_start_time.text.toString()),
                    TimeUtils.addEndHour(tv_end_time.text.toString()),
                    if (stateSelectBeanList.getOrNull(position)?.status == "0") {
                        ""
                    } else {
                        stateSelectBeanList.getOrNull(position)?.status
                    }
                )
            )
            .request(object : HttpCallback<HttpData<TradingTrendsApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                }

                override fun onSucceed(data: HttpData<TradingTrendsApi.Bean>) {
                    // Cleared before refilling so bars from an earlier range are dropped; an empty
                    // or null response rebuilds the chart with no bars.
                    barPriceEntries.clear()
                    if (CollectionUtils.isNotEmpty(data?.data)) {
                        data?.data?.forEach {
                            // Each point becomes one bar: its money is converted with changeF2Y
                            // and parsed to a Double for the height, and its date string becomes
                            // the label.
                            barPriceEntries.add(
                                BarData(
                                    PriceUtil.changeF2Y(it?.money.toString()).toDouble(),
                                    it.date.toString()
                                )
                            )
                        }
                    }
                    // Rebuilt on the shared builder with the fresh list and a display count of 7.
                    barChartHelper.setBarData_2(barPriceEntries)
                        .setDisplayCount_2(7)
                        .build()
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }

    private fun showSelectPopupView() {
        // With no stored shops there is nothing to choose, so only a toast is shown and no popup
        // is built.
        if (CollectionUtils.isEmpty(stateSelectBeanList)){
            toast("暂无门店数据")
            return
        }
        if (shopSelectPopupView == null) {
            shopSelectPopupView = XPopup.Builder(getContext()).setPopupCallback(object :
                SimpleCallback() {
                // The title arrow points up while the popup is open and back down once it is
                // dismissed.
                override fun onShow(popupView: BasePopupView?) {
                    super.onShow(popupView)
                    findViewById<ImageView>(R.id.iv_title_arrow).setImageResource(R.mipmap.img_gray_arrow_up)
                }

                override fun onDismiss(popupView: BasePopupView?) {
                    super.onDismiss(popupView)
                    findViewById<ImageView>(R.id.iv_title_arrow).setImageResource(R.mipmap.img_gray_arrow_down)

                }
            }).asCustom(
                ShopSelectPopupView(
                    getContext(), "请选择门店", stateSelectBeanList
                )
            ) as ShopSelectPopupView
            // On a choice, position moves to the picked index, the title follows it, and initData
            // reloads all three requests for that shop.
            shopSelectPopupView?.OnSelectCallBack(object :
                ShopSelectPopupView.OnSelectCallBack {
                override fun onChange(s: String?, title: String?, pos: Int?) {
                    this@ReportFormsActivity.position = pos!!
                    title_text.text = stateSelectBeanList[position].title
                    initData()
                }
            })
        }
        shopSelectPopupView?.show()
    }

    /**
     * Shared by both date fields; the wheel allows year, month and day from three years before
     * today up to today, starting at today.
     */
    private fun showSelectTime(tvTime: TextView?) {
        val picker = DatePicker(this)
        picker.setBodyWidth(240)
        val wheelLayout: DateWheelLayout = picker.getWheelLayout()
        wheelLayout.setDateMode(DateMode.YEAR_MONTH_DAY)
        wheelLayout.setDateLabel("年", "月", "日")
        wheelLayout.setRange(
            DateEntity.yearOnFuture(-3),
            DateEntity.today()
        )
        wheelLayout.setDefaultValue(DateEntity.today())
        picker.setOnDatePickedListener(OnDatePickedListener { year, month, day ->
            tv_today.setTextColor(resources.getColor(R.color.black_333333))
            tv_last_month.setTextColor(resources.getColor(R.color.black_333333))
            // The pick is written into the field before any check, so an invalid range stays
            // visible even though no reload happens. Month and day go through PriceUtil.addZero
            // and are joined with hyphens.
            tvTime?.text = year.toString() + "-" + PriceUtil.addZero(month) + "-" + PriceUtil.addZero(
                day
            )
            // Both ends must be filled before the range can be compared.
            if (TextUtils.isEmpty(tv_start_time.text.toString()) || TextUtils.isEmpty(tv_end_time.text.toString())) {
                return@OnDatePickedListener
            }

            // A result of 1 from CompareDateDay is treated as the start lying after the end; the
            // toast is shown and the reload is skipped.
            if (TimeUtils.CompareDateDay(
                    tv_start_time.text.toString(),
                    tv_end_time.text.toString()
                ) == 1
            ) {
                ToastUtils.showShort("开始时间不能大于结束时间")
                return@OnDatePickedListener
            }
            // Ranges longer than 180 days are refused here, before any request is sent.
            if (checkOverdue(
                    tv_start_time.text.toString(),
                    tv_end_time.text.toString()
                )
            ) {
                ToastUtils.showShort("可选最大日期不能超过180天")
                return@OnDatePickedListener
            }
            
            // Reached only when both ends are set, ordered, and no more than 180 days apart.
            initData()
        })
        picker.show()

    }

    /**
     * 判断是否超过180天
     * 超过返回true 不超过返回false
     */
    private fun checkOverdue(startTime: String, endTime: String): Boolean {
        // The pattern matches the text written by the picker, by the last-month preset and by
        // DateUtil.today, so all of them parse here.
        val sdf = SimpleDateFormat("yyyy-MM-dd")

        try {
            val date1: Date = sdf.parse(endTime)
            val date2: Date = sdf.parse(startTime)
            // 180 days in milliseconds is 15,552,000,000. If the end is 181 days after the start,
            // end minus 180 days still lies one day after the start, so the result is true. At
            // exactly 180 days the two values are equal, so the result is false.
            if (date1.time - 1000L * 60 * 60 * 24 * 180 > date2.time)
                return true
        } catch (e: ParseException) {
            // On text that cannot be parsed, the stack trace is printed and control falls through
            // to false, so the caller treats the range as within the limit.
            e.printStackTrace()

        }
        return false
    }
}
