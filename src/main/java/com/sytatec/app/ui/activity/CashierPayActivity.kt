/*
 * Runs the checkout step for a cart of scanned goods, or for a bare amount when there are no
 * goods, and submits payment by scanned payment code, member balance or cash. initData reads the
 * goods, bill number and total from the Intent and the wipe-zero settings from Hawk, then
 * onRefreshVip resets the discount and calls calculateTotalPrice, which sends the member activity
 * and coupon request. The CalculateUtil listener installed by setCalculate writes the chosen
 * activity and coupon back into payTotalPrice. Every price change then runs the same chain: untick
 * the wipe-zero switch, setMlNumber, resetNewPriceMlPrice and calculateRightPrice. Payment methods
 * read the amounts back from the text views with "¥" stripped and pass each result to a separate
 * callback class.
 */
package com.sytatec.app.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.base.BaseDialog
import com.hjq.http.EasyHttp
import com.hjq.permissions.XXPermissions
import com.hjq.shape.view.ShapeEditText
import com.hjq.widget.view.SwitchButton
import com.lxj.xpopup.XPopup
import com.orhanobut.hawk.Hawk
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.CashierScanGoodsApi
import com.sytatec.app.http.api.CashierSearchVipApi
import com.sytatec.app.http.api.CashierZeroApi
import com.sytatec.app.http.api.CheckCodePayStatusApi
import com.sytatec.app.http.api.GetVipActivityCouponApi
import com.sytatec.app.http.api.GetVipIntegralUseApi
import com.sytatec.app.http.api.NoGoodsCheckCodePayStatusApi
import com.sytatec.app.http.api.NoGoodsScanPayApi
import com.sytatec.app.http.api.NoGoodsVipPayApi
import com.sytatec.app.http.api.UserCashierPayApi
import com.sytatec.app.http.api.UserScanCodePayApi
import com.sytatec.app.http.api.UserVipPayApi
import com.sytatec.app.http.model.DiscountBean
import com.sytatec.app.other.AppConfig
import com.sytatec.app.other.CalculateUtil
import com.sytatec.app.other.DistinguishCodeUtil
import com.sytatec.app.other.LoadImgUtils
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.SoftHideKeyBoardUtil
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.ui.adapter.DiscountAdapter
import com.sytatec.app.ui.dialog.EditReceivablePricePopup
import com.sytatec.app.ui.dialog.FindARetailPopup
import com.sytatec.app.ui.dialog.PayPasswordDialog
import com.sytatec.app.ui.popup.PayAbnormalDialog
import com.sytatec.app.ui.popup.PayWaitDialog
import com.sytatec.app.ui.popup.VipActivityPopupView
import com.sytatec.app.ui.popup.VipCouponPopupView
import java.math.BigDecimal
import kotlinx.android.synthetic.main.activity_cashier_pay.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Registers itself as the SwitchButton listener, so ticking or unticking sb_wipe_zero_switch lands
 * in onCheckedChanged.
 */
class CashierPayActivity : AppActivity(), SwitchButton.OnCheckedChangeListener {

