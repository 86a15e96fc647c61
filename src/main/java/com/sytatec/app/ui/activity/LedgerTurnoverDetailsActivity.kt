/*
 * Shows the detail of one ledger turnover record. The launching intent supplies the order id,
 * otype, pay status and an optional click flag. initView stores them, and initData calls getInfo,
 * which posts them to LedgerQueryOrderDetailBillApi. On success the bean is kept in dataBean,
 * otype is replaced by the server's value, and each section of the layout is filled or hidden from
 * the bean's payStatus, payMode, payType and orderType codes. The handlers set in addClick read
 * dataBean and the filled texts, so before the first response they see null values. The refund
 * dialog's callback runs getInfo again, so this same screen redraws after a refund.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeButton
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.LedgerQueryOrderDetailBillApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import com.sytatec.app.ui.dialog.LedgerRefundDialog

import okhttp3.Call

import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * @describe 白条流水详情
 */
class LedgerTurnoverDetailsActivity : AppActivity() {
    /**
     * Read from the "orderId" extra and sent unchanged with every detail request.
     */
    private var orderId = ""//订单id
    /**
     * Starts as the "otype" extra. Each successful getInfo replaces it with the response's otype,
     * so later reloads and the refund dialog use the server's value.
     */
    var otype = ""
    /**
     * Latest response bean. It is null until the first successful request, which is why every read
     * of it uses a safe call.
     */
    var dataBean: LedgerQueryOrderDetailBillApi.Bean? = null
    /**
     * Gates both order-number jumps and their arrow icons. Only the five-argument start passes it;
     * otherwise the default true read in initView applies.
     */
    var click = true//是否可以点击单号跳转详情


    override fun getLayoutId(): Int {
        return R.layout.activity_ledger_turnover_details
    }

    /**
     * Copies the launch extras into fields before initData runs getInfo. getStringExtra gives null
     * for a missing key, and toString turns that into the text "null", which is then sent with the
     * request.
     */
    override fun initView() {
        orderId = intent.getStringExtra("orderId").toString();
        otype = intent.getStringExtra("otype").toString();
        click = intent.getBooleanExtra("click", true)
        payStatus = intent.getStringExtra("payStatus").toString();
    }

    /**
     * Only loads here; every view is filled in getInfo's success callback.
     */
    override fun initData() {
        getInfo()
    }

    override fun addClick() {
        findViewById<ShapeButton>(R.id.sb_return).onClick {
            finish()
        }
        // Passes the loaded bean's values. The button is shown only after a success in which
        // orderType is 4 and refundStatus is 0.
        findViewById<ShapeButton>(R.id.sb_refund).onClick {
            showRefundDialog(
                dataBean?.orderType,
                dataBean?.payType,
                dataBean?.payAmount.toString(),
                dataBean?.orderNo.toString()
            )
        }

        // Opens the order detail only when jumps are allowed and the sales number text is neither
        // empty nor the "--" placeholder. getInfo uses the same test to show or hide this row's
        // arrow icon.
        findViewById<LinearLayout>(R.id.ll_sales_order_numbe).onClick {
            if (click && !TextUtils.isEmpty(findViewById<TextView>(R.id.tv_sales_order_numbe).text.toString()) && findViewById<TextView>(
                    R.id.tv_sales_order_numbe
                ).text.toString() != "--"
            ) {
                LedgerDetailsActivity.start(
                    this@LedgerTurnoverDetailsActivity,
                    dataBean?.orderId.toString(),
                    dataBean?.otype.toString(),
                    false
                )
            }
        }
        // Same rule as the sales row, applied to the order-number text. Both rows open the detail
        // with dataBean's orderId and otype and pass false as the last argument.
        findViewById<LinearLayout>(R.id.ll_order_number).onClick {
            if (click && !TextUtils.isEmpty(findViewById<TextView>(R.id.tv_order_number).text.toString()) && findViewById<TextView>(
                    R.id.tv_order_number
                ).text.toString() != "--"
            ) {
                LedgerDetailsActivity.start(
                    this@LedgerTurnoverDetailsActivity,
                    dataBean?.orderId.toString(),
                    dataBean?.otype.toString(),
                    false
                )
            }
        }
        // Shows captureUrl full screen, opening from iv_counterfoil. The row is visible only when
        // captureUrl is non-empty, and the popup is destroyed on dismiss.
        findViewById<LinearLayout>(R.id.ll_counterfoil).onClick {
            XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .asImageViewer(
                    findViewById<ImageView>(R.id.iv_counterfoil),
                    dataBean?.captureUrl,
                    false,
                    Color.parseColor("#f1f1f1"),
                    -1, 0,
                    true,
                    Color.BLACK,
                    SmartGlideImageLoader(R.mipmap.launcher_ic)
                ) { _, _ -> }
                .show()
        }
    }

