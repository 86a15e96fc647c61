/*
 * Recharges a member's stored-value balance. On startup it loads recharge tiers into a two-column
 * grid that ends with a custom-amount cell, fetches the recharge agreement, and reads the cached
 * shop list. Tapping a cell or entering a custom amount updates the shared amount, giveAmount and
 * total fields, which are read when the user submits. Submission either scans a payment code after
 * the camera permission is granted, or records an offline payment. It then polls the order status
 * once a second for up to 20 seconds, while a counted wait dialog stays up across the submit and
 * polling phases.
 */
package com.sytatec.app.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.Html
import android.text.TextUtils
import android.widget.RadioGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.base.BaseDialog
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.orhanobut.hawk.Hawk
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.aop.SingleClick
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.AccountBasicsInfoApi
import com.sytatec.app.http.api.AgreementInfoApi
import com.sytatec.app.http.api.GetVipRechargeStairApi
import com.sytatec.app.http.api.VipRechargeApi
import com.sytatec.app.http.api.VipRechargeStatusApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.http.model.StateSelectBean
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.PayStatusTips
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.SoftHideKeyBoardUtil
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import com.sytatec.app.ui.adapter.VipRechargeAdapter
import com.sytatec.app.ui.popup.PayAbnormalDialog
import com.sytatec.app.ui.popup.PayWaitDialog
import com.sytatec.app.ui.popup.ShopSelectPopupView
import com.sytatec.app.ui.popup.VipCustomRechargePopupView

import java.math.BigDecimal

import kotlinx.android.synthetic.main.activity_vip_recharge.*

import okhttp3.Call

import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Recharge screen that also listens to the pay-type RadioGroup; payType decides which submission
 * path tv_sure takes.
 */
class VipRechargeActivity : AppActivity(), RadioGroup.OnCheckedChangeListener {
    /**
     * Drives status polling after a recharge is submitted; any previous timer is cancelled before
     * a new one is assigned, and it is cancelled again in onDestroy.
     */
    private var countDownTimer: CountDownTimer? = null
    var vipRechargeAdapter: VipRechargeAdapter? = null
    /**
     * Shops from the Hawk cache, minus a leading entry whose title contains "全部门店"; the list is
     * shared with the cached ShopSelectPopupView.
     */
    var stateSelectBeanList: ArrayList<StateSelectBean> = ArrayList()
    /**
     * Sent with the recharge; an empty value blocks submission in tv_sure's click handler.
     */
    var shopId = ""
    var memberMerchantId = ""
    var memberId = ""
    /**
     * Plain decimal strings starting at "0": amount is the paid part, giveAmount the gift part,
     * total their sum; only calculateTotalPrice writes them, and initVipRecharge reads all three.
     */
    private var total = "0"
    private var amount = "0"
    private var giveAmount = "0"
    /**
     * 1 is the scan path and 2 the offline path, set by onCheckedChanged; it starts at 1.
     */
    var payType = 1
    private var shopSelectPopupView: ShopSelectPopupView? = null
    /**
     * Filled by getAgreement and passed to BrowserActivity; while it is empty, tapping the
     * agreement shows a toast instead.
     */
    private var agreement = ""
    /**
     * mDialog and builder are created together on the first delayed show and then reused, so later
     * calls only reconfigure the same builder.
     */
    private var mDialog: BaseDialog? = null
    private var builder: PayWaitDialog.Builder? = null



