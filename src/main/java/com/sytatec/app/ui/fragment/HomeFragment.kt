/*
 * Drives the merchant home screen: it fills a banner, a seven-day bar chart and several sales,
 * payment and member panels from five HTTP requests, and routes taps on its tiles to other
 * screens. initData fires all five requests at once, and each one calls showDialog and hideDialog
 * itself. Only the seven-day request ends the pull-to-refresh. The selected shop is kept in Hawk
 * under shop_id and shop_name; picking a shop in the title popup rewrites those keys and sends
 * event 1118481, which receiveEvent answers by resetting the title and reloading.
 */
package com.sytatec.app.ui.fragment

import kotlinx.android.synthetic.main.home_activity.*
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.CollectionUtils
import com.github.mikephil.charting.charts.BarChart
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.orhanobut.hawk.Hawk
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.stx.xhb.androidx.XBanner
import com.sytatec.app.R
import com.sytatec.app.app.BaseLazyFragment
import com.sytatec.app.http.api.AccountBasicsInfoApi
import com.sytatec.app.http.api.HomeAllBillApi
import com.sytatec.app.http.api.HomeBannerApi
import com.sytatec.app.http.api.HomeBillApi
import com.sytatec.app.http.api.HomeSevenDaysTurnoverApi
import com.sytatec.app.http.api.HomeSmartStoreApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.http.model.StateSelectBean
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.DistinguishCodeUtil
import com.sytatec.app.other.LoadImgUtils
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.chart.barchart.BarChartHelper
import com.sytatec.app.other.chart.barchart.BarData
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import com.sytatec.app.ui.activity.CashierActivity
import com.sytatec.app.ui.activity.GoodsManagementActivity
import com.sytatec.app.ui.activity.HomeActivity
import com.sytatec.app.ui.activity.LedgerActivity
import com.sytatec.app.ui.activity.MineTerminalManagementActivity
import com.sytatec.app.ui.activity.ShopTurnoverListActivity
import com.sytatec.app.ui.activity.StatisticsActivity
import com.sytatec.app.ui.activity.SummaryTransactionAmountsActivity
import com.sytatec.app.ui.activity.VipManageActivity
import com.sytatec.app.ui.activity.WithdrawalRecordActivity
import com.sytatec.app.ui.popup.ShopSelectPopupView
import okhttp3.Call
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.util.ArrayList

class HomeFragment : BaseLazyFragment<HomeActivity>() {

