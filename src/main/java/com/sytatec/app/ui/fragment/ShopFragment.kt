/*
 * Drives the shop dashboard tab of the home activity. It shows real-time store or mall figures,
 * two pie charts of category and product shares, and buttons that open management screens.
 * onFragmentFirstVisible is the single reload path: pull-to-refresh, the time filter, the
 * store/mall tabs and the shop-changed event all call it, and it fires the real-time and chart
 * requests side by side. The shared fields belong, date, startTime and endTime hold the current
 * filter, so each caller sets them before that reload runs. Picking a shop writes its id and name
 * to Hawk and broadcasts an event that this fragment also receives, which triggers the reload.
 */
package com.sytatec.app.ui.fragment

import android.graphics.Typeface
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.CollectionUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.orhanobut.hawk.Hawk
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.app.BaseLazyFragment
import com.sytatec.app.http.api.GetWebUrlApi
import com.sytatec.app.http.api.MallOrderApi
import com.sytatec.app.http.api.ShopCatergoryProductAnalyzingChartsApi
import com.sytatec.app.http.api.ShopRealTimeDataApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.http.model.StateSelectBean
import com.sytatec.app.monitor.huawei.holosens.DeviceListActivity
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.chart.piechart.IPieData
import com.sytatec.app.other.chart.piechart.PieChartHelper
import com.sytatec.app.other.chart.piechart.PieData
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import com.sytatec.app.ui.activity.BrowserActivity
import com.sytatec.app.ui.activity.CategoryAnalysisActivity
import com.sytatec.app.ui.activity.ExpressDiscountActivity
import com.sytatec.app.ui.activity.GoodsManagementActivity
import com.sytatec.app.ui.activity.HomeActivity
import com.sytatec.app.ui.activity.IntegralInterestsActivity
import com.sytatec.app.ui.activity.LedgerDetailsActivity
import com.sytatec.app.ui.activity.MineStoreSettingsActivity
import com.sytatec.app.ui.activity.ProductAnalysisActivity
import com.sytatec.app.ui.activity.StockOperateListActivity
import com.sytatec.app.ui.activity.StockQueryActivity
import com.sytatec.app.ui.activity.VipActivityListActivity
import com.sytatec.app.ui.activity.VipCouponListActivity
import com.sytatec.app.ui.activity.VipListActivity
import com.sytatec.app.ui.popup.ShopSelectPopupView
import com.sytatec.app.ui.popup.TimeDayView

import kotlinx.android.synthetic.main.shop_fragment.*

import okhttp3.Call

import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick

class ShopFragment : BaseLazyFragment<HomeActivity>() {
    companion object {
        fun newInstance(): ShopFragment {
            return ShopFragment()
        }
    }

    /**
     * Built on the first tap of the title and then reused, so its select callback and the list it
     * was given stay fixed from then on.
     */
    private var shopSelectPopupView: ShopSelectPopupView? = null
    /**
     * Created on the first tap of the time filter; later taps only call show on this same view,
     * keeping the callback set at creation.
     */
    private var timeDayView: TimeDayView? = null

    override fun getLayoutId(): Int {
        return R.layout.shop_fragment
    }
    /**
     * Shop choices are read from Hawk once in initView, and the selector popup is given this same
     * list.
     */
    private val stateSelectBeanList: ArrayList<StateSelectBean> = ArrayList()
    /**
     * Order loaded by getMallOrder, which reads it at once to open the order detail.
     */
    var mallBean: MallOrderApi.Bean? = null