    companion object {
        @Log
        fun start(context: Context, memberId: String?, memberMerchantId: String?) {
            val intent = Intent(context, VipRechargeActivity::class.java)
            intent.putExtra("memberId", memberId)
            intent.putExtra("memberMerchantId", memberMerchantId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_vip_recharge
    }

    /**
     * Seeds the shop name and shopId from cached basics info, sets up the tier grid and its
     * selection logic, and registers the pay-type listener.
     */
    override fun initView() {
        SoftHideKeyBoardUtil.assistActivity(this)
        tv_select_shop.text =
            (Hawk.get(AppConfig.basics_info) as AccountBasicsInfoApi.Bean?)?.shopName
        shopId = (Hawk.get(AppConfig.basics_info) as AccountBasicsInfoApi.Bean?)?.shopId.toString()
        tv_recharge_agreement.text =
            Html.fromHtml("充值默认同意此<font color=#1F9EFF>《充值协议》</font>")
        vipRechargeAdapter = VipRechargeAdapter()
        rv_view.layoutManager = GridLayoutManager(context, 2)
        rv_view.adapter = vipRechargeAdapter
        // Single-selection grid: each tap clears every cell's isSelect, marks one cell, and
        // recalculates the total.
        vipRechargeAdapter!!.setOnItemClickListener { adapter, view, position ->
            if (position == vipRechargeAdapter?.data!!.size - 1) {
                val builder = XPopup.Builder(context).autoOpenSoftInput(false)
                val callBack: VipCustomRechargePopupView.OnSelectCallBack
                callBack = object : VipCustomRechargePopupView.OnSelectCallBack {
                    // The two entered values become the custom cell's defaultAmt and giveAmt
                    // without changeF2Y, and go straight to calculateTotalPrice as the amount and
                    // the gift.
                    override fun onSelect(onr: String?, two: String?) {
                        for (index in 0..adapter.data.size - 1) {
                            val cardConfigDetail =
                                adapter.data[index] as GetVipRechargeStairApi.Bean.CardConfigDetail
                            cardConfigDetail.isSelect = false
                        }
                        (adapter.data[adapter.data.size - 1] as GetVipRechargeStairApi.Bean.CardConfigDetail).isSelect =
                            true
                        (adapter.data[adapter.data.size - 1] as GetVipRechargeStairApi.Bean.CardConfigDetail).content =
                            ""
                        (adapter.data[adapter.data.size - 1] as GetVipRechargeStairApi.Bean.CardConfigDetail).defaultAmt =
                            onr
                        (adapter.data[adapter.data.size - 1] as GetVipRechargeStairApi.Bean.CardConfigDetail).giveAmt =
                            two
                        adapter.notifyDataSetChanged()
                        // The !! requires the popup to pass non-null values for both amounts.
                        calculateTotalPrice(onr!!, two!!)
                    }
                }
                builder.asCustom(VipCustomRechargePopupView(context, callBack))
                    .show()
            } else {
                for (index in 0..adapter.data.size - 1) {
                    val cardConfigDetail =
                        adapter.data[index] as GetVipRechargeStairApi.Bean.CardConfigDetail
                    cardConfigDetail.isSelect = false
                }
                (adapter.data[position] as GetVipRechargeStairApi.Bean.CardConfigDetail).isSelect =
                    true
                adapter.notifyDataSetChanged()

                // Preset tiers are converted with changeF2Y, then normalised by BigDecimal, e.g.
                // "100.50" becomes "100.5" and "50.00" becomes "50"; a non-numeric result throws
                // here.
                val amount =
                    BigDecimal(PriceUtil.changeF2Y((adapter.data[position] as GetVipRechargeStairApi.Bean.CardConfigDetail).defaultAmt.toString()).trim())
                        .stripTrailingZeros().toPlainString()
                val giveAmount =
                    BigDecimal(PriceUtil.changeF2Y((adapter.data[position] as GetVipRechargeStairApi.Bean.CardConfigDetail).giveAmt.toString()).trim()).
                    stripTrailingZeros().toPlainString()
                calculateTotalPrice(
                    amount,giveAmount
                )
            }
        }

        // Without this listener payType would stay at 1 whatever radio button is checked.
        rg_recharge_type.setOnCheckedChangeListener(this)
    }

    override fun initData() {
        // A missing extra becomes the string "null" through toString, not an empty string.
        memberId = intent.getStringExtra("memberId").toString()
        memberMerchantId = intent.getStringExtra("memberMerchantId").toString()
        getVipRechargeStair()
        getAgreement()
        // Copies the cached shop list; the removal and preselection below depend on its order.
        stateSelectBeanList.addAll(Hawk.get(AppConfig.shop_list))
        // Only index 0 is checked, so an aggregate entry anywhere else in the list stays.
        if (CollectionUtils.isNotEmpty(
                stateSelectBeanList
            ) && stateSelectBeanList[0].title.contains(
                "全部门店"
            )
        ) {
            stateSelectBeanList.removeAt(0)
        }
        // Marks the first remaining shop as selected for the popup's initial display; shopId
        // itself still comes from the basics info set in initView.
        stateSelectBeanList.firstOrNull()?.isSelect = true
    }

    override fun addClick() {
        // Opens the agreement fetched by getAgreement; the request may still be pending when the
        // user taps.
        tv_recharge_agreement.onClick {
            if (!TextUtils.isEmpty(agreement)) {
                BrowserActivity.start(this@VipRechargeActivity, agreement)
            } else {
                toast("获取协议失败")
            }
        }
        ll_select_shop.onClick {
            showSelectPopupView()
        }
        tv_sure.onClick {
            // Blocks submission until a shop id exists, either from the cache or from the popup.
            if (TextUtils.isEmpty(shopId)) {
                toast("请选择门店")
                return@onClick
            }
            val context = this@VipRechargeActivity
            // Scan path: asks for the camera permission, opens ScanActivity only if every
            // permission is granted, and submits the scanned code with type "0"; if the permission
            // is denied, nothing happens.
            if (payType == 1) {
                // 扫码支付
                XXPermissions.with( context).permission(Manifest.permission.CAMERA)
                    .request { permissions, all ->
                        if (all) {
                            ScanActivity.start(context, object : ScanActivity.ScanListener {
                                override fun onScan(code: String) {
                                    initVipRecharge("0", code.toString())
                                }
                            })
                        }
                    }
            } else {
                // 线下支付
                initVipRecharge("1", "")
            }
        }
    }

    /**
     * Loads the recharge tiers, appends the custom cell, and preselects the first tier so a total
     * is shown before any tap.
     */
    private fun getVipRechargeStair() {
        EasyHttp.get(this)
            .api(GetVipRechargeStairApi())
            .request(object :
                HttpCallback<HttpData<GetVipRechargeStairApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<GetVipRechargeStairApi.Bean>) {
                    try {
                        // Example: with tiers [100, 200], the list becomes [100, 200, custom],
                        // tier 100 is marked selected, and the total is computed from its amounts
                        // before setList shows the grid.
                        if (CollectionUtils.isNotEmpty(data.data?.cardConfigDetail)) {
                            val cardConfigDetail =
                                GetVipRechargeStairApi.Bean.CardConfigDetail()
                            cardConfigDetail.content = "自定义充值"
                            data.data?.cardConfigDetail?.add(cardConfigDetail)
                            data.data?.cardConfigDetail?.get(0)?.isSelect = true
                            val amount =
                                BigDecimal(PriceUtil.changeF2Y(data.data?.cardConfigDetail?.get(0)?.defaultAmt.toString()).trim()).
                                stripTrailingZeros().toPlainString()
                            val giveAmount =
                                BigDecimal(PriceUtil.changeF2Y(data.data?.cardConfigDetail?.get(0)?.giveAmt.toString()).trim()).
                                stripTrailingZeros().toPlainString()
                            calculateTotalPrice(
                                amount,giveAmount
                            )
                            vipRechargeAdapter?.setList(data.data?.cardConfigDetail)
                        } else {
                            val vipRechargeStairBean =
                                ArrayList<GetVipRechargeStairApi.Bean.CardConfigDetail>()
                            val cardConfigDetail =
                                GetVipRechargeStairApi.Bean.CardConfigDetail()
                            cardConfigDetail.content = "自定义充值"
                            vipRechargeStairBean.add(cardConfigDetail)
                            vipRechargeAdapter?.setList(vipRechargeStairBean)
                        }
                    } catch (e: Exception) {
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }

            })
    }

    /**
     * Empty inputs count as "0"; total and tv_total both take PriceUtil.add's result as text. If
     * add throws, amount and giveAmount are already updated, but total and the label keep their
     * old values.
     */
    fun calculateTotalPrice(one: String, two: String) {
        amount = if (TextUtils.isEmpty(one)) "0" else one
        giveAmount = if (TextUtils.isEmpty(two)) "0" else two
        try {
            total = PriceUtil.add(amount, giveAmount).toString()
            tv_total.text = PriceUtil.add(amount, giveAmount).toString()
        } catch (e: Exception) {
        }
    }

    /**
     * Builds the shop popup once and reuses it; the arrow icon flips up on show and down on
     * dismiss.
     */
    private fun showSelectPopupView() {
        if (CollectionUtils.isEmpty(stateSelectBeanList)) {
            toast("暂无门店数据")
            return
        }
        if (shopSelectPopupView == null) {
            shopSelectPopupView =
                XPopup.Builder(context).setPopupCallback(object : SimpleCallback() {
                    override fun onShow(popupView: BasePopupView?) {
                        super.onShow(popupView)
                        iv_select_shop.setImageResource(R.mipmap.img_blue_sxarrow_up)
                    }

                    override fun onDismiss(popupView: BasePopupView?) {
                        super.onDismiss(popupView)
                        iv_select_shop.setImageResource(R.mipmap.img_blue_sxarrow_down)
                    }
                })
                    .asCustom(ShopSelectPopupView(context, "请选择门店", stateSelectBeanList)) as ShopSelectPopupView
            // The chosen shop's id replaces shopId and its title replaces the label; pos is not
            // used.
            shopSelectPopupView?.OnSelectCallBack(object : ShopSelectPopupView.OnSelectCallBack {
                override fun onChange(
                    s: String?,
                    title: String?,
                    pos: Int?
                ) {
                    shopId = s.toString()
                    tv_select_shop.text = title
                }
            })
        }
        shopSelectPopupView?.show()
    }

    /**
     * Maps the two radio buttons to payType; other ids leave it unchanged.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.rb_cash -> {
                payType = 2
            }
            R.id.rb_scan -> {
                payType = 1
            }
        }
    }

    /**
     * Stops the polling ticks, so no status requests start after the screen is destroyed.
     */
    override fun onDestroy() {
        countDownTimer?.cancel()
        super.onDestroy()
    }

    // 支付会员
    @SingleClick
    private fun initVipRecharge(type: String, code: String) {
        // Refuses a zero total before any request is made.
        if (PriceUtil.compareTo(total, "0") == 0) {
            ToastUtils.showShort("充值金额不能为0")
            return
        }
        // Converts all three amounts with changeY2F before sending; onlinePay is true only for
        // type "0", the scan path.
        EasyHttp.post(this@VipRechargeActivity)
            .api(
                VipRechargeApi().setId(memberId)
                    .setPayAmount(PriceUtil.changeY2F(amount))
                    .setGiveAmount(PriceUtil.changeY2F(giveAmount))
                    .setAmount(PriceUtil.changeY2F(total))
                    .setRemark(et_remark.text.toString())
                    .setAuthorizationCode(code)
                    .setOnlinePay(type == "0")
                    .setShopId(shopId)
            )
            .request(object :
                HttpCallback<HttpData<VipRechargeApi.Bean>>(this) {
                // This increment is matched by the decrement in onEnd.
                override fun onStart(call: Call) {
                    showPayDialog(false)
                }

                override fun onEnd(call: Call) {
                    hidePayDialog()
                }

                override fun onSucceed(data: HttpData<VipRechargeApi.Bean>) {
                    if (data.data == null) return
                    // Statuses 3 and 0 show tips via PayStatusTips, and poll only when
                    // payMessageCode is empty or "0"; a null isNeedInputPwd returns before either.
                    if (data.data!!.payStatus == 3 || data.data!!.payStatus == 0) {
                        if (data.data?.isNeedInputPwd == null) return
                        data.data?.isNeedInputPwd?.let {
                            PayStatusTips.PayTips(
                                it,
                                data.data?.payMessageCode.toString(), data.data?.payMessage
                            )
                        }
                        if (TextUtils.isEmpty(data.data?.payMessageCode)
                            || data.data?.payMessageCode == "0"
                        ) {
                            showPayDialog(false)
                            countDownTimer?.cancel()
                            // onTick first fires right at start and then about once a second, so
                            // about 20 status requests go out; they run independently and their
                            // responses can overlap.
                            countDownTimer = object : CountDownTimer(20000, 1000) {
                                override fun onTick(millisUntilFinished: Long) {
                                    checkCodePayStatus(
                                        data.data?.orderNo,
                                        total,
                                        type
                                    )
                                }

                                // Reached only if no poll hit status 4, or status 1 with arrival,
                                // in time; shows a warning and releases the extra dialog count
                                // taken before polling.
                                override fun onFinish() {
                                    showWarningDialog()
                                    hidePayDialog()
                                }
                            }.start()
                        }
                    } else {
                        // Status 4 ends the payment at once, with no polling.
                        if (data.data!!.payStatus == 4) {
                            hidePayDialog()
                            data.data?.isNeedInputPwd?.let {
                                PayStatusTips.PayTips(
                                    it,
                                    data.data?.payMessageCode, data.data?.payMessage
                                )
                            }
                            ToastUtils.showShort("支付失败")
                            return
                        } else {
                            // Every other status polls as above. Dialog count example: onStart
                            // makes it 1, this call makes it 2, and onEnd brings it back to 1, so
                            // the wait dialog stays up until a poll result or the timer's end
                            // takes it to 0.
                            showPayDialog(false)
                            countDownTimer?.cancel()
                            countDownTimer = object : CountDownTimer(20000, 1000) {
                                override fun onTick(millisUntilFinished: Long) {
                                    checkCodePayStatus(
                                        data.data?.orderNo,
                                        total,
                                        type
                                    )
                                }

                                override fun onFinish() {
                                    showWarningDialog()
                                    hidePayDialog()
                                }
                            }.start()
                        }
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    hidePayDialog()
                }
            })
    }

    // 检查充值状态
    private fun checkCodePayStatus(
        orderNo: String?,
        totalPrice: String,
        type: String
    ) {
        // No order number means nothing can be polled.
        if (orderNo == null) return
        EasyHttp.get(this@VipRechargeActivity)
            .api(VipRechargeStatusApi().setOrderNo(orderNo))
            .request(object : HttpCallback<HttpData<VipRechargeStatusApi.Bean>>(this) {
                override fun onSucceed(data: HttpData<VipRechargeStatusApi.Bean>) {
                    if (data.data == null) return
                    // Success requires status 1 and isArrival true; the event is sent before
                    // finish() closes the screen.
                    if (data.data!!.payStatus == 1 && data.data!!.isArrival!!) {
                        hidePayDialog()
                        // The !! relies on this request having been started by a timer's onTick.
                        countDownTimer!!.cancel()
                        EventBusUtil.sendEvent(
                            Event(
                                1118482,
                                ""
                            )
                        )
                        finish()
                    } else if (data.data!!.payStatus == 4) {
                        ToastUtils.showShort("支付失败")
                        countDownTimer!!.cancel()
                        hidePayDialog()
                    } else if (data.data!!.payStatus != 3){
                    }
                }

                // Left empty, so the per-second polls do not call showDialog or hideDialog.
                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    hideDialog()
                }
            })
    }

    // 获得协议
    private fun getAgreement() {
        // The agreement arrives as a raw String and is stored as it is; on failure agreement stays
        // empty.
        EasyHttp.get(this)
            .api(AgreementInfoApi("友家储值协议"))
            .request(object :
                HttpCallback<String>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override fun onSucceed(data: String) {
                    agreement = data
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                }

            })
    }

