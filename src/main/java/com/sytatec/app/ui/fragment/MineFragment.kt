/*
 * Shows the merchant's own page inside HomeActivity: shop name and identity, a service-package
 * panel, order-count badges and entries that open other screens. initView sets up the title bar
 * and the operation-log row, and creates the five badge views that getOrderMsg later fills.
 * getInfo and getOrderMsg run on first showing, whenever the user-visible hint turns true, and on
 * two event-bus codes. The collapsing toolbar callback recolours the header, and the package
 * buttons fetch a page address and open it in BrowserActivity with the stored token attached.
 */
package com.sytatec.app.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.StringUtils
import com.gyf.immersionbar.ImmersionBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.orhanobut.hawk.Hawk
import com.sytatec.app.R
import com.sytatec.app.app.BaseLazyFragment
import com.sytatec.app.http.api.AccountBasicsInfoApi
import com.sytatec.app.http.api.GetWebUrlApi
import com.sytatec.app.http.api.MineBusinessInformationApi
import com.sytatec.app.http.api.MineCapitalApi
import com.sytatec.app.http.api.MineOrderMsgApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.CommonCodeUtil
import com.sytatec.app.other.LoadImgUtils
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.ui.activity.BrowserActivity
import com.sytatec.app.ui.activity.FeedbackActivity
import com.sytatec.app.ui.activity.HomeActivity
import com.sytatec.app.ui.activity.MineAccountSecurityActivity
import com.sytatec.app.ui.activity.MineMerchantInfoActivity
import com.sytatec.app.ui.activity.MineMerchantSettingsActivity
import com.sytatec.app.ui.activity.MineOntractRateActivity
import com.sytatec.app.ui.activity.MineSettleAccountsInfoActivity
import com.sytatec.app.ui.activity.MineStaffSettingsActivity
import com.sytatec.app.ui.activity.MineStoreListActivity
import com.sytatec.app.ui.activity.MineTerminalManagementActivity
import com.sytatec.app.ui.activity.OperationLogActivity
import com.sytatec.app.ui.activity.OrderListActivity
import com.sytatec.app.widget.BadgeView
import com.sytatec.app.widget.XCollapsingToolbarLayout

import okhttp3.Call

import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Implements OnScrimsListener so that onScrimsStateChange can switch the header colours and title
 * when the toolbar's scrim shows or hides.
 */
class MineFragment : BaseLazyFragment<HomeActivity>(), XCollapsingToolbarLayout.OnScrimsListener {
    companion object {
        fun newInstance(): MineFragment {
            return MineFragment()
        }
    }

