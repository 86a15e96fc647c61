/*
 * Shows the details of one ledger order. It reads an order id, an order-kind string and a click
 * flag from the launching Intent, then sets up three vertical lists for goods, pre-sale items and
 * after-sale items. It posts a detail query whose response goes to GetInfoListener. Click handlers
 * use dataBean and text already on screen to open the turnover details screen, a full-screen
 * receipt viewer or a refund dialog. Confirming a refund in the dialog broadcasts an event and
 * sends the query again, so the page reloads.
 */
package com.sytatec.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.http.EasyHttp
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.LedgerQueryOrderDetailBillApi
import com.sytatec.app.http.api.LedgerQuerySaleOrderDetailBillApi
import com.sytatec.app.other.eventbus.Event
import com.sytatec.app.other.eventbus.EventBusUtil
import com.sytatec.app.ui.adapter.LedgerGoodsDetailsAdapter
import com.sytatec.app.ui.dialog.LedgerRefundDialog
import kotlinx.android.synthetic.main.activity_ledger_details.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class LedgerDetailsActivity : AppActivity(){

    /**
     * orderId and otype are both sent in the detail query, and both are passed on to the turnover
     * screen and the refund dialog.
     */
    private var orderId = ""
    var otype = ""
    var ledgerGoodsDetailsAdapter: LedgerGoodsDetailsAdapter? = null
    var beforeSaleGoodsAdapter: LedgerGoodsDetailsAdapter? = null
    var afterSalesledgerGoodsDetailsAdapter: LedgerGoodsDetailsAdapter? = null
    /**
     * When false, the payment and refund number rows do not open the turnover screen. It defaults
     * to true when the Intent has no extra.
     */
    var click = true
    var dataBean: LedgerQueryOrderDetailBillApi.Bean? = null


    companion object {
        @Log
        fun start(context: Context, orderId: String, otype: String) {
            val intent = Intent(context, LedgerDetailsActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("orderId", orderId)
            intent.putExtra("otype", otype)
            intent.putExtra("click", true)
            context.startActivity(intent)
        }

        @Log
        fun start(context: Context, orderId: String, otype: String, click:Boolean) {
            val intent = Intent(context, LedgerDetailsActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("orderId", orderId)
            intent.putExtra("otype", otype)
            intent.putExtra("click", click)
            context.startActivity(intent)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_ledger_details
    }

    override fun initView() {
        // Calling toString on a missing extra yields the text "null", not an empty string.
        orderId = intent.getStringExtra("orderId").toString()
        otype = intent.getStringExtra("otype").toString()
        click = intent.getBooleanExtra("click", true)

        // Each of the three lists gets its own adapter instance and its own vertical
        // LinearLayoutManager.
        ledgerGoodsDetailsAdapter = LedgerGoodsDetailsAdapter()
        rv_product_details.layoutManager = LinearLayoutManager(this)
        rv_product_details.adapter = ledgerGoodsDetailsAdapter

        beforeSaleGoodsAdapter = LedgerGoodsDetailsAdapter()
        rv_before_sale.layoutManager = LinearLayoutManager(this)
        rv_before_sale.adapter = beforeSaleGoodsAdapter

        afterSalesledgerGoodsDetailsAdapter = LedgerGoodsDetailsAdapter()
        rv_after_sales.layoutManager = LinearLayoutManager(this)
        rv_after_sales.adapter = afterSalesledgerGoodsDetailsAdapter


    }

    override fun initData() {
        getInfo()
    }

    override fun addClick() {
        ll_goods_bt.onClick {
            // Each tap flips the goods list between visible and gone.
            ll_goods_list.visibility = if (ll_goods_list.visibility == View.GONE) {
                View.VISIBLE
            } else {
                View.GONE
            }
            iv_one.setImageResource(if (ll_goods_list.visibility == View.GONE) R.mipmap.icon_mine_right else R.mipmap.icon_mine_right)
        }

        // Values are read from dataBean at click time. If dataBean is still null, the amount and
        // order number become the text "null".
        sb_refund.onClick {
            showRefundDialog(dataBean?.orderType,  dataBean?.payType, "${dataBean?.payAmount}", "${dataBean?.orderNo}")
        }

        ll_payment_number.onClick {
            // Navigation happens only when click is true and the row holds real text, meaning
            // neither empty nor the "--" placeholder. This row passes "1", while the refund rows
            // pass "2".
            if (click && !TextUtils.isEmpty(tv_payment_number.text.toString()) && tv_payment_number.text.toString() != "--") {
                LedgerTurnoverDetailsActivity.start(this@LedgerDetailsActivity, orderId, otype, "1", false)
            }
        }

        ll_after_sales_order_numbe.onClick {

            // reOrderDetail entries 0 and 1 back the two refund rows. A null list turns the id
            // into "null". A list too short throws, the exception is caught, and the tap does
            // nothing.
            try {
                if (click && !TextUtils.isEmpty(tv_refund_order_number.text.toString()) && tv_refund_order_number.text.toString() != "--") {
                    LedgerTurnoverDetailsActivity.start(this@LedgerDetailsActivity, "${dataBean?.reOrderDetail?.get(0)?.reOrderId}", "${dataBean?.reOrderDetail?.get(0)?.reOType}", "2", false)
                }
            }catch (e:Exception){
            }

        }

        ll_after_sales_order_numbe1.onClick {
            try {
                if (click && !TextUtils.isEmpty(tv_refund_order_number1.text.toString()) && tv_refund_order_number1.text.toString() != "--") {
                    LedgerTurnoverDetailsActivity.start(this@LedgerDetailsActivity, "${dataBean?.reOrderDetail?.get(1)?.reOrderId}", "${dataBean?.reOrderDetail?.get(1)?.reOType}", "2", false)
                }
            }catch (e:Exception){
            }
        }

        sb_return.onClick {
            finish()
        }

        // Shows the image at captureUrl in a full-screen viewer that is destroyed on dismiss.
        // iv_counterfoil is the source view, and R.mipmap.launcher_ic is given to the Glide
        // loader.
        ll_counterfoil.onClick {
            XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .asImageViewer(
                    iv_counterfoil,
                    dataBean?.captureUrl,
                    false,
                    Color.parseColor("#f1f1f1"), -1, 0, true, Color.BLACK,
                    SmartGlideImageLoader(R.mipmap.launcher_ic)
                ) { popupView, position ->
                }.show()
        }

    }


    /**
     * Posts the detail query for orderId and otype, bound to this activity. It runs from initData
     * and again after each confirmed refund.
     */
    private fun getInfo() {
        EasyHttp.post(this)
            .api(
                LedgerQuerySaleOrderDetailBillApi()
                    .orderId(orderId)
                    .otype(otype)
            )
            .request(GetInfoListener(this))
    }

    /**
     * Maps payment codes 23, 21, 10, 200, 100 and 6 to labels. Null or any other code yields an
     * empty string; for example, getType(5) returns "".
     */
    fun getType(type: Int?): String {
        when (type) {
            23 -> return "云闪付"
            21 -> return "支付宝"
            10 -> return "微信"
            200 -> return "组合支付"
            100 -> return "现金"
            6 -> return "会员"
        }
        return ""
    }

    /**
     * Uses the same codes and labels as getType, with the same empty result for unknown or null
     * codes.
     */
    fun getReturnType(type: Int?): String {
        when (type) {
            23 -> return "云闪付"
            21 -> return "支付宝"
            10 -> return "微信"
            200 -> return "组合支付"
            100 -> return "现金"
            6 -> return "会员"
        }
        return ""
    }

    /**
     * Codes 1 to 4 get a label. Any other value, including null, returns "".
     */
    fun getOrderType(type: Int?): String {
        when (type) {
            1 -> return "线下收银"
            2 -> return "退换货"
            3 -> return "线上商城"
            4 -> return "会员充值"


        }
        return ""
    }

    /**
     * Exchange types 1 to 4 get a label. Anything else returns "".
     */
    fun getExType(type: Int?): String {
        when (type) {
            1 -> return "等价换货"
            2 -> return "增价换货"
            3 -> return "减价换货"
            4 -> return "退货"


        }
        return ""
    }

    /**
     * The dialog receives otype, payType, and the amount and order number as text. When its
     * callback fires, an Event with code 1118514 and value 0 is sent on the event bus. getInfo
     * then runs so the screen shows the updated order.
     */
    private fun showRefundDialog(orderType: Int?,payType: Int?, sumRefundAmount: String, orderNo: String) {
        XPopup.Builder(getContext())
            .autoOpenSoftInput(false)
            .dismissOnTouchOutside(true)
            .asCustom(
                LedgerRefundDialog(
                    getContext(),
                    otype,
                    payType,
                    sumRefundAmount,
                    orderNo,
                    object : LedgerRefundDialog.OnSelectCallBack {
                        override fun onSelect() {
                            EventBusUtil.sendEvent(
                                Event(
                                    1118514,
                                    0
                                )
                            )
                            getInfo()
                        }
                    }
                )
            ).show()
    }


}
