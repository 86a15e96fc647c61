/*
 * Runs the store home screen inside HomeActivity. It shows the saved shop name in the title bar
 * and wires each tile to open its management or analysis activity. It also lets the user switch
 * shops through a popup. A shop switch is written to Hawk as shop_id, shop_name and shop2_list,
 * and then broadcast as event 1118481. This fragment also receives that event, so the broadcast is
 * what reloads its own title and shop list. The shop list is stored in two places: shop2_list
 * carries the selection flags and takes priority over shop_list.
 */
package com.sytatec.app.ui.fragment

import android.content.res.Configuration
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.CollectionUtils
import com.gyf.immersionbar.ImmersionBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.orhanobut.hawk.Hawk
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sytatec.app.R
import com.sytatec.app.app.BaseLazyFragment
import com.sytatec.app.http.api.HomeVideoApi
import com.sytatec.app.http.api.MallOrderApi
import com.sytatec.app.http.model.StateSelectBean
import com.sytatec.app.monitor.huawei.holosens.DeviceListActivity
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.chart.piechart.IPieData
import com.sytatec.app.other.chart.piechart.PieChartHelper
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import com.sytatec.app.ui.activity.CategoryAnalysisActivity
import com.sytatec.app.ui.activity.ExpressDiscountActivity
import com.sytatec.app.ui.activity.GoodsManagementActivity
import com.sytatec.app.ui.activity.HomeActivity
import com.sytatec.app.ui.activity.IntegralInterestsActivity
import com.sytatec.app.ui.activity.LedgerActivity
import com.sytatec.app.ui.activity.MineStoreSettingsActivity
import com.sytatec.app.ui.activity.PointsProductSettingActivity
import com.sytatec.app.ui.activity.ProductAnalysisActivity
import com.sytatec.app.ui.activity.StockOperateListActivity
import com.sytatec.app.ui.activity.StockQueryActivity
import com.sytatec.app.ui.activity.VipActivityListActivity
import com.sytatec.app.ui.activity.VipCouponListActivity
import com.sytatec.app.ui.activity.WarehouseAnalysisActivity
import com.sytatec.app.ui.activity.WarehouseWarningActivity
import com.sytatec.app.ui.popup.ShopSelectPopupView
import com.sytatec.app.ui.popup.TimeDayView
import okhttp3.Call
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * A lazy-loading fragment hosted by HomeActivity; BaseLazyFragment drives initView, initData,
 * addClick and onFragmentFirstVisible, and the layout comes from getLayoutId.
 */
class ShopNewFragment : BaseLazyFragment<HomeActivity>() {

    companion object {
        fun newInstance() = ShopNewFragment()
    }

    private var mallBean: MallOrderApi.Bean? = null

    private var shopSelectPopupView: ShopSelectPopupView? = null

    /**
     * Shops offered in the selection popup; it can become null because Hawk.get returns null for a
     * missing key, and CollectionUtils.isEmpty treats null and empty alike.
     */
    private var stateSelectBeanList: ArrayList<StateSelectBean>? = arrayListOf()
    private var timeDayView: TimeDayView? = null
    private var belong = "2"
    /**
     * date, startTime and endTime are forwarded as they are to ProductAnalysisActivity and
     * CategoryAnalysisActivity when those tiles are tapped.
     */
    private var date = "1"
    private var isCategoryAnalysis = true
    private var startTime = ""
    private var endTime = ""

    private var categoryPieChartHelper: PieChartHelper.Builder = PieChartHelper.Builder()
    private var categoryPieEntries = arrayListOf<IPieData>()
    private var productPieChartHelper: PieChartHelper.Builder = PieChartHelper.Builder()
    private var productPieEntries = arrayListOf<IPieData>()

    private var imageView: ImageView? = null
    private var isPlay = false
    private var isPause = false

    override fun initView() {
        // Pads the title bar by the status bar height so its content sits below the status bar in
        // immersive mode; this is applied only from KitKat up.
        view?.findViewById<View>(R.id.title_bar_layout)?.let {// 初始化沉浸式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                it.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0)
            }
        }