    /**
     * Returns the opposite of the base class's answer, so this fragment's status bar handling is
     * the reverse of the base default.
     */
    override fun isStatusBarEnabled(): Boolean {
        return !super.isStatusBarEnabled()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun initView() {
        // ImmersionBar.setTitleBar pads the title bar by the status bar height, so the bar's
        // content sits below the status bar.
        ImmersionBar.setTitleBar(attachActivity, view?.findViewById(R.id.title_bar))

        val ll_operation_log = view?.findViewById<LinearLayout>(R.id.ll_operation_log)
        val v_line = view?.findViewById<View>(R.id.v_line)
        // Reads the account basics cached in Hawk under AppConfig.basics_info; the !! means that
        // bean and its isOpenEvent field must already be stored when the view is built.
        val bean = Hawk.get<AccountBasicsInfoApi.Bean>(AppConfig.basics_info)
        // Only the value 1 shows the operation-log entry and its divider; any other value leaves
        // both as the layout declares them.
        if (bean?.isOpenEvent!! == 1) {
            ll_operation_log!!.visibility = View.VISIBLE
            v_line!!.visibility = View.VISIBLE
        }
        // Creates one badge on each order-status tab, in the order getOrderMsg fills them: to be
        // confirmed, to ship, to receive, completed, cancelled.
        badgeView1 = CommonCodeUtil(context).initBadgeView(requireContext(),view?.findViewById(R.id.tv_daiqueren))
        badgeView2 = CommonCodeUtil(context).initBadgeView(requireContext(),view?.findViewById(R.id.tv_daifahuo))
        badgeView3 = CommonCodeUtil(context).initBadgeView(requireContext(),view?.findViewById(R.id.tv_daishouhuo))
        badgeView4 = CommonCodeUtil(context).initBadgeView(requireContext(),view?.findViewById(R.id.tv_yiwancheng))
        badgeView5 = CommonCodeUtil(context).initBadgeView(requireContext(),view?.findViewById(R.id.tv_yiquxiao))
    }

    /**
     * Loads both the shop information and the order counts the first time the fragment is seen.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        getInfo()
        getOrderMsg()
    }

    /**
     * Left empty because loading happens in onFragmentFirstVisible, setUserVisibleHint and
     * receiveEvent.
     */
    override fun initData() {

    }


    override fun isStatusBarDarkFont(): Boolean {
        return true
    }

    /**
     * Null until initView assigns them; getOrderMsg writes through safe calls, so counts that
     * arrive earlier are dropped.
     */
    var badgeView1: BadgeView? = null
    var badgeView2: BadgeView? = null
    var badgeView3: BadgeView? = null
    var badgeView4: BadgeView? = null
    var badgeView5: BadgeView? = null


    /**
     * Reloads both requests each time the hint turns visible, so switching back to this tab
     * refreshes the page.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (userVisibleHint) {
            getInfo()
            getOrderMsg()
        }
    }

    /**
     * Status bar font stays dark in both states; only the two header text colours and the title
     * depend on whether the scrim is shown.
     */
    override fun onScrimsStateChange(layout: XCollapsingToolbarLayout, shown: Boolean) {
        getStatusBarConfig()
            .statusBarDarkFont(true)
            .init()
        view?.findViewById<TextView?>(R.id.tv_shop_name)?.setTextColor(ContextCompat.getColor(attachActivity!!, if (shown) R.color.white else R.color.black_333333))
        view?.findViewById<TextView?>(R.id.tv_mine_identity)?.setTextColor(ContextCompat.getColor(attachActivity!!, if (shown) R.color.white else R.color.black_333333))

        // With the scrim shown, the title copies the shop name text that getInfo filled in;
        // otherwise it falls back to the fixed title.
        view?.findViewById<TextView?>(R.id.tv_title)?.text = if (shown) view?.findViewById<TextView?>(R.id.tv_shop_name)!!.text else "我的"
    }

    override fun addClick() {
        // The order tabs pass 0 for all orders and 1 to 5 for the single statuses, the same order
        // as the five badges.
        requireView().findViewById<View>(R.id.tv_allOrder).onClick {
            context?.let { OrderListActivity.start(it, 0) }
        }
        requireView().findViewById<View>(R.id.tv_daiqueren).onClick {
            context?.let { OrderListActivity.start(it, 1) }
        }
        requireView().findViewById<View>(R.id.tv_daifahuo).onClick {
            context?.let { OrderListActivity.start(it, 2) }
        }
        requireView().findViewById<View>(R.id.tv_daishouhuo).onClick {
            context?.let { OrderListActivity.start(it, 3) }
        }
        requireView().findViewById<View>(R.id.tv_yiwancheng).onClick {
            context?.let { OrderListActivity.start(it, 4) }
        }
        requireView().findViewById<View>(R.id.tv_yiquxiao).onClick {
            context?.let { OrderListActivity.start(it, 5) }
        }
        requireView().findViewById<View>(R.id.ll_merchant_info).onClick {
            context?.let { MineMerchantInfoActivity.start(it) }
        }
        requireView().findViewById<View>(R.id.ll_billing_info).onClick {
            context?.let { MineSettleAccountsInfoActivity.start(it) }
        }
        requireView().findViewById<View>(R.id.ll_contract_information).onClick {
            context?.let { MineOntractRateActivity.start(it) }
        }
        requireView().findViewById<View>(R.id.ll_store_management).onClick {
            context?.let { MineStoreListActivity.start(it) }
        }
        requireView().findViewById<View>(R.id.ll_staff_settings).onClick {
            context?.let { MineStaffSettingsActivity.start(it) }
        }
        requireView().findViewById<View>(R.id.ll_device_management).onClick {
            context?.let { MineTerminalManagementActivity.start(it) }
        }
        requireView().findViewById<View>(R.id.ll_payment_settings).onClick {
            context?.let { MineMerchantSettingsActivity.start(it) }
        }
        requireView().findViewById<View>(R.id.ll_account_security).onClick {
            context?.let { MineAccountSecurityActivity.start(it) }
        }
        requireView().findViewById<View>(R.id.ll_operation_log).onClick {
            context?.let { OperationLogActivity.start(it) }
        }
        requireView().findViewById<View>(R.id.ll_feedback).onClick {
            context?.let { FeedbackActivity.start(it) }
        }
        requireView().findViewById<View>(R.id.sll_details).onClick {
            // The name string chooses which page getWebUrlApi asks the server for; this button and
            // the renewal button request the same page name.
            context?.let { getWebUrlApi(type = 0, "套餐详情支付页") }
        }
        requireView().findViewById<View>(R.id.sll_open_vip).onClick {
            getWebUrlApi(type = 1, "服务费套餐列表")
        }
        requireView().findViewById<View>(R.id.sll_renewal_vip).onClick {
            getWebUrlApi(type = 2, "套餐详情支付页")
        }
    }

    /**
     * Fetches the per-status order counts and writes them onto the five badges, with a loading
     * dialog shown from onStart to onEnd.
     */
    private fun getOrderMsg() {
        EasyHttp.get(this)
            .api(
                MineOrderMsgApi()
            )
            .request(object : HttpCallback<HttpData<MineOrderMsgApi.Bean>>(this) {

                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }


                override fun onSucceed(data: HttpData<MineOrderMsgApi.Bean>?) {
                    // Each count arrives as a string; a null or empty value leaves its badge as it
                    // was, and otherwise the string is parsed, so "3" sets that badge to 3.
                    if (data?.data != null) {
                        if (!StringUtils.isEmpty(data.data?.toBeConfirmedCount)) {
                            badgeView1?.badgeCount = data.data?.toBeConfirmedCount!!.toInt()
                        }
                        if (!StringUtils.isEmpty(data.data?.toBeShippedCount)) {
                            badgeView2?.badgeCount = data.data?.toBeShippedCount!!.toInt()
                        }
                        if (!StringUtils.isEmpty(data.data?.goodsToBeReceivedCount)) {
                            badgeView3?.badgeCount = data.data?.goodsToBeReceivedCount!!.toInt()
                        }
                        if (!StringUtils.isEmpty(data.data?.completedCount)) {
                            badgeView4?.badgeCount = data.data?.completedCount!!.toInt()
                        }
                        if (!StringUtils.isEmpty(data.data?.canceledCount)) {
                            badgeView5?.badgeCount = data.data?.canceledCount!!.toInt()
                        }
                    }
                }
            })
    }