    companion object {

        /**
         * Takes no arguments; the fragment reads its state from Hawk and the network rather than
         * from a Bundle.
         */
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    /**
     * Built on the first title tap and kept for reuse, so the popup callbacks and the shop list
     * passed to it are wired only once.
     */
    private var shopSelectPopupView: ShopSelectPopupView? = null
    /**
     * setChart configures this builder with the context and chart1; each seven-day response adds
     * data and calls build() again on this same builder.
     */
    var barChartHelper: BarChartHelper.Builder = BarChartHelper.Builder()
    /**
     * Filled once from Hawk's shop_list in initView; the popup receives this same list object, so
     * it shows what was loaded at that point.
     */
    var stateSelectBeanList = ArrayList<StateSelectBean>()

    /**
     * Returning true opts this fragment in to event delivery, which receiveEvent relies on for the
     * shop-switch and refresh codes.
     */
    override fun isRegisterEventBus(): Boolean = true

    override fun getLayoutId(): Int {
        return R.layout.home_fragment
    }

    override fun initView() {
        setTitleBarPadding()
        //隐藏标题返回图标
        requireView().findViewById<RelativeLayout>(R.id.title_left).visibility = View.INVISIBLE
        // Banner click and image loading are set up before any data arrives, so getHomeBanner only
        // has to supply the models.
        initBanner()
        // Must run before getSevenDayTurnover succeeds, because that callback builds on the chart
        // bound here.
        setChart()
        stateSelectBeanList.addAll(Hawk.get(AppConfig.shop_list))
        requireView().findViewById<TextView>(R.id.title_text).text = Hawk.get(AppConfig.shop_name)
        // Only pull-down refresh is used: load-more is disabled and its callback stays empty.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Reloads all five sections; the refresh spinner is stopped in the seven-day
                    // request's onEnd, not here.
                    initData()
                }
            })
    }

    override fun initData() {
        getHomeBill()
        getHomeAllBill()
        getHomeSmartStore()
        getSevenDayTurnover()
        getHomeBanner()
    }

    //设置柱状图
    private fun setChart() {
        barChartHelper.setContext(context)
            .setBarChart_2(requireView().findViewById<BarChart>(R.id.chart1)).build()
    }

    private fun initBanner() {
        requireView().findViewById<XBanner>(R.id.xbanner)
            .setOnItemClickListener { banner, model, view, position ->

            }
        requireView().findViewById<XBanner>(R.id.xbanner)
            .loadImage { banner, model, view, position ->
                val banner1 = model as HomeBannerApi.Bean.HomeBanner
                val pictureUrl =
                     banner1.pictureUrl
                LoadImgUtils.loadImage(context, pictureUrl, view as ImageView)
            }
    }

    override fun addClick() {
        //标题切换门店
        requireView().findViewById<View>(R.id.ll_title_center).onClick {
            showSelectPopupView()
        }
        //交易概况
        requireView().findViewById<View>(R.id.ll_top).onClick {
            // Reads the account info cached in Hawk; if none is stored, bean is null and the !!
            // throws when the tile is tapped.
            val bean:AccountBasicsInfoApi.Bean? = Hawk.get(AppConfig.basics_info)
            // Merchants get the per-shop turnover list; other accounts go straight to the summary
            // for the shop_id currently stored in Hawk.
            if (bean?.isMerchant()!!) {
                startActivity(ShopTurnoverListActivity::class.java)
            } else {
                SummaryTransactionAmountsActivity.start(requireContext(),Hawk.get(AppConfig.shop_id))
            }
        }
        //收银
        requireView().findViewById<View>(R.id.tv_collection).onClick {
            startActivity(CashierActivity::class.java)
        }
        //账本
        requireView().findViewById<View>(R.id.tv_ledger).onClick {
            // The same LedgerActivity is opened with 0 here and with 1 from the order-management
            // tile.
            context?.let { LedgerActivity.start(it, 0) }
        }
        //营业额更多
        requireView().findViewById<View>(R.id.ll_turnover_more).onClick {
            // This tile and tv_statistics both open StatisticsActivity with 0 and an empty string.
            context?.let { StatisticsActivity.start(it, 0, "") }
        }
        //实时营业额数据统计
        requireView().findViewById<View>(R.id.tv_statistics).onClick {
            context?.let { StatisticsActivity.start(it, 0, "") }
        }
        //商品管理
        requireView().findViewById<View>(R.id.ll_commodity_management).onClick {
            startActivity(GoodsManagementActivity::class.java)
        }
        //会员管理
        requireView().findViewById<View>(R.id.ll_vip_management).onClick {
            startActivity(VipManageActivity::class.java)
        }
        //订单管理
        requireView().findViewById<View>(R.id.ll_order_management).onClick {
            context?.let { LedgerActivity.start(it, 1) }
        }
        //终端管理
        requireView().findViewById<View>(R.id.ll_terminal_management).onClick {
            startActivity(MineTerminalManagementActivity::class.java)
        }
        //资金账户
        requireView().findViewById<View>(R.id.ll_funds_account).onClick {
            startActivity(WithdrawalRecordActivity::class.java)
        }
        //产品说明
        requireView().findViewById<View>(R.id.ll_product_description).onClick {
        }
        //店铺升级中心
        requireView().findViewById<View>(R.id.ll_store_upgrade_center).onClick {
            try {
                // Switches the host activity's navigation bar to tab index 2 instead of starting a
                // new screen; any exception is only printed.
                if (activity is HomeActivity) {
                    val activity = activity as HomeActivity?
                    activity?.navigationBar?.selectTab(2, false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        //供应链
        requireView().findViewById<View>(R.id.ll_supply_chain).onClick {

        }
    }

    ///首页-智慧门店交易数据
    private fun getHomeSmartStore() {
        // Like the other four requests, this one shows the dialog in onStart and hides it in onEnd
        // on its own, with no coordination between the five calls.
        EasyHttp.get(this)
            .api(
                HomeSmartStoreApi()
            )
            .request(object : HttpCallback<HttpData<HomeSmartStoreApi.Bean>>(this@HomeFragment) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                // Amount fields are turned into strings, passed through PriceUtil.changeF2Y and
                // given a 元 suffix; the counts useCouponNum and memberNum are shown as they
                // arrive.
                override fun onSucceed(data: HttpData<HomeSmartStoreApi.Bean>) {
                    //线上优惠带动销售额
                    requireView().findViewById<TextView>(R.id.tv_offers_drive_sales).text =
                        "${PriceUtil.changeF2Y(data.data?.tradeTotal.toString())}元"
                    //参与人数
                    requireView().findViewById<TextView>(R.id.tv_number_of_participants).text =
                        "${data.data?.useCouponNum}"
                    //累计优惠金额
                    requireView().findViewById<TextView>(R.id.tv_discounted_price).text =
                        "${PriceUtil.changeF2Y(data.data?.grantCouponNum.toString())}元"
                    //会员账户余额
                    requireView().findViewById<TextView>(R.id.tv_member_account_balance).text =
                        "${PriceUtil.changeF2Y(data.data?.storedAmount.toString())}元"
                    //新增会员数
                    requireView().findViewById<TextView>(R.id.tv_add_new_members).text =
                        "${data.data?.memberNum}"
                    //充值金额
                    requireView().findViewById<TextView>(R.id.tv_recharge_amount).text =
                        "${PriceUtil.changeF2Y(data.data?.todayStoredAmount.toString())}元"
                }
            })
    }

    ///首页-交易数据
    private fun getHomeBill() {
        EasyHttp.get(this)
            .api(
                HomeBillApi()
            )
            .request(object : HttpCallback<HttpData<HomeBillApi.Bean>>(this@HomeFragment) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                // The scan and cash totals are shown without a unit, while the refund amount gets
                // 元 appended.
                override fun onSucceed(  data: HttpData<HomeBillApi.Bean>) {
                    //口令-收款金额
                    requireView().findViewById<TextView>(R.id.tv_code_receipt).text =
                        PriceUtil.changeF2Y(data.data?.scanMoney.toString())
                    //现金-收款金额
                    requireView().findViewById<TextView>(R.id.tv_cash_receipt).text =
                        PriceUtil.changeF2Y(data.data?.cashMoney.toString())
                    //退款金额
                    requireView().findViewById<TextView>(R.id.tv_return_price).text =
                        "${PriceUtil.changeF2Y(data.data?.exchangeMoney.toString())}元"
                }
            })
    }
    ///首页-收款次数、营业额、最新收款金额、类型
    private fun getHomeAllBill() {
        EasyHttp.get(this)
            .api(
                HomeAllBillApi()
            )
            .request(object : HttpCallback<HttpData<HomeAllBillApi.Bean>>(this@HomeFragment) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                // Fills the payment count, the turnover, and a latest-payment line that depends on
                // whether newestId is present.
                override fun onSucceed(  data: HttpData<HomeAllBillApi.Bean>) {
                    //收款次数
                    requireView().findViewById<TextView>(R.id.tv_top_number).text =
                        "${data.data?.tradeNum}"
                    //营业额
                    requireView().findViewById<TextView>(R.id.tv_today_turnover).text =
                        PriceUtil.changeF2Y(data.data?.tradeTotal.toString())
                    //最新收款
                    if (!TextUtils.isEmpty(data.data?.newestId)) {
                        // A non-empty newestId builds the line from newestTradeAmount and the
                        // result of DistinguishCodeUtil.getType; in this branch newestPayType must
                        // be non-null, or the !! throws.
                        requireView().findViewById<TextView>(R.id.tv_successful_payment).text =
                            "收款成功：${PriceUtil.changeF2Y(data.data?.newestTradeAmount.toString())}元 ${
                                DistinguishCodeUtil.getType(
                                    data.data?.newestPayType!!
                                )
                            }：${PriceUtil.changeF2Y(data.data?.newestTradeAmount.toString())}元"
                    } else {
                        // TextUtils.isEmpty treats both null and "" as empty, so a missing
                        // newestId shows this placeholder.
                        requireView().findViewById<TextView>(R.id.tv_successful_payment).text =
                            "今日暂无交易"
                    }

                }
            })
    }

    //七日营业额
    private fun getSevenDayTurnover() {
        EasyHttp.get(this)
            .api(
                HomeSevenDaysTurnoverApi()
            )
            .request(object :
                HttpCallback<HttpData<ArrayList<HomeSevenDaysTurnoverApi.Bean>>>(this@HomeFragment) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                    // Only this request ends the refresh, so the spinner can stop while the other
                    // four requests are still loading.
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        ?.finishLoadMore()
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        ?.finishRefresh()
                }

                override fun onSucceed(  data: HttpData<ArrayList<HomeSevenDaysTurnoverApi.Bean>>) {
                    val barData = ArrayList<BarData>()
                    // Each day becomes one bar: its payAmount is passed through changeF2Y, parsed
                    // to Double and labelled with createTime. An empty list adds no bars because
                    // 0..-1 is an empty range, and a null list makes the !! throw.
                    for (i in 0..(data.data!!.size - 1)) {
                        barData.add(
                            BarData(
                                PriceUtil.changeF2Y(data.data!![i].payAmount.toString()).toDouble(),
                                data.data!![i].createTime
                            )
                        )
                    }
                    // The display count equals the number of days returned, so 7 entries give a
                    // count of 7 before build() is applied to the chart bound in setChart.
                    barChartHelper.setBarData_2(barData).setDisplayCount_2(data.data!!.size).build()
                }
            })
    }

    private fun getHomeBanner() {
        EasyHttp.post(this)
            .api(
                HomeBannerApi(1, 10, "1")
            )
            .request(object : HttpCallback<HttpData<HomeBannerApi.Bean>>(this@HomeFragment) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(  data: HttpData<HomeBannerApi.Bean>) {
                    // If the banner list is null, setBannerData is skipped and the banner keeps
                    // whatever it showed before.
                    data.data?.homeBanner?.let {
                        requireView().findViewById<XBanner>(R.id.xbanner).setBannerData(it)
                    }
                }
            })
    }

    //选择门店弹窗
    private fun showSelectPopupView() {
        // The list is filled only from Hawk in initView, so an empty one shows a toast and the
        // popup never opens.
        if (CollectionUtils.isEmpty(stateSelectBeanList)) {
            toast("暂无门店数据")
            return
        }
        // Created only once; later taps reuse this instance, so the callbacks below are registered
        // a single time.
        if (shopSelectPopupView == null) {
            shopSelectPopupView =
                XPopup.Builder(context)
                    .setPopupCallback(object : SimpleCallback() {
                        override fun onShow(popupView: BasePopupView) {
                            super.onShow(popupView)
                            // The title arrow points up while the popup is open and goes back to
                            // pointing down when it closes.
                            requireView().findViewById<ImageView>(R.id.iv_title_arrow).imageResource =
                                R.mipmap.img_gray_arrow_up
                        }

                        override fun onDismiss(popupView: BasePopupView) {
                            super.onDismiss(popupView)
                            requireView().findViewById<ImageView>(R.id.iv_title_arrow).imageResource =
                                R.mipmap.img_gray_arrow_down
                        }
                    })
                    .asCustom(
                        ShopSelectPopupView(
                            this@HomeFragment.requireContext(),
                            "请选择门店",
                            stateSelectBeanList
                        )
                    ) as ShopSelectPopupView
            shopSelectPopupView?.OnSelectCallBack(object : ShopSelectPopupView.OnSelectCallBack {
                //选择门店
                override fun onChange(s: String?, title: String?, position: Int?) {
                        // Sets the title right away; receiveEvent sets it again from Hawk if the
                        // broadcast comes back here.
                        requireView().findViewById<TextView>(R.id.title_text).text = title
                        // Stores the choice before sending the event, so receivers read the new
                        // shop_id and shop_name from Hawk; the !! throws if the popup passes a
                        // null id or title.
                        Hawk.put(AppConfig.shop_id, s!!)
                        Hawk.put(AppConfig.shop_name, title!!)
                    //通知切换门店
                    EventBusUtil.sendEvent(Event(1118481, ""))
                }
            })
        }
        shopSelectPopupView?.show()
    }

    /**
     * Code 1118481 reads shop_name again, so a shop chosen on another screen also updates the
     * title here, then reloads all sections. Code 1118482 only reloads. A null event or any other
     * code does nothing.
     */
    override fun receiveEvent(event: Event<Any>?) {
        //1118481：切换门店，1118482：刷新首页
        if (event?.code == 1118481) {
            requireView().findViewById<TextView>(R.id.title_text).text =
                Hawk.get(AppConfig.shop_name)
            initData()
        }else  if (event?.code == 1118482){
            initData()
        }
    }

}
