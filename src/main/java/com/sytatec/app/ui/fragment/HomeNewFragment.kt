/*
 * Drives a store's home screen: a title bar, a two-column grid of promotion tiles, a second title
 * bar that fades in on scroll, and many shortcut entries that open other activities. Data comes
 * from several EasyHttp requests, each handed to a listener object that receives this fragment.
 * The chosen store is kept in Hawk. Picking a store in the selection popup writes the shop id, the
 * shop name and a flagged store list, then posts EventBus code 1118481. receiveEvent answers that
 * code by refreshing both titles and rerunning initData. The membership and bill requests also
 * rerun whenever the fragment becomes visible, through setUserVisibleHint and onResume.
 */
package com.sytatec.app.ui.fragment

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.LogUtils
import com.gyf.immersionbar.ImmersionBar
import com.hjq.http.EasyHttp
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.huawei.holobasic.utils.ScreenUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.orhanobut.hawk.Hawk
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.app.BaseLazyFragment
import com.sytatec.app.http.api.AccountBasicsInfoApi
import com.sytatec.app.http.api.GetNewMessageApi
import com.sytatec.app.http.api.GetWebUrlApi
import com.sytatec.app.http.api.HomeAllBillApi
import com.sytatec.app.http.api.HomeBillApi
import com.sytatec.app.http.api.HomeMaidianApi
import com.sytatec.app.http.api.HomeNewBannerApi
import com.sytatec.app.http.api.HomeQualitySupplierApi
import com.sytatec.app.http.api.HomeSupplyBigApi
import com.sytatec.app.http.api.VipManagementApi
import com.sytatec.app.http.glide.GlideApp
import com.sytatec.app.http.model.OrderMessage
import com.sytatec.app.http.model.StateSelectBean
import com.sytatec.app.manager.ActivityManager
import com.sytatec.app.monitor.huawei.holosens.DeviceListActivity
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.HomeAdStartActivity
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import com.sytatec.app.ui.activity.BrowserActivity
import com.sytatec.app.ui.activity.CashierActivity
import com.sytatec.app.ui.activity.CategoryAnalysisActivity
import com.sytatec.app.ui.activity.ExpressDiscountActivity
import com.sytatec.app.ui.activity.FeedbackActivity
import com.sytatec.app.ui.activity.GoodsManagementActivity
import com.sytatec.app.ui.activity.HomeActivity
import com.sytatec.app.ui.activity.IntegralInterestsActivity
import com.sytatec.app.ui.activity.LedgerActivity
import com.sytatec.app.ui.activity.LoginActivity
import com.sytatec.app.ui.activity.MineStoreSettingsActivity
import com.sytatec.app.ui.activity.NoticeActivity
import com.sytatec.app.ui.activity.NoticeSystemBrowserActivity
import com.sytatec.app.ui.activity.PointsProductSettingActivity
import com.sytatec.app.ui.activity.ProductAnalysisActivity
import com.sytatec.app.ui.activity.ReportFormsActivity
import com.sytatec.app.ui.activity.ShopTurnoverListActivity
import com.sytatec.app.ui.activity.StockOperateListActivity
import com.sytatec.app.ui.activity.StockQueryActivity
import com.sytatec.app.ui.activity.StoreUpgradeActivity
import com.sytatec.app.ui.activity.SummaryTransactionAmountsActivity
import com.sytatec.app.ui.activity.VipActivityListActivity
import com.sytatec.app.ui.activity.VipCouponListActivity
import com.sytatec.app.ui.activity.VipManageActivity
import com.sytatec.app.ui.activity.VipSecondCardActivity
import com.sytatec.app.ui.activity.WarehouseAnalysisActivity
import com.sytatec.app.ui.activity.WarehouseWarningActivity
import com.sytatec.app.ui.activity.WithdrawalRecordActivity
import com.sytatec.app.ui.adapter.GridSpacingItemDecoration
import com.sytatec.app.ui.adapter.HomeSupplierAdapter
import com.sytatec.app.ui.adapter.HomeTimelimitedAdapter
import com.sytatec.app.ui.popup.PermissionPopupView
import com.sytatec.app.ui.popup.ShopSelectPopupView
import com.sytatec.app.ui.popup.SystemMessagePupup
import kotlinx.android.synthetic.main.home_new_fragment.*
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.textColor
import org.json.JSONArray