    /**
     * Fetches the merchant's business information and fills the header and the package panel.
     */
    private fun getInfo() {
        EasyHttp.get(this)
            .api(
                MineBusinessInformationApi()
            )
            .request(object : HttpCallback<HttpData<MineBusinessInformationApi.Bean>>(this) {

                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }


                override fun onSucceed(data: HttpData<MineBusinessInformationApi.Bean>) {
                    // Inside onSucceed the view is read with requireView, so the fragment must
                    // still have its view when the reply arrives.
                    requireView().findViewById<TextView>(R.id.tv_shop_name).text = data.data?.name
                    requireView().findViewById<TextView>(R.id.tv_mine_identity).text = data.data?.abbreviationName
                    LoadImgUtils.loadImageCircle(getContext(), data.data?.merchantPhotoImg, R.mipmap.img_shop, requireView().findViewById<ImageView>(R.id.iv_mine_head))
                    // Status 2 or 3 shows the third package layout with the amount and expiry
                    // time; every other status, including null, shows the second layout with the
                    // expiry time only.
                    if (data.data?.status == 2 || data.data?.status == 3) {
                        // The amount is formatted by PriceUtil.changeF2Y before display.
                        requireView().findViewById<ShapeTextView>(R.id.tv_price).text = PriceUtil.changeF2Y(data.data?.amount)
                        requireView().findViewById<TextView>(R.id.tv_deadline).text = "服务到期时间:${data?.data?.endingTime}"
                        // The first package layout is hidden in both branches, so neither reply
                        // ever shows it.
                        requireView().findViewById<LinearLayout>(R.id.ll_vip_one).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.ll_vip_two).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.ll_vip_three).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_deadline_one).text = "服务到期时间:${data?.data?.endingTime}"
                        requireView().findViewById<LinearLayout>(R.id.ll_vip_one).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.ll_vip_two).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.ll_vip_three).visibility = View.GONE
                    }
                }
            })
    }

    /**
     * Fills the three amount fields from the capital request, each passed through
     * PriceUtil.changeF2Y.
     */
    private fun getCapitalInfo() {
        EasyHttp.get(this)
            .api(
                MineCapitalApi()
            )
            .request(object : HttpCallback<HttpData<MineCapitalApi.Bean>>(this) {

                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<MineCapitalApi.Bean>) {
                    // toString turns a null amount into the string "null" before it reaches
                    // PriceUtil.changeF2Y.
                    requireView().findViewById<TextView>(R.id.tv_total_assets).text = PriceUtil.changeF2Y(data.data?.totalAmt.toString())
                    requireView().findViewById<TextView>(R.id.tv_accounts_receivable).text = PriceUtil.changeF2Y(data.data?.saleAmt.toString())
                    requireView().findViewById<TextView>(R.id.tv_marketing_account).text = PriceUtil.changeF2Y(data.data?.marketAmt.toString())
                }
            })
    }

    /**
     * name is sent as the request's name to pick the page. The server replies with the page
     * address as a plain string.
     */
    private fun getWebUrlApi(type: Int, name: String) {
        // Each call shows the loading dialog for its whole request, like the other requests in
        // this fragment.
        EasyHttp.get(this)
            .api(
                GetWebUrlApi(name)
            )
            .request(object : HttpCallback<HttpData<String>>(this) {

                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }


                override fun onSucceed(data: HttpData<String>) {
                    // Appends the token stored in Hawk under AppConfig.token as a query parameter,
                    // so a returned address P opens as P?token=T; context!! needs the fragment to
                    // still be attached when the reply arrives.
                    BrowserActivity.start(context!!, "${data.data.toString()}?token=${Hawk.get<String>(AppConfig.token)}")
                }

                // Failure is handled entirely by the base callback; nothing page-specific happens
                // on error.
                override fun onFail(e: Exception) {
                    super.onFail(e)
                }
            })
    }

    override fun receiveEvent(event: Event<Any>?) {
        // one code reloads the whole page, the other only the order badges
        when (event?.code) {
            1118519 -> {
                // Runs the same step as the first showing, which reloads both the shop information
                // and the order counts.
                onFragmentFirstVisible()
            }
            1118533 -> {
                // Refreshes only the order badges and leaves the shop information as it is.
                getOrderMsg()
            }
        }
    }

    /**
     * Returning true registers the fragment on the event bus, which receiveEvent needs in order to
     * get any codes.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

}