    /**
     * Loads the shop list and shop name from Hawk before any popup can use them. It turns off
     * load-more so only pull-to-refresh is active, and sets up both chart helpers before any data
     * arrives.
     */
    override fun initView() {
        setTitleBarPadding()
        title_left.visibility = View.INVISIBLE
        stateSelectBeanList.addAll(Hawk.get(AppConfig.shop_list))
        title_text.text = Hawk.get(AppConfig.shop_name)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {

            }

            // A pull-to-refresh reruns the full reload with the current filter; each request's
            // onEnd calls finishRefresh to stop the spinner.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                onFragmentFirstVisible()
            }
        })
        setChart()
    }

    override fun initData() {
    }

    // "2" 门店，"3" 商城
    var belong = "2"
    /**
     * Date preset sent to both requests; the time filter replaces it with the chosen dateNum.
     */
    var date = "1"
    /**
     * True while the category pie is visible; it decides which analysis screen ll_more opens.
     */
    private var isCategoryAnalysis: Boolean = true
    /**
     * Sets up the two helpers. The category pie has no hole and longer label lines; the product
     * pie has a hole of 70 and draws centre text. Both are built empty here and rebuilt with
     * entries in getCatergoryProductAnalyzingCharts.
     */
    private fun setChart() {
        categoryPieChartHelper.setContext(context)
            .setHoleRadiusPercent(0f)//设置空心圆半径值
            .setTransparentCircleRadiusPercent(0f)
            .mValueLinePart1Length(.9f)//扇形中间点到折线第一个点长度
            .mValueLinePart2Length(.9f)//折线第二段长度
            .setPieChart_2(pie_chart_category)
            .build()

        productPieChartHelper.setContext(context)
            .mDrawCenterText(true)
            .setHoleRadiusPercent(70f)//设置空心圆半径值
            .setPieChart_2(pie_chart_product)
            .build()
    }

    /**
     * Serves as the reload for every filter change, not only the first show. Both requests read
     * belong, date, startTime and endTime at call time, and each one shows and hides the loading
     * dialog on its own.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        getShopRealTimeData()
        getCatergoryProductAnalyzingCharts()
    }

    /**
     * Custom range bounds, empty until a range is picked; an empty bound is sent as an empty
     * string rather than as a padded time.
     */
    var startTime: String = ""
    var endTime: String = ""
    override fun addClick() {
        ll_real_time_today.onClick {
            if (timeDayView == null) {
                timeDayView = TimeDayView(context!!, activity!!, "时间筛选", object : TimeDayView.OnSelectCallBack {
                    override fun onSelect(startTimes: String, endTimes: String, dateNum: String?, timeTiele: String?) {
                        // An empty dateNum means a custom range was picked, so the label shows
                        // both bounds joined by 至; otherwise it shows the preset title.
                        if (TextUtils.isEmpty(dateNum)) {
                            tv_real_time_today.text = "$startTimes 至 $endTimes"
                        } else {
                            tv_real_time_today.text = timeTiele
                        }
                        // All three filter fields are set before the reload, so both requests use
                        // the new choice.
                        startTime = startTimes
                        endTime = endTimes
                        date = dateNum.toString()
                        onFragmentFirstVisible()
                    }
                })
                // The builder result is not kept; timeDayView itself is the popup that is shown,
                // positioned against ll_top_title.
                XPopup.Builder(context)
                    .atView(ll_top_title)
                    .asCustom(timeDayView)
            }
            timeDayView?.show()
        }
        ll_title_center.onClick {
            showSelectPopupView()
        }
        // The store and mall tabs only change the labels and belong. The real-time request does
        // not send belong, so there belong only picks which response fields are shown, while the
        // chart request does send it.
        ll_top_shop.onClick {
            selectShopMall(ll_top_shop)
            tv_browse_num_title.text = "进店人数"
            tv_additional_purchases_title.text = "交易人数"
            belong = "2"
            onFragmentFirstVisible()
        }
        ll_top_mall.onClick {
            selectShopMall(ll_top_mall)
            tv_browse_num_title.text = "浏览数"
            tv_additional_purchases_title.text = "加购人数"
            belong = "3"
            onFragmentFirstVisible()
        }
        // Switching analysis tabs only swaps which pie is visible. Both pies were filled by the
        // last reload, so no request is made.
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
        ll_commodity_management.onClick {
            startActivity(GoodsManagementActivity::class.java)
        }
        ll_inventory_query.onClick {
            startActivity(StockQueryActivity::class.java)
        }
        ll_inventory_operations.onClick {
            startActivity(StockOperateListActivity::class.java)
        }
        ll_unpacking_management.onClick {// 拆箱管理
        }
        ll_real_time_monitoring.onClick {
            startActivity(DeviceListActivity::class.java)
        }
        ll_more_settings.onClick {
            MineStoreSettingsActivity.start(requireContext())
        }
        ll_coupon.onClick {
            startActivity(VipCouponListActivity::class.java)
        }
        ll_promotions.onClick {
            startActivity(VipActivityListActivity::class.java)
        }
        ll_membership_card.onClick {
            startActivity(VipListActivity::class.java)
        }
        ll_category_discount.onClick {
            startActivity(ExpressDiscountActivity::class.java)
        }
        ll_points_benefits.onClick {
            startActivity(IntegralInterestsActivity::class.java)
        }
        // Opens the detail screen for the pie on show and passes the current time filter, so that
        // screen covers the same period.
        ll_more.onClick {
            if (isCategoryAnalysis) {// 分类分析
                context?.let { CategoryAnalysisActivity.start(it, startTime, endTime, date) }
            } else {// 商品分析
                context?.let { ProductAnalysisActivity.start(it, startTime, endTime, date) }
            }
        }
        // Loads the latest mall order through getMallOrder instead of showing a fixed message
        // list.
        ll_more_message.onClick {
            getMallOrder()
        }
        ll_shop_promotion.onClick {
            getWebUrlApi()
        }
    }

    /**
     * Fetches real-time figures for the current date preset and range. The bounds are widened to
     * whole days: a picked start S is sent as "S 00:00:00" and an end E as "E 23:59:59".
     */
    private fun getShopRealTimeData() {
        EasyHttp.post(this)
            .api(
                ShopRealTimeDataApi(date)
                    .startTime(if (!TextUtils.isEmpty(startTime)) "$startTime 00:00:00" else "")
                    .endTime(if (!TextUtils.isEmpty(endTime)) "$endTime 23:59:59" else "")
            )
            .request(object : HttpCallback<HttpData<ShopRealTimeDataApi.Bean?>>(this@ShopFragment) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()
                }

                override fun onSucceed(data: HttpData<ShopRealTimeDataApi.Bean?>) {
                    // A belong of "2" reads the shop fields and any other value reads the mall
                    // fields; the turnover passes through PriceUtil.changeF2Y before display.
                    if (belong == "2") {
                        tv_browse_num.text = data.data?.shopAccessNumber.toString()
                        tv_trade_order.text = data.data?.shopOrderNumber.toString()
                        tv_additional_purchases.text = data.data?.shopAccessNumber.toString()
                        tv_turnover.text = PriceUtil.changeF2Y(data.data?.shopTotalPrice.toString())
                    } else {
                        tv_browse_num.text = data.data?.mallAccessNumber.toString()
                        tv_trade_order.text = data.data?.mallOrderNumber.toString()
                        tv_additional_purchases.text = data.data?.mallAddNumber.toString()
                        tv_turnover.text = PriceUtil.changeF2Y(data.data?.mallTotalPrice.toString())
                    }
                }
            })
    }

    /**
     * Requests one mall order. The message label is updated whether or not an order comes back,
     * and the ledger details open only when one does.
     */
    private fun getMallOrder() {
        EasyHttp.post(this)
            .api(MallOrderApi(1, 1))
            .request(object : HttpCallback<HttpData<MallOrderApi.Bean?>>(this@ShopFragment) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()
                }

                override fun onSucceed(data: HttpData<MallOrderApi.Bean?>) {
                    // mallBean always holds this response's order, or null when it has none.
                    mallBean = data.data
                    if (data.data != null) {
                        tv_new_message_one.text = "您有一笔新的订单"
                    } else {
                        tv_new_message_one.text = "暂无订单"
                    }
                    if (mallBean != null) {
                        context?.let { LedgerDetailsActivity.start(it, mallBean?.orderId.toString(), "3") }
                    } else {
                        toast("暂无订单")
                    }
                }
            })
    }

    /**
     * Fetches the page URL for the given label and opens it in BrowserActivity with the stored
     * token appended. For a returned URL U and token T, the page opened is U?token=T.
     */
    private fun getWebUrlApi() {
        EasyHttp.get(this)
            .api(GetWebUrlApi("门店引流活动页"))
            .request(object : HttpCallback<HttpData<String?>>(this@ShopFragment) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<String?>) {
                    BrowserActivity.start(context!!, "${data.data.toString()}?token=${Hawk.get<Any>(AppConfig.token)}")
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }

    /**
     * These builders are created with the fragment and reused. setChart sets them up once, and
     * each chart response rebuilds them with fresh entries.
     */
    val categoryPieChartHelper = PieChartHelper.Builder()
    val categoryPieEntries = ArrayList<IPieData>()
    val productPieChartHelper = PieChartHelper.Builder()
    val productPieEntries = ArrayList<IPieData>()

    /**
     * Unlike the real-time request, this one sends belong along with the date and range, so the
     * store and mall tabs can get different shares.
     */
    private fun getCatergoryProductAnalyzingCharts() {
        EasyHttp.post(this)
            .api(
                ShopCatergoryProductAnalyzingChartsApi()
                    .date(date)
                    .belong(belong)
                    .startTime(if (!TextUtils.isEmpty(startTime)) "$startTime 00:00:00" else "")
                    .endTime(if (!TextUtils.isEmpty(endTime)) "$endTime 23:59:59" else "")
            )
            .request(object : HttpCallback<HttpData<ShopCatergoryProductAnalyzingChartsApi.Bean?>>(this@ShopFragment) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                    refreshLayout?.finishLoadMore()
                    refreshLayout?.finishRefresh()
                }

                override fun onSucceed(data: HttpData<ShopCatergoryProductAnalyzingChartsApi.Bean?>) {
                    // Both entry lists are cleared first, so a reload replaces the previous slices
                    // instead of adding to them; a null data or null list leaves that pie empty.
                    categoryPieEntries.clear()
                    productPieEntries.clear()
                    data.data?.categoryData?.forEach {
                        // Each item's proportion becomes the slice value and its name the label;
                        // the !! throws if an item's proportion is null.
                        categoryPieEntries.add(PieData(it?.proportion!!.toDouble(), it?.name.toString()))
                    }
                    categoryPieChartHelper.setPieData_2(categoryPieEntries).build()
                    data.data?.productData?.forEach {
                        productPieEntries.add(PieData(it?.proportion!!.toDouble(), it?.name.toString()))
                    }
                    // The product pie's centre shows selaSum, passed through PriceUtil.changeF2Y,
                    // above the caption 总销售额, styled by font tags that Html.fromHtml reads.
                    productPieChartHelper.centerText(Html.fromHtml("<font color=#333333><font size=20>${PriceUtil.changeF2Y(data.data?.selaSum.toString())}</font><br/><font color=#999999><font size=15>总销售额</font>")).setPieData_2(productPieEntries).build()
                }
            })
    }


    private fun showSelectPopupView() {
        // With no shops stored, only a toast is shown and no popup is built.
        if (CollectionUtils.isEmpty(stateSelectBeanList)) {
            toast("暂无门店数据")
            return
        }
        if (shopSelectPopupView == null) {
            shopSelectPopupView = XPopup.Builder(context)
                .setPopupCallback(object : SimpleCallback() {
                    // The arrow icon points up while the popup is open and turns back down when it
                    // is dismissed.
                    override fun onShow(popupView: BasePopupView) {
                        super.onShow(popupView)
                        iv_title_arrow.imageResource = R.mipmap.img_gray_arrow_up

                    }

                    override fun onDismiss(popupView: BasePopupView) {
                        super.onDismiss(popupView)
                        iv_title_arrow.imageResource = R.mipmap.img_gray_arrow_down
                    }
                }).asCustom(ShopSelectPopupView(requireContext(), "请选择门店", stateSelectBeanList)) as ShopSelectPopupView
            // A pick saves the new id and name to Hawk and broadcasts the event. The title change
            // and reload for the new shop happen in receiveEvent, not here. The !! casts throw if
            // the popup passes a null id or title.
            shopSelectPopupView?.OnSelectCallBack(object : ShopSelectPopupView.OnSelectCallBack {
                override fun onChange(s: String?, title: String?, position: Int?) {
                    title_text.text = title
                    Hawk.put(AppConfig.shop_id, s!!)
                    Hawk.put(AppConfig.shop_name, title!!)
                    EventBusUtil.sendEvent(Event(1118481, ""))
                }
            })
        }
        shopSelectPopupView?.show()
    }

    /**
     * Handles the event code sent from showSelectPopupView. The title is reread from Hawk and all
     * data is reloaded for the newly chosen shop.
     */
    override fun receiveEvent(event: Event<Any>?) {
        when (event?.code) {
            1118481 -> {
                title_text.text = Hawk.get(AppConfig.shop_name)
                onFragmentFirstVisible()
            }
        }
    }

    /**
     * Resets both store/mall tabs to grey, normal 14sp text with the indicator hidden, then styles
     * the given tab blue, bold and 16sp with its indicator shown. Each tab must have a TextView at
     * child 0 and a ShapeView at child 1, or the casts throw.
     */
    private fun selectShopMall(linearLayout: LinearLayout?) {
        (ll_top_shop.getChildAt(0) as TextView).setTextColor(resources.getColor(R.color.black_333333))
        (ll_top_shop.getChildAt(0) as TextView).setTextSize(14f)
        (ll_top_shop.getChildAt(0) as TextView).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        (ll_top_shop.getChildAt(1) as ShapeView).visibility = View.INVISIBLE
        (ll_top_mall.getChildAt(0) as TextView).setTextColor(resources.getColor(R.color.black_333333))
        (ll_top_mall.getChildAt(0) as TextView).setTextSize(14f)
        (ll_top_mall.getChildAt(0) as TextView).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        (ll_top_mall.getChildAt(1) as ShapeView).visibility = View.INVISIBLE

        (linearLayout?.getChildAt(0) as TextView).setTextColor(resources.getColor(R.color.blue_1F9EFF))
        (linearLayout?.getChildAt(0) as TextView).setTextSize(16f)
        (linearLayout?.getChildAt(0) as TextView).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        (linearLayout?.getChildAt(1) as ShapeView).visibility = View.VISIBLE
        (ll_top_shop.getChildAt(0) as TextView).postInvalidate()
        (ll_top_mall.getChildAt(0) as TextView).postInvalidate()
    }

    /**
     * Applies the same reset-then-highlight styling as selectShopMall, but to the two analysis
     * tabs.
     */
    private fun selectAnalysis(linearLayout: LinearLayout?) {
        (ll_category_analysis.getChildAt(0) as TextView).setTextColor(resources.getColor(R.color.black_333333))
        (ll_category_analysis.getChildAt(0) as TextView).setTextSize(14f)
        (ll_category_analysis.getChildAt(0) as TextView).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        (ll_category_analysis.getChildAt(1) as ShapeView).visibility = View.INVISIBLE
        (ll_commodity_analysis.getChildAt(0) as TextView).setTextColor(resources.getColor(R.color.black_333333))
        (ll_commodity_analysis.getChildAt(0) as TextView).setTextSize(14f)
        (ll_commodity_analysis.getChildAt(0) as TextView).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        (ll_commodity_analysis.getChildAt(1) as ShapeView).visibility = View.INVISIBLE

        (linearLayout?.getChildAt(0) as TextView).setTextColor(resources.getColor(R.color.blue_1F9EFF))
        (linearLayout?.getChildAt(0) as TextView).setTextSize(16f)
        (linearLayout?.getChildAt(0) as TextView).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        (linearLayout?.getChildAt(1) as ShapeView).visibility = View.VISIBLE
        (ll_top_shop.getChildAt(0) as TextView).postInvalidate()
        (ll_top_mall.getChildAt(0) as TextView).postInvalidate()
    }

    /**
     * Registration lets receiveEvent get the shop-changed event that this fragment's own selector
     * sends.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

}