        // If no shop_name has been saved yet, Hawk returns null and the title is left blank.
        view?.findViewById<TextView>(R.id.title_text)?.text = Hawk.get<String>(AppConfig.shop_name)

        // Both load-more and pull-to-refresh are switched off, so neither gesture triggers a load.
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(false)
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableRefresh(false)
    }

    /**
     * Called once, the first time the fragment becomes visible, and then requests the real-time
     * shop data.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        getShopRealTimeData()
    }
    override fun initData() {
        // Prefers shop2_list, which holds the per-shop selected flags written after a switch, and
        // falls back to shop_list when that is null or empty; for example, before any switch only
        // shop_list exists, so it is the one used.
        stateSelectBeanList = Hawk.get<ArrayList<StateSelectBean>>(AppConfig.shop2_list)
        if (CollectionUtils.isEmpty(stateSelectBeanList)) {
            stateSelectBeanList= Hawk.get<ArrayList<StateSelectBean>>(AppConfig.shop_list)
        }
    }

    /**
     * Each tile opens its own screen; taps that need a Context skip the launch through
     * context?.let when the fragment is detached, except More Settings, which uses requireContext
     * and throws in that state.
     */
    override fun addClick() {
        //切换门店
        view?.findViewById<View>(R.id.ll_title_center)?.onClick {
            showSelectPopupView()
        }
        //商品管理
        view?.findViewById<View>(R.id.ll_commodity_management)?.onClick {
            startActivity(GoodsManagementActivity::class.java)
        }
        //订单管理
        view?.findViewById<View>(R.id.ll_order_management)?.onClick {
            context?.let { LedgerActivity.start(it, 1) }
        }
        //库存操作
        view?.findViewById<View>(R.id.ll_inventory_operations)?.onClick {
            startActivity(StockOperateListActivity::class.java)
        }
        //库存查询
        view?.findViewById<View>(R.id.ll_inventory_query)?.onClick {
            startActivity(StockQueryActivity::class.java)
        }
        //实时监控
        view?.findViewById<View>(R.id.ll_real_time_monitoring)?.onClick {
            startActivity(DeviceListActivity::class.java)
        }

        view?.findViewById<View>(R.id.ll_unpacking_management)?.onClick {
        }
        //更多设置
        view?.findViewById<View>(R.id.ll_more_settings)?.onClick {
            MineStoreSettingsActivity.start(requireContext())
        }

        view?.findViewById<View>(R.id.ll_coupon)?.onClick {
            startActivity(VipCouponListActivity::class.java)
        }

        view?.findViewById<View>(R.id.ll_promotions)?.onClick {
            startActivity(VipActivityListActivity::class.java)
        }

        view?.findViewById<View>(R.id.ll_category_discount)?.onClick {
            startActivity(ExpressDiscountActivity::class.java)
        }

        view?.findViewById<View>(R.id.ll_points_benefits)?.onClick {
            startActivity(IntegralInterestsActivity::class.java)
        }

        view?.findViewById<View>(R.id.ll_category_jfsp)?.onClick {
            startActivity(PointsProductSettingActivity::class.java)
        }
        //商品分析
        view?.findViewById<View>(R.id.ll_goods_analysis)?.onClick {
            context?.let { ProductAnalysisActivity.start(it, startTime, endTime, date) }
        }
        //品类分析
        view?.findViewById<View>(R.id.ll_category_analysis)?.onClick {
            // Uses the same time range and date values as the goods analysis tile, so both screens
            // open on identical parameters.
            context?.let { CategoryAnalysisActivity.start(it, startTime, endTime, date) }
        }
        //门店分析
        view?.findViewById<View>(R.id.ll_store_analysis)?.onClick {
        }
        //仓库分析
        view?.findViewById<View>(R.id.ll_warehouse_analysis)?.onClick {
            startActivity(WarehouseAnalysisActivity::class.java)
        }
        //仓库预警
        view?.findViewById<View>(R.id.ll_warehouse_warning)?.onClick {
            startActivity(WarehouseWarningActivity::class.java)
        }
    }

    private fun showSelectPopupView() {
        // Stops with a toast instead of opening an empty popup when no shop list was loaded.
        if (CollectionUtils.isEmpty(stateSelectBeanList)) {
            toast("暂无门店数据")
            return
        }
        // A new popup is built on every tap; the callback turns the title arrow up while it is
        // shown and back down on dismiss, and the cast is needed because asCustom returns the base
        // popup type.
        shopSelectPopupView = XPopup.Builder(
            context
        )
            .setPopupCallback(object : SimpleCallback() {
                override fun onShow(popupView: BasePopupView?) {
                    super.onShow(popupView)
                    requireView().findViewById<ImageView>(R.id.iv_title_arrow)
                        .imageResource = R.mipmap.img_gray_arrow_up
                }

                override fun onDismiss(popupView: BasePopupView?) {
                    super.onDismiss(popupView)
                    requireView().findViewById<ImageView>(R.id.iv_title_arrow)
                        .imageResource = R.mipmap.img_gray_arrow_down
                }
            })
            .asCustom(
                ShopSelectPopupView(
                    requireContext(),
                    "请选择门店",
                    stateSelectBeanList
                )
            ) as ShopSelectPopupView
        // On selection, the title updates at once and the shop id and name are saved; the !!
        // operators throw if the popup reports a null id or title.
        shopSelectPopupView?.OnSelectCallBack(object : ShopSelectPopupView.OnSelectCallBack {
            override fun onChange(
                s: String?,
                title: String?,
                position: Int?
            ) {
                requireView().findViewById<TextView>(R.id.title_text).text = title
                Hawk.put(AppConfig.shop_id, s!!)
                Hawk.put(AppConfig.shop_name, title!!)

                // Rebuilds the list as new beans so only the chosen index is flagged; with three
                // shops and position 1 the flags become false, true, false, and a null position
                // leaves all of them false.
                val arrl = arrayListOf<StateSelectBean>()
                stateSelectBeanList?.forEachIndexed { index, stateSelectBean ->
                    if (position != null && position == index) {
                        arrl.add(StateSelectBean(stateSelectBean.title, stateSelectBean.status, true))
                    } else {
                        arrl.add(StateSelectBean(stateSelectBean.title, stateSelectBean.status, false))
                    }
                }
                Hawk.put(AppConfig.shop2_list, arrl)
                // This fragment receives its own broadcast, and that round trip is what reloads
                // stateSelectBeanList from the freshly saved shop2_list.
                EventBusUtil.sendEvent(Event(1118481, ""))
            }
        })
        shopSelectPopupView?.show()
    }

    /**
     * Returning true subscribes the fragment to EventBus; without it, receiveEvent would never run
     * and the list would keep its old selection flags.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * For code 1118481, refreshes the title from Hawk and rereads the shop lists; requireView
     * throws if the event arrives after the view is destroyed.
     */
    override fun receiveEvent(event: Event<Any>?) {
        when (event?.code) {
            1118481 -> {
                requireView().findViewById<TextView>(R.id.title_text).text = Hawk.get<String>(AppConfig.shop_name)
                initData()
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onPause() {
        super.onPause()
        isPause = true

    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            if(isPlay){
            }
        } catch (e: Exception) { }
    }


    //处理横屏监听
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if(isPlay){
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.shop_new_fragment
    }

    /**
     * 获取广告视频
     */
    private fun getHomeVideo() {
        // Requests the "promotion_video" entry, with the loading dialog shown in onStart and
        // hidden in onEnd.
        EasyHttp.get(this)
            .api(
                HomeVideoApi("promotion_video")
            )
            .request(object : HttpCallback<HomeVideoApi.Bean?>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()

                }

                override fun onSucceed(data: HomeVideoApi.Bean?) {
                    data?.let {
                        // keyValue is passed as the video URL and remark as the image URL, and
                        // nothing is passed when the response body is null.
                        initVideo(it.keyValue,it.remark)
                    }
                }
            })
    }

    /**
     * 获取实时数据
     */
    private fun getShopRealTimeData() {
    }

    internal fun initVideo(videoUrl:String?,imageUrl:String?){

    }
    private fun resolveNormalVideoUI() {

    }


}