    /**
     * Sent with the request exactly as received from the intent. The status section itself is
     * chosen from the response's own payStatus instead.
     */
    private var payStatus = "";
    /**
     * Posts orderId, otype and payStatus. The loading dialog opens in onStart and closes in onEnd.
     * Called once from initData and again after each refund.
     */
    private fun getInfo() {
        EasyHttp.post(this)
            .api(
                LedgerQueryOrderDetailBillApi()
                    .orderId(orderId)
                    .otype(otype)
                    .payStatus(payStatus)
            )
            .request(object : HttpCallback<HttpData<LedgerQueryOrderDetailBillApi.Bean>>(this) {
                override fun onStart(call: Call) {
                    showDialog()
                }

                override fun onEnd(call: Call) {
                    hideDialog()
                }

                override
                fun onSucceed(data: HttpData<LedgerQueryOrderDetailBillApi.Bean>) {
                    // Stored before any view is set, because the click handlers and the refund
                    // dialog read dataBean later.
                    dataBean = data.data
                    otype = data.data?.otype.toString()
                    // The refund button appears only for orderType 4 with refundStatus 0. Any
                    // other combination, including null fields, hides it.
                    findViewById<ShapeButton>(R.id.sb_refund).visibility =
                        if (data.data?.orderType == 4 && dataBean?.refundStatus == 0) View.VISIBLE else View.GONE

                    findViewById<LinearLayout>(R.id.ll_counterfoil).visibility =
                        if (TextUtils.isEmpty(dataBean?.captureUrl)) View.GONE else View.VISIBLE

                    // Picks the amount header, status text, icon and payment-amount row from
                    // payStatus. A value outside 1, 2, 4, 5 and 9, or null, runs no branch, so
                    // those views keep what the layout or a previous load left.
                    when (data.data?.payStatus) {
                        1 -> {
                            findViewById<TextView>(R.id.tv_money_type).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_money_type).text = "￥"
                            findViewById<TextView>(R.id.tv_money).text =
                                com.sytatec.app.other.PriceUtil.changeF2Y(data.data?.payAmount.toString())
                            findViewById<TextView>(R.id.tv_payment_status).text = "收款成功"
                            findViewById<ImageView>(R.id.iv_type)
                                .setImageResource(R.mipmap.icon_order_details)
                            findViewById<LinearLayout>(R.id.ll_payment_amount).visibility =
                                View.VISIBLE
                            findViewById<TextView>(R.id.tv_payment_amount).text =
                                "￥" + com.sytatec.app.other.PriceUtil.changeF2Y(data.data?.payAmount.toString())
                        }
                        // Refund states show a "-￥" prefix, so any minus sign in the formatted
                        // amount is stripped and the sign appears once; formatted "-12.50" shows
                        // as "-￥" followed by "12.50". The payment row here shows surplusPrice
                        // rather than payAmount.
                        2, 5 -> {
                            findViewById<TextView>(R.id.tv_money_type).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_money_type).text = "-￥"
                            findViewById<TextView>(R.id.tv_money).text =
                                com.sytatec.app.other.PriceUtil.changeF2Y(data.data?.payAmount.toString())
                                    .replace("-", "")
                            findViewById<TextView>(R.id.tv_payment_status).text = "退款成功"
                            findViewById<ImageView>(R.id.iv_type)
                                .setImageResource(R.mipmap.icon_order_details_003)
                            findViewById<LinearLayout>(R.id.ll_payment_amount).visibility =
                                View.VISIBLE
                            findViewById<TextView>(R.id.tv_payment_amount).text =
                                "￥" + com.sytatec.app.other.PriceUtil.changeF2Y(data.data?.surplusPrice.toString())
                        }
                        // Failed and closed states (4 and 9) hide the currency prefix and show
                        // "--" as the amount, but the payment row still shows payAmount.
                        4 -> {
                            findViewById<TextView>(R.id.tv_money).text = "--"
                            findViewById<TextView>(R.id.tv_money_type).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_money_type).text = ""
                            findViewById<TextView>(R.id.tv_payment_status).text = "收款失败"
                            findViewById<ImageView>(R.id.iv_type)
                                .setImageResource(R.mipmap.icon_order_details_001)
                            findViewById<LinearLayout>(R.id.ll_payment_amount).visibility =
                                View.VISIBLE
                            findViewById<TextView>(R.id.tv_payment_amount).text =
                                "￥" + com.sytatec.app.other.PriceUtil.changeF2Y(data.data?.payAmount.toString())
                        }
                        9 -> {
                            findViewById<TextView>(R.id.tv_money_type).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_money_type).text = ""
                            findViewById<TextView>(R.id.tv_money).text = "--"
                            findViewById<TextView>(R.id.tv_payment_status).text = "已关闭"
                            findViewById<ImageView>(R.id.iv_type)
                                .setImageResource(R.mipmap.icon_order_details_001)
                            findViewById<LinearLayout>(R.id.ll_payment_amount).visibility =
                                View.VISIBLE
                            findViewById<TextView>(R.id.tv_payment_amount).text =
                                "￥" + com.sytatec.app.other.PriceUtil.changeF2Y(data.data?.payAmount.toString())
                        }
                    }
                    // The discount and order amount rows are made visible for every status.
                    findViewById<LinearLayout>(R.id.ll_discounted_price).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_discounted_price).text =
                        "￥" + com.sytatec.app.other.PriceUtil.changeF2Y(data.data?.discountTotal.toString())
                    findViewById<LinearLayout>(R.id.ll_order_amount).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_order_amount).text =
                        "￥" + com.sytatec.app.other.PriceUtil.changeF2Y(data.data?.orderPrice.toString())
                    findViewById<TextView>(R.id.tv_business_name).text =
                        data.data?.merchantName.toString()
                    findViewById<TextView>(R.id.tv_store_name).text = data.data?.shopName.toString()
                    // Maps payType through getType. A null payType makes let return null, so the
                    // text is cleared.
                    findViewById<TextView>(R.id.tv_payment_method).text =
                        dataBean?.payType?.let { getType(it) }
                    // The collection agency row is hidden only for payType 100.
                    findViewById<LinearLayout>(R.id.ll_collection_agency).visibility =
                        if (dataBean?.payType == 100) View.GONE else View.VISIBLE
                    findViewById<TextView>(R.id.tv_collection_agency).text =
                        if (TextUtils.isEmpty(dataBean?.channelName)) "--" else data.data?.channelName.toString()
                    findViewById<TextView>(R.id.tv_order_Type).text =
                        getOrderType(data.data?.orderType)
                    // payMode chooses both this label and the number below. For example, payMode 3
                    // gives the label "退款单号" and shows reOrderNo. Modes 4 and 5 both read
                    // exOrderNo.
                    findViewById<TextView>(R.id.tv_order_name).text =
                        when (data.data?.payMode) {
                            2 -> "充值单号"
                            1 -> "支付单号"
                            3 -> "退款单号"
                            4 -> "退货单号"
                            5 -> "换货单号"
                            else -> "订单号"
                        }
                    findViewById<TextView>(R.id.tv_order_number).text =
                        when (data.data?.payMode) {
                            2 -> data.data?.orderNo.toString()
                            1 -> data.data?.payOrderNo
                            3 -> data.data?.reOrderNo
                            4 -> data.data?.exOrderNo
                            5 -> data.data?.exOrderNo
                            else -> data.data?.orderNo
                        }
                    //"交易时间"
                    findViewById<TextView>(R.id.tv_transaction_hour).text = data.data?.createTime
                    // Operator, terminal name and terminal code all fall back to "--" when empty
                    // or null.
                    findViewById<TextView>(R.id.tv_operator).text =
                        if (TextUtils.isEmpty(data.data?.createUserName)) "--" else data.data?.createUserName
                    //"10微信,21支付宝,23云闪付"
                    findViewById<LinearLayout>(R.id.ll_payment_order_number).visibility =
                        when (data.data?.payType) {
                            10 -> View.VISIBLE
                            21 -> View.VISIBLE
                            23 -> View.VISIBLE
                            else -> View.GONE
                        }
                    // The label reuses getType, so payType 21 gives "支付宝单号". The row is only
                    // visible for payType 10, 21 and 23.
                    findViewById<TextView>(R.id.tv_payment_order_name).text =
                        "${dataBean?.payType?.let { getType(it) }}单号"
                    findViewById<TextView>(R.id.tv_payment_order_number).text =
                        data.data?.thirdTradeNo
                    findViewById<TextView>(R.id.tv_terminal).text =
                        if (TextUtils.isEmpty(data.data?.terminalName)) "--" else data.data?.terminalName.toString()
                    findViewById<TextView>(R.id.tv_terminal_number).text =
                        if (TextUtils.isEmpty(dataBean?.clientCode)) "--" else dataBean?.clientCode.toString()
                    // The handling fee is formatted without the "￥" prefix used by the other
                    // amounts.
                    findViewById<TextView>(R.id.tv_handling_fee).text =
                        com.sytatec.app.other.PriceUtil.changeF2Y(data.data?.serviceCharge.toString())

                    findViewById<LinearLayout>(R.id.ll_sales_order_numbe).visibility =
                        if (TextUtils.isEmpty(dataBean?.orderNo.toString())) View.GONE else View.VISIBLE
                    findViewById<TextView>(R.id.tv_sales_order_numbe).text =
                        dataBean?.orderNo.toString()
                    // These icon checks read the texts set just above, so they must stay after
                    // those setText calls. They apply the same rule as the row click handlers, so
                    // an icon shows when a tap on its row will navigate.
                    findViewById<ImageView>(R.id.iv_sales_order_numbe).visibility =
                        if (click && !TextUtils.isEmpty(findViewById<TextView>(R.id.tv_sales_order_numbe).text.toString()) && findViewById<TextView>(
                                R.id.tv_sales_order_numbe
                            ).text.toString() != "--"
                        ) View.VISIBLE else View.GONE
                    findViewById<ImageView>(R.id.iv_order_number).visibility =
                        if (click && !TextUtils.isEmpty(findViewById<TextView>(R.id.tv_order_number).text.toString()) && findViewById<TextView>(
                                R.id.tv_order_number
                            ).text.toString() != "--"
                        ) View.VISIBLE else View.GONE

                    // Mall orders (orderType 3) show the delivery block. logisticsType "0" fills
                    // consignee, phone, address and freight. Any other value reuses the first two
                    // value rows for pickup time and phone, and hides the freight and address
                    // rows.
                    if (data.data?.orderType == 3) {
                        findViewById<LinearLayout>(R.id.ll_mall_order).visibility = View.VISIBLE
                        if (data.data?.logisticsType == "0") {
                            findViewById<LinearLayout>(R.id.ll_freight).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.ll_mall_three).visibility =
                                View.VISIBLE
                            findViewById<TextView>(R.id.tv_freight).text =
                                "￥" + com.sytatec.app.other.PriceUtil.changeF2Y(data.data?.freight)
                            findViewById<TextView>(R.id.tv_distribution_mode).text = "快递到家"
                            findViewById<TextView>(R.id.tv_mall_noe).text = "收货人"
                            findViewById<TextView>(R.id.tv_mall_noe_value).text =
                                data.data?.reviceName
                            findViewById<TextView>(R.id.tv_mall_two).text = "收货手机"
                            findViewById<TextView>(R.id.tv_mall_two_value).text =
                                data.data?.revicePhone
                            // Plain concatenation of the district and the street address.
                            findViewById<TextView>(R.id.tv_mall_three_value).text =
                                data.data?.districtStr + data.data?.addr
                        } else {
                            findViewById<LinearLayout>(R.id.ll_freight).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.ll_mall_three).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_distribution_mode).text = "到店自提"
                            // Only the value texts change here. The labels tv_mall_noe and
                            // tv_mall_two keep the layout's text or whatever an earlier
                            // express-delivery load set.
                            findViewById<TextView>(R.id.tv_mall_noe_value).text =
                                data.data?.extractionTime
                            findViewById<TextView>(R.id.tv_mall_two_value).text =
                                data.data?.extractionPhone
                        }
                        if (data.data?.status == "5") findViewById<ShapeButton>(R.id.sb_refund).visibility =
                            View.GONE
                    } else {
                        // Non-mall orders hide both the mall block and the freight row.
                        findViewById<LinearLayout>(R.id.ll_mall_order).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_freight).visibility = View.GONE
                    }
                }
            })
    }

    /**
     * @name 退款
     */
    private fun showRefundDialog(
        orderType: Int?,
        payType: Int?,
        sumRefundAmount: String,
        orderNo: String
    ) {
        // Passes the current otype field with the pay type, amount and order number. The soft
        // keyboard is not opened automatically, and an outside tap dismisses the dialog.
        XPopup.Builder(getContext())
            .autoOpenSoftInput(false)
            .dismissOnTouchOutside(true)
            .asCustom(
                LedgerRefundDialog(
                    getContext(),
                    otype, payType, sumRefundAmount, orderNo, object : LedgerRefundDialog.OnSelectCallBack {
                        // After a refund, posts an event with code 1118513 and value 1 through
                        // EventBusUtil. It then reloads, so this screen shows the new status and
                        // refund button visibility.
                        override fun onSelect() {
                            EventBusUtil.sendEvent(
                                Event(
                                    1118513,
                                    1
                                )
                            )
                            getInfo()
                        }
                    })
            )
            .show()
    }

    /**
     * Codes 6, 10, 21, 23 and 200 get a name. Every other code, including 100, falls back to "现金".
     */
    fun getType(type: Int): String {
        return when (type) {
            6 -> "会员"
            10 -> "微信"
            21 -> "支付宝"
            23 -> "云闪付"
            200 -> "组合支付"
            else -> "现金"
        }
    }

    /**
     * Names orderType 1 to 4. Null or any other value gives an empty string.
     */
    fun getOrderType(type: Int?): String {
        return when (type) {
            1 -> "线下收银"
            2 -> "退换货"
            3 -> "线上商城"
            4 -> "会员充值"
            else -> ""
        }
    }

    /**
     * Both starters put the extras that initView reads. The four-argument form leaves out "click",
     * so order-number navigation stays enabled.
     */
    companion object {
        /**
         * 启动白条明细
         */
        @Log
        fun start(context: Context, orderId: String, otype: String, payStatus: String) {
            val intent = Intent(context, LedgerTurnoverDetailsActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) // 如果用 Context 启动 Activity，一定要加这个标记才能正常跳转
            }
            // These extra keys must match the ones read in initView.
            intent.putExtra("orderId", orderId)
            intent.putExtra("otype", otype)
            intent.putExtra("payStatus", payStatus)
            context.startActivity(intent)
        }

        /**
         * 启动白条明细
         */
        @Log
        fun start(
            context: Context,
            orderId: String,
            otype: String,
            payStatus: String,
            click: Boolean
        ) {
            val intent = Intent(context, LedgerTurnoverDetailsActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) // 如果用 Context 启动 Activity，一定要加这个标记才能正常跳转
            }
            intent.putExtra("orderId", orderId)
            intent.putExtra("otype", otype)
            intent.putExtra("payStatus", payStatus)
            // Only this overload can turn off the order-number jumps, by passing false.
            intent.putExtra("click", click)
            context.startActivity(intent)
        }
    }
}