/**
 * Lazy fragment hosted by HomeActivity; it opts into EventBus so that receiveEvent gets
 * store-change, refresh and message-badge events.
 */
class HomeNewFragment : BaseLazyFragment<HomeActivity>() {

    /**
     * Not assigned anywhere in this class, so it stays null unless set from outside.
     */
    var homeSupplierAdapter: HomeSupplierAdapter? = null
    /**
     * Created in initBanner. addClick attaches the tile click listener through a safe call, so the
     * tiles only respond if initBanner has already run.
     */
    var homeTimelimitedAdapter: HomeTimelimitedAdapter? = null
    private var shopSelectPopupView: ShopSelectPopupView? = null
    /**
     * Large banner item that the request listeners set. While it is null, tapping iv_md_zsgyl does
     * nothing.
     */
    var middle: HomeSupplyBigApi.Bean.Middle.Item? = null
    /**
     * Store choices shown by the selection popup. initData reloads them from Hawk, and
     * showSelectPopupView rebuilds them with one entry flagged as selected.
     */
    var stateSelectBeanList: ArrayList<StateSelectBean>? = arrayListOf<StateSelectBean>()
    /**
     * Promotion page address; the img_kd click ignores it while it is empty and otherwise appends
     * the saved token as a query parameter.
     */
    var watchTodayUrl = ""
    /**
     * Updated by setUserVisibleHint and onResume; showNewMessage shows nothing while it is false.
     */
    private var isVisibleToUser = true
    /**
     * Guard so that only one message popup is on screen at a time: set to false when the popup
     * opens and back to true on dismiss.
     */
    private var popupFirst: Boolean = true


    companion object {

        fun newInstance(): HomeNewFragment {
            return HomeNewFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.home_new_fragment
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Builds the views once: title bars from the saved shop name, the tile grid, pull-to-refresh
     * and the scroll-driven fade of the second title bar.
     */
    override fun initView() {
        ImmersionBar.setTitleBar(attachActivity, title_bar2)
        setTitleBarPadding()
        title_left.visibility = View.INVISIBLE
        title_right_image.setImageResource(R.mipmap.img_blue_no_message)
        initBanner()
        // Reads the current store name that showSelectPopupView saves; both title views show the
        // same text.
        title_text.text = Hawk.get(AppConfig.shop_name)
        title_text.textColor = Color.WHITE

        tv_title2.text = Hawk.get(AppConfig.shop_name)
        // Only pull-to-refresh is active, and it simply reruns the full initData load.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                initData()
            }

        })

        // The second title bar stays hidden for the first 20 dp of scroll, fades from transparent
        // to opaque white up to 90 dp, then stays opaque. For example, if dip2px(90f) returns 180
        // px, then scrollY 90 gives alpha 0.5 and translateValue 127, a half-opaque white bar with
        // half-opaque black title text.
        scrollView.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
            val topheight = ScreenUtils.dip2px(20f)
            val dynamicFloat = ScreenUtils.dip2px(90f).toFloat()