    companion object {
        /**
         * Puts the goods list, bill number and total under the keys "saveGoodsBean", "billOn" and
         * "payTotalPrice", which initData reads back; a null or empty list makes the screen use
         * its no-goods payment paths.
         */
        @Log
        fun start(context: Context, saveGoodsBean: java.util.ArrayList<CashierScanGoodsApi.Bean.Record>?, billOn: String?, payTotalPrice: String?) {
            val intent = Intent(context, CashierPayActivity::class.java)
            intent.putExtra("saveGoodsBean", saveGoodsBean)
            intent.putExtra("billOn", billOn)
            intent.putExtra("payTotalPrice", payTotalPrice)
            context.startActivity(intent)
        }

        /** The body of start(), as the @Log closure CashierPayActivityCompanionAjcClosure1 calls it. */
        @Suppress("UNUSED_PARAMETER")
        fun start_aroundBody0(
            companion: Companion,
            context: Context,
            saveGoodsBean: java.util.ArrayList<CashierScanGoodsApi.Bean.Record>?,
            billOn: String?,
            payTotalPrice: String?,
            joinPoint: org.aspectj.lang.JoinPoint?
        ) {
            // Does the same steps as start, so the extra keys here must be kept identical to those
            // in start and initData.
            val intent = Intent(context, CashierPayActivity::class.java)
            intent.putExtra("saveGoodsBean", saveGoodsBean)
            intent.putExtra("billOn", billOn)
            intent.putExtra("payTotalPrice", payTotalPrice)
            context.startActivity(intent)
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_cashier_pay
    }

    private var discountAdapter: DiscountAdapter? = null
    private var et_discount: ShapeEditText? = null
    /**
     * Re-entry guard for the discount TextWatcher, because et_discount?.setText("100") inside
     * afterTextChanged fires the watcher again.
     */
    private var flag = false
    /**
     * Wipe-zero and discount settings loaded from Hawk; while it is null, preset discount clicks
     * are ignored and auto-erase never ticks the switch.
     */
    private var zeroBean: CashierZeroApi.Bean? = null
    private var billOn: String? = ""
    private var builder: PayWaitDialog.Builder? = null
    private var mDialog: BaseDialog? = null
    /**
     * Counts showPayDialog calls not yet matched by hidePayDialog; the wait dialog is dismissed
     * only when it returns to 0.
     */
    private var mDialogCount = 0
    /**
     * Used only by setMlNumber and onCheckedChanged: 0 keeps one decimal place, 1 keeps whole
     * units, and any other value leaves mlPrice alone and makes the switch do nothing.
     */
    private var zeroType = 1
    var vipInfo: CashierSearchVipApi.Bean.Record? = null
    /**
     * Activity and coupon ids sent with every payment; the CalculateUtil listener sets them, and
     * they are "" when nothing is chosen or the member is removed.
     */
    var activityID = ""
    var couponID = ""
    var activtiyPrice: String? = ""
    var couponPrice: String? = ""
    /**
     * The amount that rounding would cut off, e.g. 12.37 with zeroType 1 gives 0.37;
     * onCheckedChanged subtracts it or adds it back.
     */
    var mlPrice = "0.00"//抹零金额
    /**
     * Whole-order rate as a fraction, derived as percent / 100, so "1" means no discount; payments
     * send it as AllDiscountRate.
     */
    private var disPrice = "1"//折扣
    /**
     * Base that the whole-order discount is applied to; it starts as the Intent total, is
     * recomputed from the goods, and is then replaced by the total the CalculateUtil listener
     * returns.
     */
    var payTotalPrice: String? = ""//商品总额
    /**
     * Reference for the "discount total" label, calculated as orderTotalPrice minus the receivable
     * amount.
     */
    private var orderTotalPrice: String? = ""//订单总额
    /**
     * Latest receivable amount before wipe-zero, passed as the starting value to
     * EditReceivablePricePopup.
     */
    private var receivablePrice = "0.00"//应收金额
    var countDownTimer: CountDownTimer? = null
    var saveGoodsBean: java.util.ArrayList<CashierScanGoodsApi.Bean.Record>? = null
    var editReceivablePrice = "0.00"//应收金额
    var yuanPrice = "0.00"//余额金额
    var vipActivityCouponBean: GetVipActivityCouponApi.Bean? = null
    /**
     * Its listener is installed once by setCalculate, and its payTotalPrice is kept equal to this
     * screen's value.
     */
    val calculateUtil = CalculateUtil()
    /**
     * EventBus registration is needed so a member picked in CashierSearchVipActivity reaches
     * receiveEvent.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun initView() {
        SoftHideKeyBoardUtil.assistActivity(this)
        setDiscountAdapter()
        sb_wipe_zero_switch.setOnCheckedChangeListener(this)
        // With no item animator, the notify calls after a discount selection redraw the preset
        // cells without change animations.
        rv_discount.itemAnimator = null
    }

    override fun initData() {
        // The Intent total seeds payTotalPrice, orderTotalPrice and receivablePrice; with no goods
        // it stays the order total for the whole session.
        payTotalPrice = intent.getStringExtra("payTotalPrice")
        orderTotalPrice = payTotalPrice
        receivablePrice = "$payTotalPrice"
        saveGoodsBean = intent.getParcelableArrayListExtra("saveGoodsBean")
        // Read before onRefreshVip so that setMlNumber already uses the stored zeroType; the !!
        // reads throw if the stored bean lacks zeroType or enable.
        zeroBean = Hawk.get<CashierZeroApi.Bean>(AppConfig.ZERO_ON_OFF)
        if (zeroBean != null) {
            zeroType = zeroBean?.zeroType!!
            sb_wipe_zero_switch.isEnabled = zeroBean?.enable!!
            tv_amount_receivable_one.isEnabled = zeroBean?.enable!!
        }
        billOn = intent.getStringExtra("billOn")
        // onRefreshVip must run first, because it computes the totals and sends the activity and
        // coupon request; setCalculate then installs the listener that handles the result.
        onRefreshVip()
        setCalculate()
    }

    override fun addClick() {
        tv_add_change.onClick {
            startActivity(CashierSearchVipActivity::class.java)
        }
        // Clearing the member also clears the activity and coupon ids and prices inside
        // onRefreshVip, then recomputes everything.
        ll_delete_vip.onClick {
            vipInfo = null
            onRefreshVip()
        }
        // Resets the whole-order discount to 100 percent, meaning no discount.
        iv_close.onClick {
            setAllDiscount(100)
        }
        ll_select_activity.onClick {
            // The activity picker needs only a non-empty activityList, while the coupon picker
            // below also requires a member.
            if (vipActivityCouponBean != null && CollectionUtils.isNotEmpty(vipActivityCouponBean?.activityList))
                XPopup.Builder(context).autoOpenSoftInput(false).asCustom(VipActivityPopupView(context, vipActivityCouponBean!!, "$activityID", AddClick4Callback(this@CashierPayActivity))).show()
        }
        ll_select_coupon.onClick {
            if (vipInfo != null && vipActivityCouponBean != null && CollectionUtils.isNotEmpty(vipActivityCouponBean?.couponList)) {
                XPopup.Builder(context).autoOpenSoftInput(false).asCustom(VipCouponPopupView(context, vipActivityCouponBean!!, couponID, AddClick5Callback(this@CashierPayActivity))).show()
            }
        }
        tv_amount_receivable_one.onClick {
            // The editor starts from receivablePrice, the discounted amount before wipe-zero.
            XPopup.Builder(context).autoOpenSoftInput(false).asCustom(EditReceivablePricePopup(context, receivablePrice, "0.00", AddClick6Callback(this@CashierPayActivity))).show()
        }
        ll_code_pay.onClick {
            // The scanner opens only when the camera permission is fully granted; a denial does
            // nothing.
            XXPermissions.with(this@CashierPayActivity).permission(Manifest.permission.CAMERA).request { permissions, all ->
                if (all) ScanActivity.start(this@CashierPayActivity, AddClick7ScanListener(this@CashierPayActivity))
            }
        }
        ll_vip_pay.onClick {
            if (vipInfo != null) {
                // When the member has a pay password, payment continues in AddClick8Callback after
                // the password dialog, hence the early return.
                if (vipInfo != null && vipInfo?.enablePayPwd != null && vipInfo?.enablePayPwd == 1) {
                    PayPasswordDialog.Builder(context, "${vipInfo?.payPassword}")
                            .setTitle(getString(R.string.pay_title))
                            .setSubTitle("会员名称: " + vipInfo?.nickname)
                            .setMoney(tv_amount_receivable_one.text.toString())
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .setListener(AddClick8Callback(this@CashierPayActivity)).show()
                    return@onClick
                }
                // A non-empty goods list selects the goods payment; otherwise the bare-amount
                // member payment is used.
                if (CollectionUtils.isNotEmpty(saveGoodsBean)) {
                    initVipPay()
                } else {
                    initNoGoodsVipPay()
                }
            } else {
                toast("请选择会员")
            }
        }
        ll_cash_pay.onClick {
            // Cash is offered only with goods, and the popup receives the displayed receivable,
            // order total and discount total strings.
            if (CollectionUtils.isNotEmpty(saveGoodsBean)) {
                XPopup.Builder(context).autoOpenSoftInput(true).asCustom(FindARetailPopup(context, tv_amount_receivable.text.toString(), tv_order_total.text.toString(), tv_discount_total.text.toString(), AddClick9Callback(this@CashierPayActivity))).show()
            } else {
                toast("暂不支持现金支付")
            }
        }
    }

    /**
     * Five-column grid of preset rates with the custom-rate input as a footer at position
     * list.size; DiscountSpanSizeLookup sizes the cells from the same list.
     */
    private fun setDiscountAdapter() {
        val list = DiscountBean.GetList()
        val manager = GridLayoutManager(this, 5)
        rv_discount.layoutManager = manager
        discountAdapter = DiscountAdapter(this, list).also { rv_discount.adapter = it }
        val view = layoutInflater.inflate(R.layout.footer_discount, rv_discount, false)
        et_discount = view.findViewById(R.id.et_discount)
        discountAdapter?.addFooterView(view, list.size)
        manager.spanSizeLookup = DiscountSpanSizeLookup(list)
        // The custom-rate field is usable only when the settings allow whole-order discount.
        if (zeroBean != null && et_discount != null) {
            et_discount?.isEnabled = zeroBean?.allDiscount!!
        }
        // Single-select preset: all items are cleared, then the clicked one is marked; clicks are
        // ignored without allDiscount.
        discountAdapter!!.setOnItemClickListener { adapter, _, position ->
            if (zeroBean == null || !zeroBean?.allDiscount!!) return@setOnItemClickListener
            (0..adapter.data.size - 1).forEach {
                (adapter.data[it] as DiscountBean).isSelect = false
            }
            (adapter.data[position] as DiscountBean).isSelect = true
            discountAdapter!!.notifyDataSetChanged()
            // The switch is unticked before the new mlPrice is computed, so onCheckedChanged adds
            // back the amount that was actually subtracted.
            if (sb_wipe_zero_switch.isChecked) sb_wipe_zero_switch.isChecked = false
            // This setText also fires the TextWatcher, which recomputes the same price again from
            // the field's text.
            et_discount?.setText((adapter.data[position] as DiscountBean).num)
            // A preset num of "90" with payTotalPrice 50.00 gives a rate of 90/100, a price of 45
            // and a label of "-¥5"; an empty or non-positive num keeps the full price.
            val newNum = if (!TextUtils.isEmpty((adapter.data[position] as DiscountBean).num) && (adapter.data[position] as DiscountBean).num.toDouble() > 0) {
                disPrice = PriceUtil.divide((adapter.data[position] as DiscountBean).num, "100").toString()
                val price = PriceUtil.multiply(payTotalPrice, disPrice).toString()
                tv_discount_price.text = "-¥" + PriceUtil.subtract(payTotalPrice, price)
                price
            } else "$payTotalPrice"
            setMlNumber(newNum)
            resetNewPriceMlPrice(newNum)
            calculateRightPrice(newNum)
        }
        et_discount?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Later calls return at once while flag is set, so the clamp below cannot recurse.
                if (flag) return
                flag = true
                if (!TextUtils.isEmpty(s.toString())) {
                    // Values above 100 produce a toast and are rewritten to "100"; the rest of
                    // this pass then reads the clamped text.
                    if (PriceUtil.compareTo(s.toString(), "100") == 1) {
                        ToastUtils.showShort("折扣不能大于100")
                        et_discount?.setText("100")
                    }
                }
                var price = payTotalPrice
                if (sb_wipe_zero_switch.isChecked) sb_wipe_zero_switch.isChecked = false
                // An empty field counts as 100, so clearing it, as setAllDiscount does, restores
                // the full price.
                disPrice = PriceUtil.divide(if (TextUtils.isEmpty("${et_discount?.text}")) "100" else "${et_discount?.text}", "100").toString()
                price = PriceUtil.multiply(payTotalPrice, disPrice).toString()
                tv_discount_price.text = "-¥" + PriceUtil.subtract(payTotalPrice, price)
                // A preset is highlighted only when its num exactly equals the typed text, e.g.
                // "90" matches but "90.0" does not.
                for (i in 0 until discountAdapter?.data?.size!!) {
                    discountAdapter!!.data[i].isSelect = "${et_discount?.text}" == discountAdapter!!.data[i].num
                }
                // Only the first eight adapter positions are refreshed.
                discountAdapter?.notifyItemRangeChanged(0, 8)
                setMlNumber(price)
                resetNewPriceMlPrice(price)
                calculateRightPrice(price)
                flag = false
            }

        })
    }


    /**
     * 全场折扣
     * 折扣：1%-100%
     * 原价 * 折扣 = 最终成交价
     * 差额部分自动填入整单折扣栏
     */
    fun setAllDiscount(rate: Int) {
        // A rate of 100 leaves the price as it is; for a rate of 0 or less the price stays full
        // and the discount label is not rewritten here.
        var price = payTotalPrice
        disPrice = PriceUtil.divide("$rate", "100").toString()
        if (rate > 0) {
            price = PriceUtil.multiply(payTotalPrice, disPrice).toString()
            tv_discount_price.text = "-¥" + PriceUtil.subtract(payTotalPrice, price)
        }
        if (sb_wipe_zero_switch.isChecked) sb_wipe_zero_switch.isChecked = false
        discountAdapter?.data?.indices!!.forEach {
            discountAdapter!!.data[it].isSelect = false
        }
        // Clearing the field fires the TextWatcher, which first recomputes at full price; the
        // lines below then apply this rate.
        et_discount?.setText("")
        discountAdapter?.notifyDataSetChanged()
        // payTotalPrice must be non-null here, or the !! throws.
        setMlNumber(price!!)
        resetNewPriceMlPrice(price)
        calculateRightPrice(price)
    }


    override fun receiveEvent(event: Event<Any>?) {
        // Only this event code carries a member record; the cast assumes the data is a
        // CashierSearchVipApi.Bean.Record.
        if (event?.code == 1118500) {
            vipInfo = event?.data as CashierSearchVipApi.Bean.Record
            onRefreshVip()
        }
    }

    /**
     * 刷新会员信息
     */
    private fun onRefreshVip() {
        // Both branches end by resetting the discount and recomputing totals, which also resends
        // the activity and coupon request for the current member or guest.
        if (vipInfo != null) {
            ll_delete_vip.visibility = View.VISIBLE
            ll_vip.setBackgroundResource(R.mipmap.img_vip_bg)
            LoadImgUtils.loadImageCircle(this, LoadImgUtils.changeUrl(vipInfo?.avatarUrl), R.mipmap.img_no_vip_head, iv_head)
            tv_add_change.text = "变更"
            tv_name.text = vipInfo?.nickname
            // The balance is shown through PriceUtil.changeF2Y; points are shown as they are.
            tv_banlance.text = "余额：" + PriceUtil.changeF2Y("${vipInfo?.balance}")
            tv_integral.text = "积分：" + "${vipInfo?.cardScore}"
            tv_name.setTextColor(resources.getColor(R.color.white))
            tv_banlance.setTextColor(resources.getColor(R.color.white))
            tv_integral.setTextColor(resources.getColor(R.color.white))
        } else {
            ll_delete_vip.visibility = View.INVISIBLE
            ll_vip.setBackgroundResource(R.mipmap.img_no_vip_bg)
            iv_head.setImageResource(R.mipmap.img_no_vip_head)
            tv_add_change.text = "添加"
            tv_name.text = "游客"
            tv_banlance.text = "余额：--"
            tv_integral.text = "积分：--"
            tv_name.setTextColor(resources.getColor(R.color.black_333333))
            tv_banlance.setTextColor(resources.getColor(R.color.black_333333))
            tv_integral.setTextColor(resources.getColor(R.color.black_333333))
            // A guest cannot keep a member's activity or coupon, so their ids and prices are
            // cleared.
            couponPrice = ""
            couponID = ""
            activityID = ""
            activtiyPrice = ""
        }
        setAllDiscount(100)
        calculateTotalPrice()
    }

    override fun onCheckedChanged(button: SwitchButton, checked: Boolean) {
        when (button.id) {
            R.id.sb_wipe_zero_switch -> {
                // Works on the displayed receivable: with ¥12.37 and mlPrice 0.37, ticking shows
                // ¥12.00 and unticking adds 0.37 back to give ¥12.37.
                if (zeroType == 0 || zeroType == 1) {
                    calculateRightPrice(if (checked) {
                        PriceUtil.subtract(tv_amount_receivable_one.text.toString().replace("¥", ""), mlPrice).toString()
                    } else {
                        PriceUtil.add(tv_amount_receivable_one.text.toString().replace("¥", ""), mlPrice).toString()
                    })
                }
            }
        }
    }

    /**
     * 计算商品总价
     */
    private fun calculateTotalPrice() {
        // With goods, payTotal sums each line's total and orderTotal sums number × salePrice; for
        // lines (2 × 5.00, total 9.00) and (1 × 3.00, total 3.00) this gives 12.00 and 13.00.
        var payTotalPri = BigDecimal("0.00")
        var orderTotalPri = BigDecimal("0.00")
        if (CollectionUtils.isNotEmpty(saveGoodsBean)) {
            var number = 0
            saveGoodsBean!!.indices.forEach {
                // A null number on any line throws here.
                number += saveGoodsBean!![it].number!!
                payTotalPri = PriceUtil.add(payTotalPri.toString(), saveGoodsBean!![it].total)
                orderTotalPri = PriceUtil.add(orderTotalPri.toString(), PriceUtil.multiply("${saveGoodsBean!![it].number}", saveGoodsBean!![it].salePrice).toString())
            }
            tv_goods_num.text = "${number}件"//商品数量
            tv_order_total.text = "¥$orderTotalPri"//订单本价
            payTotalPrice = payTotalPri.toString()//商品总额
            orderTotalPrice = orderTotalPri.toString()//订单总额
        } else {
            tv_goods_num.text = "0件"//商品数量
            // Without goods, the Intent total is shown without the "¥" prefix, and the payment
            // code strips "¥" anyway.
            tv_order_total.text = orderTotalPrice//订单本价
            payTotalPrice = orderTotalPrice
        }
        // The request is sent first, but the local recompute below happens right away; the
        // listener later replaces payTotalPrice with the returned total.
        initGetVipActivityCoupon()
        if (sb_wipe_zero_switch.isChecked) sb_wipe_zero_switch.isChecked = false
        setMlNumber(payTotalPrice!!)
        resetNewPriceMlPrice(payTotalPrice!!)
        calculateRightPrice(payTotalPrice!!)
    }

    /**
     * 重置应收金额
     * @price 折扣后的金额
     */
    fun resetNewPriceMlPrice(price: String) {
        // Sets receivablePrice so the receivable editor starts from the newly discounted price.
        editReceivablePrice = "0.00"
        yuanPrice = "0.00"
        receivablePrice = price
    }


    /**
     * 刷新抹零、优惠合计与应收金额的显示
     */
    fun calculateRightPrice(price: String) {
        // Example: orderTotalPrice 13.00 and price 11.00 give a discount total of ¥2.00; the
        // payment methods read tv_amount_receivable_one, not tv_amount_receivable.
        tv_zero.text = mlPrice
        tv_discount_total.text = "¥" + PriceUtil.subtract("$orderTotalPrice", price)
        tv_amount_receivable.text = "¥$price"
        tv_amount_receivable_one.text = "¥$price"
    }

    /**
     * 计算抹零
     */
    private fun setMlNumber(price: String) {
        // Amounts below 1 never get rounded off; otherwise the value is truncated with ROUND_DOWN,
        // so 12.37 gives 0.07 for zeroType 0 (12.3) and 0.37 for zeroType 1 (12).
        if (PriceUtil.compareTo(price, "1") == -1) {
            mlPrice = "0.00"
        } else {
            when (zeroType) {
                0 -> {//角
                    mlPrice = PriceUtil.subtract(price, BigDecimal(price).setScale(1, BigDecimal.ROUND_DOWN).toString()).toString()
                }
                1 -> {//元
                    mlPrice = PriceUtil.subtract(price, BigDecimal(price).setScale(0, BigDecimal.ROUND_DOWN).toString()).toString()
                }
            }
        }
    }

    /**
     * 会员折扣优惠券接口
     */
    private fun initGetVipActivityCoupon() {
        // Each line sends the third comma-separated entry of categoryIds, or "" when there are
        // fewer; an empty cart sends one placeholder entry; a guest sends empty member ids.
        val productInfo = JSONArray()
        try {
            if (CollectionUtils.isNotEmpty(saveGoodsBean)) {
                saveGoodsBean!!.indices.forEach {
                    val item = JSONObject()
                    if (!TextUtils.isEmpty(saveGoodsBean!![it].categoryIds)) {
                        val split = saveGoodsBean!![it].categoryIds?.split(",")!!
                        item.put("productCategory", split.getOrNull(2) ?: "")
                    } else item.put("productCategory", "")
                    item.put("productAmount", PriceUtil.changeY2F(saveGoodsBean!![it].total))
                    item.put("productBrand", "${saveGoodsBean!![it].brandId}")
                    productInfo.put(item)
                }
            } else {
                val item = JSONObject()
                item.put("productCategory", "")
                item.put("productAmount", "0")
                item.put("productBrand", "0")
                productInfo.put(item)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        EasyHttp.post(this).api(GetVipActivityCouponApi()
            .setMerchantId(if (vipInfo != null) "${vipInfo?.memberMerchantId}" else "")
            .setMemberId(if (vipInfo != null) "${vipInfo?.memberId}" else "")
            .setOrderAmt(PriceUtil.changeY2F(payTotalPrice))
            .setProductInfo(productInfo)
        ).request(InitGetVipActivityCouponCallback(this))
    }

    private fun setCalculate() {
        // The listener is installed only once; later calls keep the existing one.
        if (calculateUtil.onResultListener == null) {
            calculateUtil.onResultListener = object : CalculateUtil.OnResultListener {
                override fun onResultDiscountsListener(payTotalPrices: String?, vipPrice: String?, couponPrices: String?, vipPriceID: Int, couponPriceID: Int) {
                    // A price of "0" means nothing was chosen; an absent bean or an empty list
                    // shows "暂不可用" and clears the id.
                    if ( vipActivityCouponBean != null && CollectionUtils.isNotEmpty(vipActivityCouponBean?.activityList)) {
                        if (vipPrice == "0") {
                            tv_activity.text = "选择优惠活动"
                            activityID = ""
                        } else {
                            tv_activity.text = "-¥$vipPrice"
                            activityID = "$vipPriceID"
                        }
                    } else {
                        tv_activity.text = "暂不可用"
                        activityID = ""
                    }
                    if (vipActivityCouponBean != null && CollectionUtils.isNotEmpty(vipActivityCouponBean?.couponList)) {
                        if (couponPrices == "0") {
                            tv_coupon.text = "选择优惠券"
                            couponID = ""
                        } else {
                            tv_coupon.text = "-¥$couponPrices"
                            couponID = "$couponPriceID"
                        }
                    } else {
                        tv_coupon.text = "暂不可用"
                        couponID = ""
                    }
                    // The returned total becomes the new discount base and is copied into
                    // calculateUtil, so later calculations start from it.
                    payTotalPrice = payTotalPrices
                    calculateUtil.payTotalPrice = payTotalPrice!!
                    activtiyPrice = vipPrice
                    couponPrice = couponPrices
                    // Any manual whole-order discount is dropped, because the base has changed.
                    setAllDiscount(100)
                    if (sb_wipe_zero_switch.isChecked) sb_wipe_zero_switch.isChecked = false
                    setMlNumber(payTotalPrice!!)
                    resetNewPriceMlPrice(payTotalPrice!!)
                    calculateRightPrice(payTotalPrice!!)
                    // Auto-erase ticks the switch only when there is something to cut off; the
                    // switch listener then subtracts mlPrice from the display.
                    if (zeroBean != null && PriceUtil.compareTo(mlPrice, "0") == 1) {
                       if (zeroBean?.autoErase!!) sb_wipe_zero_switch.isChecked = true
                    }
                }

                override fun onResultIntegralListener(integralBean: GetVipIntegralUseApi.Bean?, useIntegral: String?, payTotalPrice: String?, usePrice: String?) {
                }
            }
        }
    }

    /**
     * 获取商品数组参数
     */
    private fun getGoodsArray(): JSONArray? {
        // Lines whose skuId is 0 are sent as goodsType 2, and all others, including a null skuId,
        // as 1; priceTotal is newPrice × number.
        var goodsArray: JSONArray? = null
        try {
            goodsArray = JSONArray()
            // saveGoodsBean must be non-null here, or the !! throws, so only the goods payment
            // paths call this.
            saveGoodsBean!!.indices.forEach {
                val item = JSONObject()
                val isNonGoods = (saveGoodsBean!![it].skuId != null && saveGoodsBean!![it].skuId == 0)
                item.put("goodsType", if (isNonGoods) 2 else 1)
                item.put("name", saveGoodsBean!![it].name)
                item.put("nums", saveGoodsBean!![it].number)
                item.put("beforePrice", PriceUtil.changeY2F(saveGoodsBean!![it].salePrice))
                item.put("afterPrice", PriceUtil.changeY2F(saveGoodsBean!![it].newPrice))
                item.put("priceTotal", PriceUtil.changeY2F(PriceUtil.multiply(saveGoodsBean!![it].newPrice, "${saveGoodsBean!![it].number}").toString()))
                item.put("skuId", saveGoodsBean!![it].skuId)
                item.put("skuName", saveGoodsBean!![it].attributeDesc)
                item.put("spuId", saveGoodsBean!![it].spuId)
                item.put("barCode", saveGoodsBean!![it].barCode)
                item.put("discountRate", saveGoodsBean!![it].discount)
                goodsArray!!.put(item)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            // On a JSON error the method returns null instead of a partial array.
            goodsArray = null
        }
        return goodsArray
    }


    /**
     * 是否显示支付等待弹框
     */
    fun isShowPayDialog(): Boolean {
        // True only when the dialog exists and is currently showing.
        return !(mDialog == null || !mDialog!!.isShowing)
    }

    /**
     * 显示支付等待弹窗
     */
    fun showPayDialog(isLoading: Boolean, order: String) {
        if (isFinishing || isDestroyed) return
        // The count goes up at once, but the dialog appears only after 300 ms and only if no
        // hidePayDialog has brought the count back to 0; a show followed by a hide 100 ms later
        // shows nothing.
        mDialogCount++
        postDelayed({
            if (mDialogCount <= 0 || isFinishing || isDestroyed) return@postDelayed
            if (mDialog == null) {
                // The builder and dialog are created once and reused; each call replaces the
                // loading state and the cancel callback for this order.
                builder =  PayWaitDialog.Builder(this).also { mDialog = it.setCancelable(false).create() }
            }
            builder?.setLoading(isLoading)
            builder?.setOnSelectCallBack(PayWaitCancelCallback(this, order))
            if (!mDialog!!.isShowing) {
                mDialog!!.show()
            }
        }, 300)
    }


    /**
     * 隐藏支付等待弹窗
     */
    fun hidePayDialog() {
        // While finishing, the count is left untouched; otherwise it never goes below 0, and the
        // dialog closes only when the count reaches 0.
        if (isFinishing || isDestroyed) {
            return
        }
        if (mDialogCount > 0) {
            mDialogCount--
        }
        if (mDialogCount == 0 && mDialog != null && mDialog!!.isShowing) {
            mDialog!!.dismiss()
        }
    }

    /**
     * 显示支付异常弹窗
     */
    fun showWarningDialog(orderNo: String) {
        // A new dialog is built on every call; both buttons release one wait-dialog count, and
        // "我知道了" also closes this screen.
        val builder = PayAbnormalDialog.Builder(this, "支付异常，请实时关注订单状态！", "查看订单", "我知道了", R.mipmap.img_gray_big_close)
        val dialog = builder.setCancelable(false).create()
        builder.setOnSelectCallBack(object : PayAbnormalDialog.OnSelectCallBack {
            override fun onSelect() {
                hidePayDialog()
            }

            override fun onCancle() {
                hidePayDialog()
                this@CashierPayActivity.finish()
            }

        })
        if (!dialog.isShowing) dialog.show()
    }


    /**
     * 扫码支付
     */
    fun initScanCodePay(code: String) {
        try {
            // Payment is refused when the displayed receivable is 0 or less.
            if (PriceUtil.compareTo(tv_amount_receivable_one.text.toString().replace("¥", ""), "0") <= 0) {
                ToastUtils.showShort("订单金额不能为0")
                return
            }

            val goodsArray = getGoodsArray()
            val groupPay = JSONArray()
            val item = JSONObject()
            item.put("payAmount", PriceUtil.changeY2F(tv_amount_receivable_one.text.toString().replace("¥", "")) + "")
            // -1 means the code is not recognised; any other result is sent as the pay type.
            if (DistinguishCodeUtil.distinguishCode(code) == -1) {
                ToastUtils.showShort("付款码不正确")
                return
            }
            item.put("payType", "${DistinguishCodeUtil.distinguishCode(code)}")
            groupPay.put(item)

            // Recomputed from the goods so that Discounts is the line-level reduction (orderTotal
            // - payTotal), separate from the whole-order rate in AllDiscountRate.
            var payTotalPri = BigDecimal("0.00")
            var orderTotalPri = BigDecimal("0.00")
            var number = 0
            saveGoodsBean!!.indices.forEach {
                number += saveGoodsBean!![it].number!!
                payTotalPri = PriceUtil.add(payTotalPri.toString(), saveGoodsBean!![it].total)
                orderTotalPri = PriceUtil.add(orderTotalPri.toString(), PriceUtil.multiply("${saveGoodsBean!![it].number}", saveGoodsBean!![it].salePrice).toString())
            }
            // SubZeroAmount is sent only while the switch is ticked, and "" otherwise.
            EasyHttp.post(this).api(UserScanCodePayApi()
                .setGroupPayDtoList(groupPay)
                .setGoodsDtoList(goodsArray)
                .setActivityId(activityID)
                .setAllDiscountRate(PriceUtil.changeY2F(disPrice))
                .setAuthorizationCode(code)
                .setCouponId(couponID)
                .setBillCode(billOn)
                .setRemark("${et_remark.text}")
                .setDiscounts(PriceUtil.changeY2F(PriceUtil.subtract(orderTotalPri.toString(), payTotalPri.toString()).toString()))
                .setUseScore(false)
                .setMemberId(if (vipInfo != null) "${vipInfo?.memberId}" else "")
                .setMemberMerchantId(if (vipInfo != null) "${vipInfo?.memberMerchantId}" else "")
                .setOrderAmount(PriceUtil.changeY2F(tv_order_total.text.toString().replace("¥", "")))
                .setPayAmount(PriceUtil.changeY2F(tv_amount_receivable_one.text.toString().replace("¥", "")))
                .setPayAmountBefore(PriceUtil.changeY2F(payTotalPrice))
                .setSubZeroAmount(if (sb_wipe_zero_switch.isChecked) PriceUtil.changeY2F(tv_zero.text.toString().replace("¥", "")) else "")
            ).request(ScanCodePayCallback(this))
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * 付款码验证
     */
    fun checkCodePayStatus(orderNo: String?) {
        // A null order number sends no request; otherwise the callback receives the same number.
        if (orderNo != null) {
            EasyHttp.get(this).api(CheckCodePayStatusApi().setOrderNo(orderNo)).request(CheckCodePayStatusCallback(this, orderNo))
        }
    }

    /**
     * 会员支付
     */
    fun initVipPay() {
        // Same request shape as initScanCodePay, but with the fixed payType "6" and no
        // authorisation code.
        try {
            if (PriceUtil.compareTo(tv_amount_receivable_one.text.toString().replace("¥", ""), "0") <= 0) {
                ToastUtils.showShort("订单金额不能为0")
                return
            }
            val goodsArray = getGoodsArray()
            val groupPay = JSONArray()
            val item = JSONObject()
            item.put("payAmount", PriceUtil.changeY2F(tv_amount_receivable_one.text.toString().replace("¥", "")) + "")
            item.put("payType", "6")
            groupPay.put(item)

            var payTotalPri = BigDecimal("0.00")
            var orderTotalPri = BigDecimal("0.00")
            var number = 0
            saveGoodsBean!!.indices.forEach {
                number += saveGoodsBean!![it].number!!
                payTotalPri = PriceUtil.add(payTotalPri.toString(), saveGoodsBean!![it].total)
                orderTotalPri = PriceUtil.add(orderTotalPri.toString(), PriceUtil.multiply("${saveGoodsBean!![it].number}", saveGoodsBean!![it].salePrice).toString())
            }
            EasyHttp.post(this).api(UserVipPayApi()
                .setGroupPayDtoList(groupPay)
                .setGoodsDtoList(goodsArray)
                .setActivityId(activityID)
                .setBillCode(billOn)
                .setCouponId(couponID)
                .setAllDiscountRate(PriceUtil.changeY2F(disPrice))
                .setRemark("${et_remark.text}")
                .setDiscounts(PriceUtil.changeY2F(PriceUtil.subtract(orderTotalPri.toString(), payTotalPri.toString()).toString()))
                .setUseScore(false)
                .setMemberId(if (vipInfo != null) "${vipInfo?.memberId}" else "")
                .setMemberMerchantId(if (vipInfo != null) "${vipInfo?.memberMerchantId}" else "")
                .setOrderAmount(PriceUtil.changeY2F(tv_order_total.text.toString().replace("¥", "")))
                .setPayAmount(PriceUtil.changeY2F(tv_amount_receivable_one.text.toString().replace("¥", "")))
                .setPayAmountBefore(PriceUtil.changeY2F(payTotalPrice))
                .setSubZeroAmount(if (sb_wipe_zero_switch.isChecked) PriceUtil.changeY2F(tv_zero.text.toString().replace("¥", "")) else "")
            ).request(VipPayCallback(this))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 收银台支付 （现金混合）
     */
    fun initCashierPay(money: String, twoMoney: String) {
        // Same shape as the other goods payments, with payType "100"; money and twoMoney come from
        // the cash popup, and their "¥" prefix is stripped.
        try {
            if (PriceUtil.compareTo(tv_amount_receivable_one.text.toString().replace("¥", ""), "0") <= 0) {
                ToastUtils.showShort("订单金额不能为0")
                return
            }
            val goodsArray = getGoodsArray()
            val groupPay = JSONArray()
            val item = JSONObject()
            item.put("payAmount", PriceUtil.changeY2F(tv_amount_receivable_one.text.toString().replace("¥", "")) + "")
            item.put("payType", "100")
            groupPay.put(item)

            var payTotalPri = BigDecimal("0.00")
            var orderTotalPri = BigDecimal("0.00")
            var number = 0
            saveGoodsBean!!.indices.forEach {
                number += saveGoodsBean!![it].number!!
                payTotalPri = PriceUtil.add(payTotalPri.toString(), saveGoodsBean!![it].total)
                orderTotalPri = PriceUtil.add(orderTotalPri.toString(), PriceUtil.multiply("${saveGoodsBean!![it].number}", saveGoodsBean!![it].salePrice).toString())
            }
            EasyHttp.post(this).api(UserCashierPayApi()
                .setGroupPayDtoList(groupPay)
                .setGoodsDtoList(goodsArray)
                .setActivityId(activityID)
                .setAllDiscountRate(PriceUtil.changeY2F(disPrice))
                .setCouponId(couponID)
                .setBillCode(billOn)
                .setRemark("${et_remark.text}")
                .setDiscounts(PriceUtil.changeY2F(PriceUtil.subtract(orderTotalPri.toString(), payTotalPri.toString()).toString()))
                .setUseScore(false)
                .setMemberId(if (vipInfo != null) "${vipInfo?.memberId}" else "")
                .setMemberMerchantId(if (vipInfo != null) "${vipInfo?.memberMerchantId}" else "")
                .setOrderAmount(PriceUtil.changeY2F(tv_order_total.text.toString().replace("¥", "")))
                .setPayAmount(PriceUtil.changeY2F(tv_amount_receivable_one.text.toString().replace("¥", "")))
                .setPayAmountBefore(PriceUtil.changeY2F(payTotalPrice))
                .setByLooseAmount(PriceUtil.changeY2F(money.replace("¥", "")))
                .setLooseAmount(PriceUtil.changeY2F(twoMoney.replace("¥", "")))

                .setSubZeroAmount(if (sb_wipe_zero_switch.isChecked) PriceUtil.changeY2F(tv_zero.text.toString().replace("¥", "")) else "")
            ).request(InitCashierPayCallback(this))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 无商品收款
     * memberId 会员卡Id
     * memberMerchantId （会员系统Id）
     */
    fun initNoGoodsScanPay(code: String) {
        // Unknown codes are rejected before any request; there is no goods list, and amounts come
        // only from the displayed totals.
        if (DistinguishCodeUtil.distinguishCode(code) == -1) {
            ToastUtils.showShort("付款码不正确")
            return
        }
        // discountAmount is the discount total minus the activity and coupon prices, e.g. ¥8.00 -
        // 3 - 2 = 3.00.
        EasyHttp.post(this).api(NoGoodsScanPayApi()
            .billCode(billOn)
            .authorizationCode(code)
            .memberId(if (vipInfo != null) "${vipInfo?.memberId}" else "")
            .memberMerchantId(if (vipInfo != null) "${vipInfo?.memberMerchantId}" else "")
            .couponId(couponID)
            .promotionId(activityID)
            .remark("${et_remark.text}")
            .totalAmount(PriceUtil.changeY2F(tv_order_total.text.toString().replace("¥", "")))
            .setPayAmount(PriceUtil.changeY2F(tv_amount_receivable_one.text.toString().replace("¥", "")))
            .realAmount(PriceUtil.changeY2F(tv_amount_receivable_one.text.toString().replace("¥", "")))
            .discountAmount(PriceUtil.changeY2F(PriceUtil.subtract(tv_discount_total.text.toString().replace("¥", ""), activtiyPrice, couponPrice).toString()))
        ).request(NoGoodsScanPayCallback(this))
    }

    /**
     * 无商品付款码验证
     */
    fun noGoodsCheckCodePayStatus(orderNo: String?) {
        // A null order number sends no request; otherwise the no-goods status callback receives
        // it.
        if (orderNo != null) {
            EasyHttp.get(this).api(NoGoodsCheckCodePayStatusApi().setOrderNo(orderNo)).request(NoGoodsCheckCodePayStatusCallback(this, orderNo))
        }
    }

    /**
     * 无商品会员支付
     */
    fun initNoGoodsVipPay() {
        // The bare-amount counterpart of initNoGoodsScanPay without a code; the member ids are
        // empty only if vipInfo is null, which the ll_vip_pay handler prevents.
        EasyHttp.post(this).api(NoGoodsVipPayApi()
            .billCode(billOn)
            .memberId(if (vipInfo != null) "${vipInfo?.memberId}" else "")
            .memberMerchantId(if (vipInfo != null) "${vipInfo?.memberMerchantId}" else "")
            .couponId(couponID)
            .promotionId(activityID)
            .remark("${et_remark.text}")
            .totalAmount(PriceUtil.changeY2F(tv_order_total.text.toString().replace("¥", "")))
            .realAmount(PriceUtil.changeY2F(tv_amount_receivable_one.text.toString().replace("¥", "")))
            .setPayAmount(PriceUtil.changeY2F(tv_amount_receivable_one.text.toString().replace("¥", "")))
            .discountAmount(PriceUtil.changeY2F(PriceUtil.subtract(tv_discount_total.text.toString().replace("¥", ""), activtiyPrice, couponPrice).toString()))
        ).request(NoGoodsVipPayCallback(this))
    }

}
