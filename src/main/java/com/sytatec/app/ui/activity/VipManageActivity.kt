/*
 * Shows a member-management dashboard for the current shop and links to the member sub-screens.
 * initData reads the shop list from Hawk, then requests VipManagementApi for the stored shop_id
 * and writes the results into the statistic TextViews. Tapping the title opens a shop picker;
 * choosing a shop rewrites shop_id, shop_name and shop2_list in Hawk, posts an event and requests
 * the figures again. Pull-to-refresh and three EventBus codes run initData again, so Hawk is the
 * state this screen shares with other screens through those keys.
 */
package com.sytatec.app.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.CollectionUtils
import com.hjq.bar.TitleBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.orhanobut.hawk.Hawk
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.VipManagementApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.http.model.StateSelectBean
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import com.sytatec.app.ui.popup.ShopSelectPopupView
import okhttp3.Call
import org.jetbrains.anko.sdk27.coroutines.onClick

class VipManageActivity : AppActivity() {

    /**
     * Built on the first title tap and reused on every later tap, so the picker is not rebuilt
     * each time.
     */
    private var shopSelectPopupView: ShopSelectPopupView? = null
    /**
     * Shop list backing the picker; initData replaces this reference with whatever Hawk returns.
     */
    private var stateSelectBeanList: ArrayList<StateSelectBean>? = ArrayList()

    override fun getLayoutId(): Int = R.layout.activity_vip_manage

    /**
     * Opts into EventBus delivery, which reaches receiveEvent at the end of the class.
     */
    override fun isRegisterEventBus(): Boolean = true