            if (scrollY <= topheight) {
                title_bar2?.visibility = View.GONE
            } else {
                if (scrollY <= dynamicFloat) {
                    // Alpha grows linearly with scroll. This branch runs only when scrollY is at
                    // most dynamicFloat, so alpha never exceeds 1 and translateValue never exceeds
                    // 255.
                    val alpha: Float = scrollY.toFloat() / dynamicFloat
                    val translateValue = ((alpha * 255).toInt())

                    title_bar2?.visibility = View.VISIBLE
                    title_bar2.setBackgroundColor(Color.argb(translateValue, 255, 255, 255))
                    tv_title2.setTextColor(Color.argb(translateValue, 0, 0, 0))
                    title_bar_right_image.alpha = alpha
                } else {
                    title_bar2?.visibility = View.VISIBLE
                    title_bar2.setBackgroundColor(Color.argb(255, 255, 255, 255))
                    tv_title2.setTextColor(Color.argb(255, 0, 0, 0))
                    title_bar_right_image.alpha = 1f
                }

            }
        }

        // Plays the feedback icon as an animated GIF through Glide.
        GlideApp.with(requireContext()).asGif().load((R.mipmap.img_feed_back_click)).into(iv_feed_back)

    }

    /**
     * Full reload, run on pull-to-refresh and on events 1118481 and 1118482. It reads the store
     * list first, then sends the membership, bill, banner, large-image and supplier requests; each
     * request's result goes to its own listener.
     */
    override fun initData() {
        try {
            // shop2_list holds the flagged copy written after a manual store pick. shop_list is
            // the fallback when that copy is null or empty.
            stateSelectBeanList = Hawk.get<ArrayList<StateSelectBean>>(AppConfig.shop2_list)
            if (CollectionUtils.isEmpty(stateSelectBeanList)) {
                stateSelectBeanList = Hawk.get<ArrayList<StateSelectBean>>(AppConfig.shop_list)
            }
            ////获取管理会员等级
            getVipManagemen(Hawk.get<String>(AppConfig.shop_id))

            //账单数据
            getHomeBill()
            getHomeAllBill()
            getHomeBanner()
            getHomeSupplyBig()
            getHomeQualitySupplier()
        } catch (e: java.lang.Exception) {
            // Any exception thrown while reading the stored values or starting the requests closes
            // every activity and sends the user back to LoginActivity.
            ActivityManager.getInstance().finishAllActivities()
            startActivity(LoginActivity::class.java)
        }
    }


    /**
     * Sets up the promotion tiles as a two-column grid and keeps the adapter in
     * homeTimelimitedAdapter for the click handling in addClick.
     */
    private fun initBanner() {

        rv_view_xs.layoutManager = GridLayoutManager(
            context,
            2
        )
        rv_view_xs.addItemDecoration(GridSpacingItemDecoration(2, ScreenUtils.dip2px(7f), false))
        rv_view_xs.adapter = HomeTimelimitedAdapter().also { homeTimelimitedAdapter = it }
    }

    /**
     * Wires every click on the home screen; most entries just open an activity, and a few first
     * check state or post a tracking label.
     */
    override fun addClick() {
        ll_title_center.onClick {
            showSelectPopupView()
        }
        ll_top.onClick {
            // Chooses the screen from the saved account info: non-merchant accounts open the
            // transaction summary for the current shop id, and merchant accounts open the turnover
            // list.
            val bean = Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)
            if (!bean!!.isMerchant()) {
                SummaryTransactionAmountsActivity.start(
                    requireContext(),
                    Hawk.get<String>(AppConfig.shop_id)
                )
            } else {
                startActivity(ShopTurnoverListActivity::class.java)
            }
        }
        // Both notice icons are reset to their no-message images before the notice list opens,
        // which undoes the badge set by event 1118505.
        rl_right.onClick {
            title_right_image.setImageResource(R.mipmap.img_blue_no_message)
            title_bar_right_image.setImageResource(R.mipmap.img_blue2_no_message)
            startActivity(NoticeActivity::class.java)
        }
        title_bar_right_image.onClick {
            title_right_image.setImageResource(R.mipmap.img_blue_no_message)
            title_bar_right_image.setImageResource(R.mipmap.img_blue2_no_message)
            startActivity(NoticeActivity::class.java)
        }
        //收款
        tv_collection.onClick {
            startActivity(CashierActivity::class.java)
        }
        //查看账单
        tv_ledger.onClick {
            context?.let { LedgerActivity.start(it, 0) }
        }
        //统计
        tv_statistics.onClick {
            startActivity(ReportFormsActivity::class.java)
        }
        ll_vip_management.onClick {
            startActivity(VipManageActivity::class.java)
        }
        ll_vipNum.onClick {
            startActivity(VipSecondCardActivity::class.java)
        }
        ll_funds_account.onClick {
            startActivity(WithdrawalRecordActivity::class.java)
        }

        ll_feedBack.onClick {
            context?.let { FeedbackActivity.start(it) }
        }
        ll_shop_promotion.onClick {
            // The storage permission only decides whether the promotion page URL is fetched right
            // away or after the explanation popup's callback fires.
            if (XXPermissions.isGranted(requireContext(), Permission.READ_EXTERNAL_STORAGE)) {
                getWebUrlApi()
            } else {
                showPermissionPop("文件权限：帮助将图片、视频提交给应用；")
            }
        }
        //看点促销
        img_kd.onClick {
            if (!TextUtils.isEmpty(watchTodayUrl)) {
                BrowserActivity.start(
                    requireContext(),
                    watchTodayUrl + "?token=" + Hawk.get<Any>(AppConfig.token)
                )
            }
        }
        img_szmd.onClick {
            startActivity(StoreUpgradeActivity::class.java)
        }

        iv_md_zsgyl.onClick {
            if (middle != null) {
                // The tracking label is posted before the ad link opens; doMaiDian does not wait
                // for a reply, so navigation is never delayed.
                doMaiDian("腰封位置")
                HomeAdStartActivity.startAdActivity(
                    context,
                    middle?.linkType,
                    middle?.linkId,
                    middle?.linkUrl
                )
            }
        }
        rl_feed_back.onClick {
            context?.let { FeedbackActivity.start(it) }
        }
        // Positions 0 to 3 each post their own tracking label before the tile's link opens; for
        // example, a tap on position 2 posts the lower-left label and then opens that item's link.
        // Positions above 3 open their link with no label.
        homeTimelimitedAdapter?.setOnItemClickListener { _, _, position ->
            if (!CollectionUtils.isEmpty(homeTimelimitedAdapter?.data)) {
                when (position) {
                    0 -> doMaiDian("左上角图")
                    1 -> doMaiDian("右上角图")
                    2 -> doMaiDian("左下角图")
                    3 -> doMaiDian("右下角图")
                }
                // Relies on the tapped position being inside data, which the adapter supplies for
                // a real click.
                val item = homeTimelimitedAdapter?.data?.get(position)
                HomeAdStartActivity.startAdActivity(
                    context,
                    item?.linkType,
                    item?.linkId,
                    item?.linkUrl
                )
            }
        }

        ll_commodity_management.onClick {
            startActivity(GoodsManagementActivity::class.java)
        }
        ll_order_management.onClick {
            context?.let { LedgerActivity.start(it, 1) }
        }
        ll_inventory_operations.onClick {
            startActivity(StockOperateListActivity::class.java)
        }
        ll_inventory_query.onClick {
            startActivity(StockQueryActivity::class.java)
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
        ll_category_discount.onClick {
            startActivity(ExpressDiscountActivity::class.java)
        }
        ll_points_benefits.onClick {
            startActivity(IntegralInterestsActivity::class.java)
        }
        //积分商品
        ll_category_jfsp.onClick {
            startActivity(PointsProductSettingActivity::class.java)
        }
        //商品分析
        ll_goods_analysis.onClick {
            context?.let { ProductAnalysisActivity.start(it, "", "", "1") }
        }
        //品类分析
        ll_category_analysis.onClick {
            context?.let { CategoryAnalysisActivity.start(it, "", "", "1") }
        }
        //仓库分析
        ll_warehouse_analysis.onClick {
            startActivity(WarehouseAnalysisActivity::class.java)
        }
        //仓库预警
        ll_warehouse_warning.onClick {
            startActivity(WarehouseWarningActivity::class.java)
        }
    }

    //埋点
    private fun doMaiDian(name: String) {
        // Posts the given label through HomeMaidianApi; the result goes to DoMaiDianListener, and
        // callers continue without waiting for it.
        EasyHttp.post(this)
            .api(HomeMaidianApi(name))
            .request(DoMaiDianListener(this))
    }


    /**
     * Shows the explanation popup. Its onChange callback goes straight to getWebUrlApi, and this
     * method does not itself ask for the permission. The apply block casts the built popup back to
     * PermissionPopupView so that the callback can be attached.
     */
    private fun showPermissionPop(txt: String) {
        XPopup.Builder(context).asCustom(context?.let { PermissionPopupView(it, txt) })
            .apply {
                val p = this as PermissionPopupView
                p.OnSelectCallBack(object : PermissionPopupView.OnSelectCallBack {
                    override fun onChange(title: String?, s: String?) {
                        getWebUrlApi()
                    }

                })
            }
            .show()
    }

    //获取门店引流活动页的url
    private fun getWebUrlApi() {
        // Asks for the promotion page URL by its page name; GetWebUrlListener handles the reply.
        EasyHttp.get(this)
            .api(GetWebUrlApi("门店引流活动页"))
            .request(GetWebUrlListener(this))
    }


    //账单
    private fun getHomeBill() {
        EasyHttp.get(this)
            .api(HomeBillApi())
            .request(GetHomeBillListener(this))
    }

    //总账单
    private fun getHomeAllBill() {
        EasyHttp.get(this)
            .api(HomeAllBillApi())
            .request(GetHomeAllBillListener(this))
    }

    //首页banner
    private fun getHomeBanner() {
        EasyHttp.get(this)
            .api(HomeNewBannerApi())
            .request(GetHomeBannerListener(this))
    }

    //获取管理会员等级
    private fun getVipManagemen(shopId: String) {
        EasyHttp.get(this)
            .api(VipManagementApi(shopId))
            .request(GetVipManagemenListener(this))
    }

    /**
     * With no stored stores it only shows a toast. Otherwise it opens the picker and flips the
     * title arrow image up on show and back down on dismiss.
     */
    private fun showSelectPopupView() {
        if (CollectionUtils.isEmpty(stateSelectBeanList)) {
            toast("暂无门店数据")
        } else {
            XPopup.Builder(context)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onShow(popupView: BasePopupView?) {
                        super.onShow(popupView)
                        iv_title_arrow.imageResource = R.mipmap.img_white_arrow_up

                    }

                    override fun onDismiss(popupView: BasePopupView?) {
                        super.onDismiss(popupView)
                        iv_title_arrow.imageResource = R.mipmap.img_white_arrow_down
                    }
                })
                .asCustom(
                    ShopSelectPopupView(
                        requireContext(),
                        "请选择门店",
                        this.stateSelectBeanList
                    )
                )
                .apply {
                    // Keeps a reference to the built popup so that the selection callback can be
                    // attached to it.
                    this@HomeNewFragment.shopSelectPopupView = this as ShopSelectPopupView
                    this@HomeNewFragment.shopSelectPopupView?.OnSelectCallBack(object :
                        ShopSelectPopupView.OnSelectCallBack {
                        // s is saved as the shop id and title as the shop name; both must be
                        // non-null here.
                        override fun onChange(s: String?, title: String?, position: Int?) {
                            title_text.text = title
                            tv_title2.text = title
                            Hawk.put(AppConfig.shop_id, s!!)
                            Hawk.put(AppConfig.shop_name, title!!)
                            val list = ArrayList<StateSelectBean>()

                            // Rebuilds the list so that only the picked index is flagged, for
                            // example position 1 in a three-store list gives false, true, false. A
                            // null position leaves every entry unflagged.
                            stateSelectBeanList?.forEachIndexed { index, bean ->
                                if (position == null || position != index) {
                                    list.add(StateSelectBean(bean.title, bean.status, false))
                                } else {
                                    list.add(StateSelectBean(bean.title, bean.status, true))
                                }
                            }
                            // Saving this list makes it the one initData prefers next time. The
                            // event that follows is handled in receiveEvent, which refreshes the
                            // titles and reloads the data for the new shop.
                            Hawk.put(AppConfig.shop2_list, list)
                            EventBusUtil.sendEvent(Event(1118481, ""))
                        }

                    })
                }
                .show()


        }


    }




    //大图接口
    private fun getHomeSupplyBig() {
        // The request body is a JSON array holding the values 1 and 2.
        val ll = JSONArray()
        ll.put(1)
        ll.put(2)
        EasyHttp.post(this)
            .api(HomeSupplyBigApi(ll))
            .request(GetHomeSupplyBigListener(this))
    }


    //优质供应商
    private fun getHomeQualitySupplier() {
        // Requests quality suppliers with the argument "3"; GetHomeQualitySupplierListener handles
        // the reply.
        EasyHttp.post(this)
            .api(HomeQualitySupplierApi("3"))
            .request(GetHomeQualitySupplierListener(this))
    }


    /**
     * Posts GetNewMessageApi; the reply goes to GetSystemMessageListener.
     */
    private fun getSystemMessage() {
        EasyHttp.post(this)
            .api(GetNewMessageApi())
            .request(GetSystemMessageListener(this))
    }

    /**
     * The event code decides the action; a null event matches no branch and does nothing.
     */
    override fun receiveEvent(event: Event<Any>?) {
        when (event?.code) {
            // Sent by the store picker; titles are re-read from Hawk because the picker has
            // already saved the new name.
            1118481 -> {
                title_text.text = Hawk.get<String>(AppConfig.shop_name)
                tv_title2.text = Hawk.get<String>(AppConfig.shop_name)
                initData()
            }
            1118482 -> {
                //刷新数据
                initData()
            }
            //系统公共消息
            1118505 -> {
                // Switches both notice icons to their has-message images; the rl_right and
                // title_bar_right_image clicks switch them back.
                title_right_image?.setImageResource(R.mipmap.img_blue_message)
                title_bar_right_image?.setImageResource(R.mipmap.img_blue2_message)
                // The event's data must be an OrderMessage, because a cast to any other type
                // throws here.
                val data = event.data as OrderMessage
                title_right_image?.setImageResource(R.mipmap.img_blue_message)
                title_bar_right_image?.setImageResource(R.mipmap.img_blue2_message)
                val url = data.url + "?token=" + Hawk.get<Any>(AppConfig.token) + "&key=Android" +
                        "&bulletinId=" + data.bulletinId
            }
            //系统公共消息已读
            1118515 -> {
                // Marks the notice as read by restoring both no-message images.
                title_right_image?.setImageResource(R.mipmap.img_blue_no_message)
                title_bar_right_image?.setImageResource(R.mipmap.img_blue2_no_message)
            }
        }
    }


    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        LogUtils.e("onFragmentVisibleChange:", isVisible.toString())
    }



    /**
     * Returns the opposite of the base class setting.
     */
    override fun isStatusBarEnabled(): Boolean {
        return !super.isStatusBarEnabled()
    }

    override fun isStatusBarDarkFont(): Boolean {
        return true
    }

    /**
     * Records the visibility hint. When the fragment becomes visible, only the membership and bill
     * requests are resent, not the banner or supplier data.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        LogUtils.e("sssssssssssssss---", isVisibleToUser.toString())

        if (!isVisibleToUser) return //不可见时不执行操作
        //可见时执行的操作
        getVipManagemen(Hawk.get<String>(AppConfig.shop_id))
        //账单数据
        getHomeBill()
        getHomeAllBill()
    }

    /**
     * Resends the same membership and bill requests on resume, but only when the fragment is both
     * shown and marked visible to the user.
     */
    override fun onResume() {
        super.onResume()
        if (this.isVisible() && this.userVisibleHint) {

            this.isVisibleToUser = this.isVisible()
            LogUtils.e("sssssssssssssss---", isVisibleToUser.toString())

            if (!isVisibleToUser) return //不可见时不执行操作
            //可见时执行的操作

            getVipManagemen(Hawk.get<String>(AppConfig.shop_id))

            //账单数据
            getHomeBill()
            getHomeAllBill()
        }
    }

    /**
     * 显示弹窗
     *
     * @param title 标题
     * @param subtitle 副标题
     * @param url 消息公告url
     */
    private fun showNewMessage(title: String, subtitle: String, url: String) {
        // Shows the popup only when none is already open and the fragment is visible; later calls
        // do nothing until onDismiss resets popupFirst.
        if (popupFirst && isVisibleToUser) {
            popupFirst = false
            // The popup is anchored at ll_top_top in view mode, and tapping it opens the notice
            // page for the given url.
            XPopup.Builder(requireContext())
                .isViewMode(true)
                .atView(ll_top_top)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onShow(popupView: BasePopupView?) {
                        super.onShow(popupView)
                    }

                    override fun onDismiss(popupView: BasePopupView?) {
                        super.onDismiss(popupView)
                        popupFirst = true
                    }

                })
                .asCustom(SystemMessagePupup(requireContext(), title, subtitle, url) {
                    NoticeSystemBrowserActivity.start(context, url, "消息公告")
                }
                )
                .show()
        }
    }

}