    /** 加载次数 */
    private var mDialogCount = 0

    /**
     * Reports only whether the dialog is on screen, not the pending count.
     */
    fun isShowPayDialog(): Boolean {
        return mDialog?.isShowing ?: false
    }

    /**
     * Increments at once but shows only after 300 ms, and only if the count is still positive, so
     * a show followed by a hide within 300 ms never displays the dialog. The cancel callback is
     * re-registered on each call, and each cancel releases one count.
     */
    fun showPayDialog(isLoading: Boolean) {
        mDialogCount++
        postDelayed(Runnable() {
            if (mDialogCount <= 0) {
                return@Runnable
            }
            if (mDialog == null) {
                builder = PayWaitDialog.Builder(context)
                mDialog = builder?.setCancelable(false)?.create()
            }
            builder?.setLoading(isLoading)
            builder?.setOnSelectCallBack(object : PayWaitDialog.OnSelectCallBack {
                override fun onCancle() {
                    hidePayDialog()
                }
            })
            if (!mDialog!!.isShowing) {
                mDialog!!.show()
            }
        }, 300)
    }

    /**
     * The count never drops below zero, and the dialog is dismissed only when the count reaches
     * zero.
     */
    fun hidePayDialog() {
        if (mDialogCount > 0) {
            mDialogCount--
        }
        if (mDialogCount != 0) {
            return
        }
        mDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * Builds a new non-cancelable warning dialog on each call; both of its callbacks are empty.
     */
    private fun showWarningDialog() {
        val builder: PayAbnormalDialog.Builder = PayAbnormalDialog.Builder(
            context,
            "支付异常，请实时关注支付状态！",
            "关闭",
            "",
            R.mipmap.img_gray_big_close
        )
        val dialog = builder.setCancelable(false).create()
        builder.setOnSelectCallBack(object : PayAbnormalDialog.OnSelectCallBack {
            override fun onCancle() {
            }

            override fun onSelect() {
            }
        })
        if (!dialog.isShowing) {
            dialog.show()
        }
    }
}