    override fun initView() {
        setTitleBarPadding()
        // The title starts as the shop name stored in Hawk, which the picker overwrites when the
        // user changes shop.
        findViewById<TextView>(R.id.title_text).text = Hawk.get(AppConfig.shop_name)
        findViewById<ImageView>(R.id.title_right_image).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.title_right_image).setImageResource(R.mipmap.img_black_setting)
        // Only pull-to-refresh is used; load-more is switched off and its callback below is empty.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A pull reruns the whole load, list plus request, and onEnd in the request
                // callback stops the spinner.
                initData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {

            }
        })
    }

    override fun initData() {
        // Prefer the list carrying the selection state, fall back to the plain shop list
        stateSelectBeanList = Hawk.get(AppConfig.shop2_list)
        // CollectionUtils.isEmpty treats both null and an empty list as empty, so a missing
        // shop2_list key also falls back.
        if (CollectionUtils.isEmpty(stateSelectBeanList))
            stateSelectBeanList = Hawk.get(AppConfig.shop_list)

        // The request uses the stored shop_id, not anything read from the list just loaded.
        getVipManagemen(Hawk.get(AppConfig.shop_id))
    }

    /**
     * Each entry row opens its own screen; none of them passes the current shop id.
     */
    override fun addClick() {
        findViewById<LinearLayout>(R.id.ll_title_center).onClick {
            showSelectPopupView()
        }
        findViewById<ImageView>(R.id.title_right_image).onClick {
            startActivity(VipStoredLadderSettingActivity::class.java)
        }
        findViewById<ShapeTextView>(R.id.tv_add).onClick {
            VipAddEditActivity.start(this@VipManageActivity,true,"")
        }
        findViewById<LinearLayout>(R.id.ll_my_vip).onClick {
            startActivity(VipListActivity::class.java)
        }
        findViewById<LinearLayout>(R.id.ll_vip_activities).onClick {
            startActivity(VipActivityListActivity::class.java)
        }
        findViewById<LinearLayout>(R.id.ll_vip_coupon).onClick {
            startActivity(VipCouponListActivity::class.java)
        }
        findViewById<LinearLayout>(R.id.ll_vip_expenses_record).onClick {
            // The string argument separates the two record screens: "2" here and "1" for the
            // recharge-record row below.
            RechargeConsumeRecordActivity.start(this@VipManageActivity,"2")
        }
        findViewById<LinearLayout>(R.id.ll_vip_recharge_record).onClick {
            RechargeConsumeRecordActivity.start(this@VipManageActivity,"1")
        }
        findViewById<LinearLayout>(R.id.ll_vip_recharge_expenses_record).onClick {
            RechargeConsumeRecordNewActivity.start(this@VipManageActivity)
        }
        findViewById<LinearLayout>(R.id.ll_vip_con_ranking).onClick {
            MemberConsumptionRankingActivity.start(this@VipManageActivity,0)
        }
    }

    /**
     * The title-bar right click opens the same ladder-setting screen as the title_right_image
     * click wired in addClick.
     */
    override fun onRightClick(titleBar: TitleBar?) {
        super.onRightClick(titleBar)
        startActivity(VipStoredLadderSettingActivity::class.java)
    }

    private fun showSelectPopupView() {
        // With no shops loaded, a toast is shown instead of an empty picker.
        if (CollectionUtils.isEmpty(stateSelectBeanList)) {
            toast("暂无门店数据")
            return
        }
        if (shopSelectPopupView == null) {
            shopSelectPopupView = XPopup.Builder(context).setPopupCallback(object : SimpleCallback() {
                // The title arrow points up while the popup is open and back down on dismiss.
                override fun onShow(popupView: BasePopupView?) {
                    super.onShow(popupView)
                    findViewById<ImageView>(R.id.iv_title_arrow)!!.setImageResource(R.mipmap.img_gray_arrow_up)
                }

                override fun onDismiss(popupView: BasePopupView?) {
                    super.onDismiss(popupView)
                    findViewById<ImageView>(R.id.iv_title_arrow)!!.setImageResource(R.mipmap.img_gray_arrow_down)
                }
            }).asCustom(
                ShopSelectPopupView(context, "请选择门店", stateSelectBeanList)
            ) as ShopSelectPopupView
            shopSelectPopupView?.OnSelectCallBack(object : ShopSelectPopupView.OnSelectCallBack {
                // s is the chosen shop id, title its name and position its index in
                // stateSelectBeanList.
                override fun onChange(s: String?, title: String?, position: Int?) {
                    findViewById<TextView>(R.id.title_text).text = title
                    Hawk.put(AppConfig.shop_id, s!!)
                    Hawk.put(AppConfig.shop_name, title!!)
                    // Rebuilds the list with only the chosen index marked selected; for three
                    // shops and position 1 the flags become false, true, false. A null position
                    // matches no index, so every flag is false.
                    val list = ArrayList<StateSelectBean>()
                    stateSelectBeanList?.forEachIndexed { index, bean ->
                        if (position != index) {
                            list.add(StateSelectBean(bean.title, bean.status, false))
                        } else list.add(StateSelectBean(bean.title, bean.status, true))
                    }
                    // Stored under shop2_list, which initData reads before shop_list, so the next
                    // load keeps this selection.
                    Hawk.put(AppConfig.shop2_list, list)
                    // Other screens are told about the change through this code; receiveEvent here
                    // does not react to 1118481.
                    EventBusUtil.sendEvent(Event(1118481, ""))
                    // Loads the figures straight away for the newly chosen shop, without going
                    // through initData.
                    getVipManagemen(s)
                }
            })
        }
        shopSelectPopupView?.show()
    }

    /**
     * The loading dialog is shown on start and hidden on end, and onEnd also stops any refresh or
     * load-more animation, so a pull that started the request always ends.
     */
    private fun getVipManagemen(shopId: String) {
        EasyHttp.get(this)
            .api(VipManagementApi(shopId))
            .request(object : HttpCallback<HttpData<VipManagementApi.Bean>>(this) {

                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                }

                override fun onSucceed(data: HttpData<VipManagementApi.Bean>) {
                    // Amount fields go through PriceUtil.changeF2Y, and some of them get a 元
                    // suffix. Count fields are shown with 笔 or 人 appended.
                    findViewById<TextView>(R.id.tv_vip_number).text = data.data?.memberNum.toString()
                    findViewById<TextView>(R.id.tv_total_member_balance).text =
                        PriceUtil.changeF2Y(data.data?.memberBalance.toString())
                    findViewById<TextView>(R.id.tv_add_recharge).text =
                        PriceUtil.changeF2Y(data.data?.todayBalance.toString()) + "元"
                    findViewById<TextView>(R.id.tv_add_recharge_number).text = "${data.data?.todayTopUpNum}笔"
                    findViewById<TextView>(R.id.tv_member_consumption).text =
                        PriceUtil.changeF2Y(data.data?.todayMemberConsume.toString()) + "元"
                    findViewById<TextView>(R.id.tv_member_consumption_number).text = "${data.data?.todayConsumeNum}笔"
                    findViewById<TextView>(R.id.tv_add_recharge_month).text =
                        PriceUtil.changeF2Y(data.data?.monthBalance.toString()) + "元"
                    findViewById<TextView>(R.id.tv_add_recharge_month_number).text = "${data.data?.monthTopUpNum}笔"
                    findViewById<TextView>(R.id.tv_member_consumption_month).text =
                        PriceUtil.changeF2Y(data.data?.monthMemberConsume.toString()) + "元"
                    findViewById<TextView>(R.id.tv_member_consumption_month_number).text =
                        "${data.data?.monthConsumeNum}笔"
                    // memberNum fills both this summary and the total at the top.
                    findViewById<TextView>(R.id.tv_my_vip_number).text = data.data?.memberNum.toString()
                    findViewById<TextView>(R.id.tv_vip_activities).text = data.data?.memberActivity.toString()
                    findViewById<TextView>(R.id.tv_vip_coupon).text = data.data?.memberCoupon.toString()
                    // These two values are assigned directly with no conversion, unlike the counts
                    // around them.
                    findViewById<TextView>(R.id.tv_top_up_member).text = data.data?.alRecMemberNum
                    findViewById<TextView>(R.id.tv_uncharged_member).text = data.data?.noAlRecMemberNum
                    findViewById<TextView>(R.id.tv_new_member_today).text = "${data.data?.todayMemberNum}人"
                    findViewById<TextView>(R.id.tv_new_member_month).text = "${data.data?.monthUpNewMemNum}人"
                    findViewById<TextView>(R.id.tv_vip_balance).text =
                        PriceUtil.changeF2Y(data.data?.memberTopUpTotal.toString())
                    findViewById<TextView>(R.id.tv_total_gift_amount).text =
                        PriceUtil.changeF2Y(data.data?.memberGiveAmtTotal.toString())

                }
            })
    }

    /**
     * Any of these three codes reloads the shop list and the figures.
     */
    override fun receiveEvent(event: Event<Any>?) {
        if (event?.code == 1118484 ||
            event?.code == 1118483 ||
            event?.code == 1118482
        )
            initData()
    }

}
