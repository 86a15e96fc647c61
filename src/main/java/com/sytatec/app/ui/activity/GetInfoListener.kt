/*
 * First splits the response into three goods lists by group type. payMode then picks one of five
 * layouts: 1 and 2 for sales by payStatus, 5 for exchanges by exType, 4 for returns and 3 for
 * refunds by payStatus. Each branch sets the header icon, status label, sign and amount, then
 * shows, hides and fills each detail row and goods section. The orderType 3 mall block runs last
 * and can hide a refund button that a branch showed. All output goes straight into the activity's
 * views and adapters, and any view a branch leaves alone keeps what it held before this call.
 */
package com.sytatec.app.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.CollectionUtils
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeButton
import com.hjq.shape.view.ShapeTextView
import com.sytatec.app.R
import com.sytatec.app.http.api.LedgerQueryOrderDetailBillApi
import com.sytatec.app.http.api.LedgerQueryOrderDetailBillApi.Bean.OrderBillGoodsVo.DetailVo
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.PriceUtil
import okhttp3.Call

/**
 * Fills LedgerDetailsActivity's views from one order-bill detail response. The activity is also
 * passed to HttpCallback's constructor. onStart and onEnd drive the activity's loading dialog.
 */
internal class GetInfoListener(private val ledgerActivity: LedgerDetailsActivity) : HttpCallback<HttpData<LedgerQueryOrderDetailBillApi.Bean>>(ledgerActivity) {
    /**
     * The dialog is shown on the ledger screen itself, so it covers that page while the detail
     * request is in flight.
     */
    override fun onStart(call: Call) {
        ledgerActivity.showDialog()
    }

    /**
     * Closes the dialog opened in onStart.
     */
    override fun onEnd(call: Call) {
        ledgerActivity.hideDialog()
    }

    /**
     * onSucceed never returns early. Its steps run in a fixed order: capture row, goods grouping,
     * payMode layout, then the mall block. The grouping must come first, because the payMode
     * branches read the lists and counts it fills.
     */
    override fun onSucceed(data: HttpData<LedgerQueryOrderDetailBillApi.Bean>) {
        // The raw bean is kept on the activity for later use. otype is stored as text, so a
        // missing bean or otype is stored as the string "null".
        ledgerActivity.dataBean = data.data
        ledgerActivity.otype = data.data?.otype.toString()
        // The lists are built fresh for each response and handed to the activity's adapters
        // through setList, so nothing from an earlier response is merged into them here.
        val goodsList: MutableList<DetailVo> = ArrayList()
        val beforeSalesList: MutableList<DetailVo> = ArrayList()
        val afterSalesList: MutableList<DetailVo> = ArrayList()
        // Each count and total pair stays null unless a group of the matching type arrives. num
        // and freight belong to the order goods, beforeNum and freight1 to type 1, and afterNum
        // and freight2 to type 2. They are only read when building the goods section texts below.
        var num: Int? = null
        var freight: Int? = null
        var beforeNum: Int? = null
        var freight1: Int? = null
        var afterNum: Int? = null
        var freight2: Int? = null

        // The capture row is hidden when captureUrl is null or empty, because TextUtils.isEmpty
        // treats both the same.
        if  (TextUtils.isEmpty(ledgerActivity.dataBean?.captureUrl)) {
            // dataBean was assigned from data.data just above, so this reads the current response.
            // Moving the check above that assignment would test the previous bean.
            ledgerActivity.findViewById<LinearLayout>(R.id.ll_counterfoil).visibility = View.GONE
        }else{
            ledgerActivity.findViewById<LinearLayout>(R.id.ll_counterfoil).visibility = View.VISIBLE
        }
        // CollectionUtils.isNotEmpty is false for both null and an empty list. In those cases the
        // loop is skipped and all three lists stay empty.
        if (CollectionUtils.isNotEmpty(data?.data?.orderBillGoodsVo)) {
            // Each group replaces any earlier group of the same type, because the list is cleared
            // before addAll and the count and total are overwritten. So the last group of each
            // type wins. Example: groups arriving as type 0 (proNum 2), type 1 (proNum 1), type 0
            // (proNum 5) leave goodsList holding the third group's items, num = 5 and beforeNum =
            // 1. A group whose detailVo is null throws at the `!!`.
            for (i in data.data?.orderBillGoodsVo?.indices!!) {
                // type 1: goods before exchange, type 2: goods after exchange, others: order goods
                when (data.data?.orderBillGoodsVo?.get(i)?.type) {
                    // Type 1 feeds beforeSalesList, beforeNum and freight1. Only payModes 5, 4 and
                    // 3 put these on screen, while payModes 1 and 2 hide the before-exchange
                    // section.
                    1 -> {
                        beforeSalesList.clear()
                        // addAll copies the group's items into the local list, so clearing the
                        // list for a later group of the same type does not touch the response.
                        beforeSalesList.addAll(data.data?.orderBillGoodsVo?.get(i)?.detailVo!!)
                        // goodsTotalPrice becomes the section total, printed later with "￥" in
                        // front. proNum becomes the count in the "总计 N 件商品，合计" text.
                        freight1 = data.data?.orderBillGoodsVo?.get(i)?.goodsTotalPrice
                        beforeNum = data.data?.orderBillGoodsVo?.get(i)?.proNum
                    }
                    // Type 2 mirrors type 1 for the after-exchange section, using afterSalesList,
                    // afterNum and freight2.
                    2 -> {
                        afterSalesList.clear()
                        afterSalesList.addAll(data.data?.orderBillGoodsVo?.get(i)?.detailVo!!)
                        freight2 = data.data?.orderBillGoodsVo?.get(i)?.goodsTotalPrice
                        afterNum = data.data?.orderBillGoodsVo?.get(i)?.proNum
                    }
                    else -> {
                        // Any other type, null included, lands here as order goods. This is the
                        // only list payMode 1 can display.
                        goodsList.clear()
                        goodsList.addAll(data.data?.orderBillGoodsVo?.get(i)?.detailVo!!)
                        freight = data.data?.orderBillGoodsVo?.get(i)?.goodsTotalPrice
                        // Example: a single type 0 group with proNum 3 and goodsTotalPrice 1500
                        // leaves num 3 and freight 1500. These are later printed as "总计3件商品，合计"
                        // and "￥" plus the formatted 1500.
                        num = data.data?.orderBillGoodsVo?.get(i)?.proNum
                    }
                }
            }
        }
        // payMode picks the whole layout. An unmatched value changes none of the views in this
        // `when`, and only the capture row and the mall-order block after it are applied.
        when (data.data?.payMode) {
            // payMode 1 sets the header and after-sales rows by payStatus. A block shared by every
            // status then fills the common rows and the order-goods section.
            1 -> {
                // Status labels as shown: 0 unpaid, 1 collected, 3 paying, 4 failed, 9 closed. Any
                // other value leaves the status-specific views untouched. The shared rows after
                // this `when` are still filled.
                when (data.data?.payStatus) {
                    // Unpaid: nothing has been collected, so the headline and payment amount read
                    // "--" and the "￥" sign is hidden. Every after-sales element and the refund
                    // button are hidden.
                    0 -> {
                        ledgerActivity.findViewById<ImageView>(R.id.iv_type).setImageResource(R.mipmap.icon_order_details_001)
                        ledgerActivity.findViewById<TextView>(R.id.tv_money_type).visibility = View.GONE
                        ledgerActivity.findViewById<TextView>(R.id.tv_payment_status).setText("未支付")
                        ledgerActivity.findViewById<TextView>(R.id.tv_money).setText("--")
                        ledgerActivity.findViewById<LinearLayout>(R.id.ll_payment_amount).visibility = View.VISIBLE
                        ledgerActivity.findViewById<TextView>(R.id.tv_payment_amount).setText("--")
                        ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_sales_order_numbe).visibility = View.GONE
                        ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_sales_order_numbe1).visibility = View.GONE
                        // The caption is reset even though its row is hidden, so the view no
                        // longer holds text from an earlier response.
                        ledgerActivity.findViewById<TextView>(R.id.tv_after_sales_order_numbe).setText("退款单号")
                        ledgerActivity.findViewById<ShapeTextView>(R.id.tv_order_after_sale).visibility = View.GONE
                        ledgerActivity.findViewById<ShapeButton>(R.id.sb_refund).visibility = View.GONE
                    }
                    1 -> {
                        // The icons used in this listener are icon_order_details for a successful
                        // collection, _001 for unpaid, failed and closed, _002 for paying, and
                        // _003 for the exchange, return and refund modes.
                        ledgerActivity.findViewById<ImageView>(R.id.iv_type).setImageResource(R.mipmap.icon_order_details)
                        // The suffix has a fixed priority: a nonzero isRefund wins, then isPosa 1
                        // (exchange), then isPosa 4 (return), and otherwise no suffix. The amount
                        // chosen just below follows the same order.
                        ledgerActivity.findViewById<TextView>(R.id.tv_payment_status).setText("收款成功" +
                                if (data.data.isRefund != 0) "(有退款)" else if (data.data.isPosa == 1) "(有换货)" else if (data.data.isPosa == 4) "(有退货)" else "")
                        // The headline amount is refundAmount only when isRefund is nonzero. The
                        // exchange, return and plain cases all show payAmount.
                        ledgerActivity.findViewById<TextView>(R.id.tv_money).text = PriceUtil.changeF2Y(
                            if (data.data.isRefund != 0) data.data?.refundAmount.toString()
                            else if (data.data.isPosa == 1) data.data?.payAmount.toString()
                            else if (data.data.isPosa == 4) data.data?.payAmount.toString()
                            else data.data?.payAmount.toString())
                        // The sign is both shown and set here because statuses 0, 4 and 9 hide it.
                        // Each status sets its own sign state instead of relying on the layout's
                        // starting state.
                        ledgerActivity.findViewById<TextView>(R.id.tv_money_type).visibility = View.VISIBLE
                        ledgerActivity.findViewById<TextView>(R.id.tv_money_type).setText("￥")
                        ledgerActivity.findViewById<LinearLayout>(R.id.ll_payment_amount).visibility = View.VISIBLE
                        // This row always carries payAmount, even when the headline shows
                        // refundAmount. Example: isRefund 1, payAmount 1000 and refundAmount 300
                        // put the formatted 300 in the headline and "￥" plus the formatted 1000
                        // here.
                        ledgerActivity.findViewById<TextView>(R.id.tv_payment_amount).setText("￥" + PriceUtil.changeF2Y(data.data?.payAmount.toString()))
                        // Refund is tested before isPosa, so an order with both a refund and an
                        // exchange or return shows only the refund order numbers. This matches the
                        // status suffix chosen above.
                        when {
                            data.data.isRefund != 0 -> {
                                // Only the first number row is shown directly. The second row's
                                // visibility is set inside the try block from the size of
                                // reOrderDetail.
                                ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_sales_order_numbe).visibility = View.VISIBLE
                                ledgerActivity.findViewById<ShapeTextView>(R.id.tv_order_after_sale).visibility = View.VISIBLE
                                ledgerActivity.findViewById<ShapeButton>(R.id.sb_refund).visibility = View.GONE
                                ledgerActivity.findViewById<TextView>(R.id.tv_after_sales_order_numbe).setText("退款单号")
                                // The first reOrderDetail entry fills the first order-number row.
                                // The second row is shown only when there are at least two
                                // entries, and any further entries are not displayed. Example:
                                // three entries show the first two. With a null or empty list the
                                // first row reads "--". Any exception thrown here is discarded,
                                // and the views keep whatever they held before.
                                try {
                                    // Shows "--" when reOrderDetail is null or empty.
                                    ledgerActivity.findViewById<TextView>(R.id.tv_refund_order_number).setText(if (CollectionUtils.isNotEmpty(data.data.reOrderDetail)) data.data.reOrderDetail?.get(0)?.reOrderNo else "--")
                                    // CollectionUtils.isNotEmpty is tested first, so for a null
                                    // list the `!!` is never reached. Example: two entries make
                                    // the second row visible with the reOrderNo of the entry at
                                    // index 1.
                                    ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_sales_order_numbe1).visibility = if (CollectionUtils.isNotEmpty(data.data.reOrderDetail) && data.data.reOrderDetail?.size!! >= 2) View.VISIBLE else View.GONE
                                    ledgerActivity.findViewById<TextView>(R.id.tv_refund_order_number1).setText(if (CollectionUtils.isNotEmpty(data.data.reOrderDetail) && data.data.reOrderDetail?.size!! >= 2) data.data.reOrderDetail?.get(1)?.reOrderNo else "--")
                                } catch (e: Exception) {
                                }
                                // The tag text is set outside the try block, so it reads "退款" even
                                // when the number lookup threw.
                                ledgerActivity.findViewById<ShapeTextView>(R.id.tv_order_after_sale).setText("退款")
                            }
                            // Exchange and return fill the first number row from exOrderNo and
                            // always hide the second row. The refund arm, by contrast, can show
                            // two numbers from reOrderDetail.
                            data.data.isPosa == 1 -> {
                                ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_sales_order_numbe).visibility = View.VISIBLE
                                ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_sales_order_numbe1).visibility = View.GONE
                                ledgerActivity.findViewById<ShapeTextView>(R.id.tv_order_after_sale).visibility = View.VISIBLE
                                ledgerActivity.findViewById<ShapeButton>(R.id.sb_refund).visibility = View.GONE
                                ledgerActivity.findViewById<TextView>(R.id.tv_after_sales_order_numbe).setText("换货单号")
                                ledgerActivity.findViewById<TextView>(R.id.tv_refund_order_number).setText(data.data.exOrderNo.toString())
                                ledgerActivity.findViewById<ShapeTextView>(R.id.tv_order_after_sale).setText("换货")
                            }
                            // Return reads the same exOrderNo field as exchange. Only the caption
                            // "退货单号" and the tag "退货" differ.
                            data.data.isPosa == 4 -> {
                                ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_sales_order_numbe).visibility = View.VISIBLE
                                ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_sales_order_numbe1).visibility = View.GONE
                                ledgerActivity.findViewById<ShapeTextView>(R.id.tv_order_after_sale).visibility = View.VISIBLE
                                ledgerActivity.findViewById<ShapeButton>(R.id.sb_refund).visibility = View.GONE
                                ledgerActivity.findViewById<TextView>(R.id.tv_after_sales_order_numbe).setText("退货单号")
                                ledgerActivity.findViewById<TextView>(R.id.tv_refund_order_number).setText(data.data.exOrderNo.toString())
                                ledgerActivity.findViewById<ShapeTextView>(R.id.tv_order_after_sale).setText("退货")
                            }
                            else -> {
                                // No after-sales: both number rows and the tag are hidden, and the
                                // caption reads "无售后".
                                ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_sales_order_numbe).visibility = View.GONE
                                ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_sales_order_numbe1).visibility = View.GONE
                                ledgerActivity.findViewById<TextView>(R.id.tv_after_sales_order_numbe).setText("无售后")
                                ledgerActivity.findViewById<ShapeTextView>(R.id.tv_order_after_sale).visibility = View.GONE
                                // The refund button is made visible in only two places: here, for
                                // payMode 1 with a successful payment and no refund, exchange or
                                // return, and in the matching payMode 2 case. Every other path
                                // hides it, and the later otype and mall-status checks can hide it
                                // again.
                                ledgerActivity.findViewById<ShapeButton>(R.id.sb_refund).visibility = View.VISIBLE
                            }
                        }
                        // This override must stay after the `when` above, because the `else` arm
                        // there sets the refund button visible. With otype 7 the button ends
                        // hidden whatever the after-sales state is. The comparison is on the
                        // response's own otype value, not on the activity's string copy.
                        val otype = if (data?.data?.otype == 7) true else false
                        // This does not touch ll_after_sales_order_numbe or the after-sale tag.
                        // Only the refund button changes.
                        if ( otype ) ledgerActivity.findViewById<ShapeButton>(R.id.sb_refund).visibility = View.GONE
                    }
                    // Paying: the amount is known, so both the headline and the payment-amount row
                    // show payAmount with the sign visible. The after-sales elements and the
                    // refund button stay hidden.
                    3 -> {
                        ledgerActivity.findViewById<ImageView>(R.id.iv_type).setImageResource(R.mipmap.icon_order_details_002)
                        ledgerActivity.findViewById<TextView>(R.id.tv_payment_status).setText("支付中")
                        ledgerActivity.findViewById<TextView>(R.id.tv_money).setText(PriceUtil.changeF2Y(data.data?.payAmount.toString()))
                        ledgerActivity.findViewById<TextView>(R.id.tv_money_type).visibility = View.VISIBLE
                        ledgerActivity.findViewById<TextView>(R.id.tv_money_type).setText("￥")
                        ledgerActivity.findViewById<LinearLayout>(R.id.ll_payment_amount).visibility = View.VISIBLE
                        ledgerActivity.findViewById<TextView>(R.id.tv_payment_amount).setText("￥" + PriceUtil.changeF2Y(data.data?.payAmount.toString()))
                        ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_sales_order_numbe).visibility = View.GONE
                        ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_sales_order_numbe1).visibility = View.GONE
                        ledgerActivity.findViewById<TextView>(R.id.tv_after_sales_order_numbe).setText("退款单号")
                        ledgerActivity.findViewById<ShapeTextView>(R.id.tv_order_after_sale).visibility = View.GONE
                        ledgerActivity.findViewById<ShapeButton>(R.id.sb_refund).visibility = View.GONE
                    }
                    // Failed: as with unpaid, the amounts read "--" and the sign is hidden, but
                    // the caption here is "无售后" rather than "退款单号".
                    4 -> {
                        ledgerActivity.findViewById<ImageView>(R.id.iv_type).setImageResource(R.mipmap.icon_order_details_001)
                        ledgerActivity.findViewById<TextView>(R.id.tv_payment_status).setText("收款失败")
                        ledgerActivity.findViewById<TextView>(R.id.tv_money).setText("--")
                        ledgerActivity.findViewById<TextView>(R.id.tv_money_type).visibility = View.GONE
                        ledgerActivity.findViewById<LinearLayout>(R.id.ll_payment_amount).visibility = View.VISIBLE
                        ledgerActivity.findViewById<TextView>(R.id.tv_payment_amount).setText("--")
                        ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_sales_order_numbe).visibility = View.GONE
                        ledgerActivity.findViewById<TextView>(R.id.tv_after_sales_order_numbe).setText("无售后")
                        ledgerActivity.findViewById<ShapeTextView>(R.id.tv_order_after_sale).visibility = View.GONE
                        ledgerActivity.findViewById<ShapeButton>(R.id.sb_refund).visibility = View.GONE
                    }
                    // Closed: the same settings as failed, except for the label "已关闭" and the
                    // second number row, which is hidden explicitly here.
                    9 -> {
                        ledgerActivity.findViewById<ImageView>(R.id.iv_type).setImageResource(R.mipmap.icon_order_details_001)
                        ledgerActivity.findViewById<TextView>(R.id.tv_payment_status).setText("已关闭")
                        ledgerActivity.findViewById<TextView>(R.id.tv_money).setText("--")
                        ledgerActivity.findViewById<TextView>(R.id.tv_money_type).visibility = View.GONE
                        ledgerActivity.findViewById<LinearLayout>(R.id.ll_payment_amount).visibility = View.VISIBLE
                        ledgerActivity.findViewById<TextView>(R.id.tv_payment_amount).setText("--")
                        ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_sales_order_numbe).visibility = View.GONE
                        ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_sales_order_numbe1).visibility = View.GONE
                        ledgerActivity.findViewById<TextView>(R.id.tv_after_sales_order_numbe).setText("无售后")
                        ledgerActivity.findViewById<ShapeTextView>(R.id.tv_order_after_sale).visibility = View.GONE
                        ledgerActivity.findViewById<ShapeButton>(R.id.sb_refund).visibility = View.GONE
                    }
                }
                // This shared block runs for every payMode 1 status, including values not matched
                // above. It fills the merchant, store, method, order and remark rows the same way
                // whatever the payment state.
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_discounted_price).visibility = View.VISIBLE
                // discountTotal and orderPrice get a "￥" prefix and stay visible for every payMode
                // 1 status, including unpaid and closed ones where the headline reads "--".
                ledgerActivity.findViewById<TextView>(R.id.tv_discounted_price).setText("￥" + PriceUtil.changeF2Y(data.data?.discountTotal.toString()))
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_order_amount).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_order_amount).setText("￥" + PriceUtil.changeF2Y(data.data?.orderPrice.toString()))
                // The rows used by the refund layouts stay hidden in payMode 1: the actual-refund,
                // order-details, refund-method and original-order rows. payModes 5, 4 and 3 show
                // some of them.
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_actual_refund).visibility = View.GONE
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_order_details).visibility = View.GONE
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_business_name).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_business_name).setText(data.data?.merchantName.toString())
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_store_name).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_store_name).setText(data.data?.shopName.toString())
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_payment_method).visibility = View.VISIBLE
                // getType and getOrderType are the activity's own lookups, and their results go
                // straight to setText. getOrderType fills the order-type row in every payMode,
                // while getType fills whichever method row a payMode shows.
                ledgerActivity.findViewById<TextView>(R.id.tv_payment_method).setText(ledgerActivity.getType(data.data?.payType))
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_refund_method).visibility = View.GONE
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_order_type).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_order_type).setText(ledgerActivity.getOrderType(data.data?.orderType))
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_order_number).visibility = View.VISIBLE
                // orderNo, createTime and payOrderNo are shown through toString with no
                // formatting, so createTime appears exactly as the response gives it.
                ledgerActivity.findViewById<TextView>(R.id.tv_order_number).setText(data.data?.orderNo.toString())
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_transaction_hour).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_transaction_hour).setText(data.data?.createTime.toString())
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_operator).visibility = View.VISIBLE
                // The operator shows "--" when createUserName is null or empty.
                ledgerActivity.findViewById<TextView>(R.id.tv_operator).setText(if (TextUtils.isEmpty(data.data?.createUserName)) "--" else data.data?.createUserName)
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_payment_number).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_payment_number).setText(data.data?.payOrderNo.toString())
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_original_order_number).visibility = View.GONE
                // tv_original_order_number is the view that payModes 4 and 3 fill with reOrderNo.
                // Here its row is hidden and the view is set to the caption text "原订单号".
                ledgerActivity.findViewById<TextView>(R.id.tv_original_order_number).setText("原订单号")
                // The remark row is visible in every payMode and always uses the same priority:
                // refundNote, then remark, then "--".
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_remark).visibility = View.VISIBLE
                // Remark priority: a non-empty refundNote wins, then a non-empty remark, and
                // otherwise "--". Example: an empty refundNote with remark "x" shows "x".
                ledgerActivity.findViewById<TextView>(R.id.tv_remark).setText(if (!TextUtils.isEmpty(data.data?.refundNote)) data.data?.refundNote else if (TextUtils.isEmpty(data.data?.remark)) "--" else data.data?.remark)
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_goods_bt).visibility = View.VISIBLE
                ledgerActivity.findViewById<View>(R.id.line).visibility = View.VISIBLE
                // These two lines override the VISIBLE set just above. The goods header and
                // divider depend on whether the response carried any goods group at all, whichever
                // its type. The order-goods block is shown only when order goods arrived.
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_goods_bt).visibility = if (CollectionUtils.isNotEmpty(data.data?.orderBillGoodsVo)) View.VISIBLE else View.GONE
                ledgerActivity.findViewById<View>(R.id.line).visibility = if (CollectionUtils.isNotEmpty(data.data?.orderBillGoodsVo)) View.VISIBLE else View.GONE
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_order_goods).visibility = if (CollectionUtils.isNotEmpty(goodsList)) View.VISIBLE else View.GONE
                // payMode 1 shows only the order goods list, from groups whose type is neither 1
                // nor 2. The before- and after-exchange sections are always hidden here, even when
                // such groups arrived.
                ledgerActivity.ledgerGoodsDetailsAdapter?.setList(goodsList)
                // num and freight belong to the last order-goods group, the same group whose items
                // goodsList holds. Example: a last order group with proNum 5 prints "总计5件商品，合计".
                if (CollectionUtils.isNotEmpty(goodsList)) {
                    ledgerActivity.findViewById<TextView>(R.id.tv_goods_num).setText("总计" + num + "件商品，合计")
                    ledgerActivity.findViewById<TextView>(R.id.tv_goods_total).setText("￥" + PriceUtil.changeF2Y(freight.toString()))
                }
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_before_exchange).visibility = View.GONE
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_exchange).visibility = View.GONE
            }
            // payMode 2 follows payMode 1 but knows only the refund case, with no exchange or
            // return suffix. It also hides every goods section at the end of its branch.
            2 -> {
                // Statuses 0, 3, 4 and 9 repeat payMode 1's arms, except that status 3 here
                // captions the hidden row "无售后" rather than "退款单号".
                when (data.data?.payStatus) {
                    0 -> {
                        ledgerActivity.findViewById<ImageView>(R.id.iv_type).setImageResource(R.mipmap.icon_order_details_001)
                        ledgerActivity.findViewById<TextView>(R.id.tv_money_type).visibility = View.GONE
                        ledgerActivity.findViewById<TextView>(R.id.tv_payment_status).setText("未支付")
                        ledgerActivity.findViewById<TextView>(R.id.tv_money).setText("--")
                        ledgerActivity.findViewById<LinearLayout>(R.id.ll_payment_amount).visibility = View.VISIBLE
                        ledgerActivity.findViewById<TextView>(R.id.tv_payment_amount).setText("--")
                        ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_sales_order_numbe).visibility = View.GONE
                        ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_sales_order_numbe1).visibility = View.GONE
                        ledgerActivity.findViewById<TextView>(R.id.tv_after_sales_order_numbe).setText("退款单号")
                        ledgerActivity.findViewById<ShapeTextView>(R.id.tv_order_after_sale).visibility = View.GONE
                        ledgerActivity.findViewById<ShapeButton>(R.id.sb_refund).visibility = View.GONE
                    }
                    // Collected: only isRefund shapes the label, amount and after-sales rows, and
                    // isPosa is never read in payMode 2.
                    1 -> {
                        ledgerActivity.findViewById<ImageView>(R.id.iv_type).setImageResource(R.mipmap.icon_order_details)
                        ledgerActivity.findViewById<TextView>(R.id.tv_payment_status).setText("收款成功" +
                                if (data.data.isRefund != 0) "(有退款)" else ""
                        )
                        // A nonzero isRefund shows refundAmount as the headline. Otherwise
                        // payAmount is shown.
                        ledgerActivity.findViewById<TextView>(R.id.tv_money).text = PriceUtil.changeF2Y(if (data.data.isRefund != 0) data.data?.refundAmount.toString() else data.data?.payAmount.toString())
                        ledgerActivity.findViewById<TextView>(R.id.tv_money_type).visibility = View.VISIBLE
                        ledgerActivity.findViewById<TextView>(R.id.tv_money_type).setText("￥")
                        ledgerActivity.findViewById<LinearLayout>(R.id.ll_payment_amount).visibility = View.VISIBLE
                        ledgerActivity.findViewById<TextView>(R.id.tv_payment_amount).setText("￥" + PriceUtil.changeF2Y(data.data?.payAmount.toString()))
                        // With isRefund 0 the else arm runs even when isPosa is 1 or 4, and the
                        // refund button is shown.
                        when {
                            data.data.isRefund != 0 -> {
                                ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_sales_order_numbe).visibility = View.VISIBLE
                                ledgerActivity.findViewById<ShapeTextView>(R.id.tv_order_after_sale).visibility = View.VISIBLE
                                ledgerActivity.findViewById<ShapeButton>(R.id.sb_refund).visibility = View.GONE
                                ledgerActivity.findViewById<TextView>(R.id.tv_after_sales_order_numbe).setText("退款单号")
                                // This follows the same two-row rule as payMode 1. The first
                                // reOrderDetail entry fills the first row, a second row appears
                                // only with two or more entries, and any exception is discarded.
                                try {
                                    ledgerActivity.findViewById<TextView>(R.id.tv_refund_order_number).setText(if (CollectionUtils.isNotEmpty(data.data.reOrderDetail)) data.data.reOrderDetail?.get(0)?.reOrderNo else "--")
                                    ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_sales_order_numbe1).visibility = if (CollectionUtils.isNotEmpty(data.data.reOrderDetail) && data.data.reOrderDetail?.size!! >= 2) View.VISIBLE else View.GONE
                                    ledgerActivity.findViewById<TextView>(R.id.tv_refund_order_number1).setText(if (CollectionUtils.isNotEmpty(data.data.reOrderDetail) && data.data.reOrderDetail?.size!! >= 2) data.data.reOrderDetail?.get(1)?.reOrderNo else "--")
                                } catch (e: Exception) {
                                }
                                ledgerActivity.findViewById<ShapeTextView>(R.id.tv_order_after_sale).setText("退款")
                            }
                            else -> {
                                ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_sales_order_numbe).visibility = View.GONE
                                ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_sales_order_numbe1).visibility = View.GONE
                                ledgerActivity.findViewById<TextView>(R.id.tv_after_sales_order_numbe).setText("无售后")
                                ledgerActivity.findViewById<ShapeTextView>(R.id.tv_order_after_sale).visibility = View.GONE
                                // No otype 7 check follows in payMode 2, so after this point only
                                // the mall status check at the end can hide the button again.
                                ledgerActivity.findViewById<ShapeButton>(R.id.sb_refund).visibility = View.VISIBLE
                            }
                        }
                    }
                    // Paying: both amount views show payAmount with the sign visible, and the
                    // after-sales rows, tag and refund button are hidden.
                    3 -> {
                        ledgerActivity.findViewById<ImageView>(R.id.iv_type).setImageResource(R.mipmap.icon_order_details_002)
                        ledgerActivity.findViewById<TextView>(R.id.tv_payment_status).setText("支付中")
                        ledgerActivity.findViewById<TextView>(R.id.tv_money).setText(PriceUtil.changeF2Y(data.data?.payAmount.toString()))
                        ledgerActivity.findViewById<TextView>(R.id.tv_money_type).visibility = View.VISIBLE
                        ledgerActivity.findViewById<TextView>(R.id.tv_money_type).setText("￥")
                        ledgerActivity.findViewById<LinearLayout>(R.id.ll_payment_amount).visibility = View.VISIBLE
                        ledgerActivity.findViewById<TextView>(R.id.tv_payment_amount).setText("￥" + PriceUtil.changeF2Y(data.data?.payAmount.toString()))
                        ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_sales_order_numbe).visibility = View.GONE
                        ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_sales_order_numbe1).visibility = View.GONE
                        ledgerActivity.findViewById<TextView>(R.id.tv_after_sales_order_numbe).setText("无售后")
                        ledgerActivity.findViewById<ShapeTextView>(R.id.tv_order_after_sale).visibility = View.GONE
                        ledgerActivity.findViewById<ShapeButton>(R.id.sb_refund).visibility = View.GONE
                    }
                    4 -> {
                        ledgerActivity.findViewById<ImageView>(R.id.iv_type).setImageResource(R.mipmap.icon_order_details_001)
                        ledgerActivity.findViewById<TextView>(R.id.tv_payment_status).setText("收款失败")
                        ledgerActivity.findViewById<TextView>(R.id.tv_money).setText("--")
                        ledgerActivity.findViewById<TextView>(R.id.tv_money_type).visibility = View.GONE
                        ledgerActivity.findViewById<LinearLayout>(R.id.ll_payment_amount).visibility = View.VISIBLE
                        ledgerActivity.findViewById<TextView>(R.id.tv_payment_amount).setText("--")
                        ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_sales_order_numbe).visibility = View.GONE
                        ledgerActivity.findViewById<TextView>(R.id.tv_after_sales_order_numbe).setText("无售后")
                        ledgerActivity.findViewById<ShapeTextView>(R.id.tv_order_after_sale).visibility = View.GONE
                        ledgerActivity.findViewById<ShapeButton>(R.id.sb_refund).visibility = View.GONE
                    }
                    9 -> {
                        ledgerActivity.findViewById<ImageView>(R.id.iv_type).setImageResource(R.mipmap.icon_order_details_001)
                        ledgerActivity.findViewById<TextView>(R.id.tv_payment_status).setText("已关闭")
                        ledgerActivity.findViewById<TextView>(R.id.tv_money).setText("--")
                        ledgerActivity.findViewById<TextView>(R.id.tv_money_type).visibility = View.GONE
                        ledgerActivity.findViewById<LinearLayout>(R.id.ll_payment_amount).visibility = View.VISIBLE
                        ledgerActivity.findViewById<TextView>(R.id.tv_payment_amount).setText("--")
                        ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_sales_order_numbe).visibility = View.GONE
                        ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_sales_order_numbe1).visibility = View.GONE
                        ledgerActivity.findViewById<TextView>(R.id.tv_after_sales_order_numbe).setText("无售后")
                        ledgerActivity.findViewById<ShapeTextView>(R.id.tv_order_after_sale).visibility = View.GONE
                        ledgerActivity.findViewById<ShapeButton>(R.id.sb_refund).visibility = View.GONE
                    }
                }
                // From here on, the shared rows match payMode 1's block one for one, up to the
                // goods header.
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_discounted_price).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_discounted_price).setText("￥" + PriceUtil.changeF2Y(data.data?.discountTotal.toString()))
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_order_amount).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_order_amount).setText("￥" + PriceUtil.changeF2Y(data.data?.orderPrice.toString()))
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_actual_refund).visibility = View.GONE
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_order_details).visibility = View.GONE
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_business_name).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_business_name).setText(data.data?.merchantName.toString())
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_store_name).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_store_name).setText(data.data?.shopName.toString())
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_payment_method).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_payment_method).setText(ledgerActivity.getType(data.data?.payType))
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_refund_method).visibility = View.GONE
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_order_type).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_order_type).setText(ledgerActivity.getOrderType(data.data?.orderType))
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_order_number).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_order_number).setText(data.data?.orderNo.toString())
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_transaction_hour).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_transaction_hour).setText(data.data?.createTime.toString())
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_operator).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_operator).setText(if (TextUtils.isEmpty(data.data?.createUserName)) "--" else data.data?.createUserName)
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_payment_number).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_payment_number).setText(data.data?.payOrderNo.toString())
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_original_order_number).visibility = View.GONE
                ledgerActivity.findViewById<TextView>(R.id.tv_original_order_number).setText("原订单号")
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_remark).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_remark).setText(if (!TextUtils.isEmpty(data.data?.refundNote)) data.data?.refundNote else if (TextUtils.isEmpty(data.data?.remark)) "--" else data.data?.remark)
                // payMode 2 makes no setList call, so the adapters keep whatever items they last
                // received while their sections are hidden.
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_goods_bt).visibility = View.GONE
                ledgerActivity.findViewById<View>(R.id.line).visibility = View.GONE
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_order_goods).visibility = View.GONE
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_before_exchange).visibility = View.GONE
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_exchange).visibility = View.GONE
            }
            5 -> {
                // payMode 5 is driven by exType instead of payStatus. exType 1 and 2 read as
                // collections and any other value as a refund, and the details row and the method
                // rows follow the same value.
                ledgerActivity.findViewById<ImageView>(R.id.iv_type).setImageResource(R.mipmap.icon_order_details_003)
                // exType 1 and 2 get the "收款成功" label and every other exType, including unknown
                // ones, gets "退款成功". Both labels append the text from getExType.
                ledgerActivity.findViewById<TextView>(R.id.tv_payment_status).setText(if (data.data.exType == 1 || data.data.exType == 2) "收款成功(${ledgerActivity.getExType(data.data.exType)})" else "退款成功(${ledgerActivity.getExType(data.data.exType)})")
                ledgerActivity.findViewById<TextView>(R.id.tv_money_type).text = if (data.data.exType == 1) "￥" else if (data.data.exType == 2) "￥" else "-￥"
                ledgerActivity.findViewById<TextView>(R.id.tv_money_type).visibility = View.VISIBLE
                // Every "-" in the formatted amount is removed, so the sign shown comes only from
                // tv_money_type: "-￥" for exType values other than 1 and 2, "￥" for those two.
                // Example: a formatted "-12.50" is displayed as "12.50" after "-￥" when exType is
                // 3.
                ledgerActivity.findViewById<TextView>(R.id.tv_money).text = PriceUtil.changeF2Y(data.data.refundAmount.toString()).replace("-", "")
                // For exType 3 the actual-refund row replaces the payment-amount and order-amount
                // rows. For exType 1 and 2 the reverse holds. The hidden rows are given "--".
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_actual_refund).visibility = if (data.data.exType == 3) View.VISIBLE else View.GONE
                ledgerActivity.findViewById<TextView>(R.id.tv_actual_refund).text = if (data.data.exType == 3) "￥" + PriceUtil.changeF2Y(data.data.refundAmount.toString()) else "--"
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_payment_amount).visibility = if (data.data.exType == 3) View.GONE else View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_payment_amount).text = if (data.data.exType == 3) "--" else PriceUtil.changeF2Y(data.data.payAmount.toString())
                // The discount row is hidden for every exType here, and its value is set to "--".
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_discounted_price).visibility = View.GONE
                ledgerActivity.findViewById<TextView>(R.id.tv_discounted_price).text = "--"
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_order_amount).visibility = if (data.data.exType == 3) View.GONE else View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_order_amount).setText(if ( data.data.exType == 3) "--" else PriceUtil.changeF2Y(data.data.orderPrice.toString()))
                // exType 1 and 2 fill the details row identically with "应补" (to pay more). Only
                // exType 3 switches to "应退" (to refund). All three use the "换货" caption,
                // goodsNumChange and amountChange.
                when (data.data.exType) {
                    // An exType other than 1, 2 or 3 matches no arm, so ll_order_details and its
                    // four texts keep whatever they held before this call.
                    1 -> {
                        ledgerActivity.findViewById<LinearLayout>(R.id.ll_order_details).visibility = View.VISIBLE
                        ledgerActivity.findViewById<TextView>(R.id.tv_order_details_one).setText("换货")
                        // goodsNumChange is shown as its toString text, and amountChange goes
                        // through changeF2Y with a "￥" prefix. payMode 4 fills its details row
                        // from the same two fields.
                        ledgerActivity.findViewById<TextView>(R.id.tv_number).setText(data.data.goodsNumChange.toString())
                        ledgerActivity.findViewById<TextView>(R.id.tv_order_details_two).setText("件，应补")
                        ledgerActivity.findViewById<TextView>(R.id.tv_amount).setText("￥" + PriceUtil.changeF2Y(data.data.amountChange.toString()))
                    }
                    2 -> {
                        ledgerActivity.findViewById<LinearLayout>(R.id.ll_order_details).visibility = View.VISIBLE
                        ledgerActivity.findViewById<TextView>(R.id.tv_order_details_one).setText("换货")
                        ledgerActivity.findViewById<TextView>(R.id.tv_number).setText(data.data.goodsNumChange.toString())
                        ledgerActivity.findViewById<TextView>(R.id.tv_order_details_two).setText("件，应补")
                        ledgerActivity.findViewById<TextView>(R.id.tv_amount).setText("￥" + PriceUtil.changeF2Y(data.data.amountChange.toString()))
                    }
                    3 -> {
                        ledgerActivity.findViewById<LinearLayout>(R.id.ll_order_details).visibility = View.VISIBLE
                        ledgerActivity.findViewById<TextView>(R.id.tv_order_details_one).setText("换货")
                        ledgerActivity.findViewById<TextView>(R.id.tv_number).setText(data.data.goodsNumChange.toString())
                        ledgerActivity.findViewById<TextView>(R.id.tv_order_details_two).setText("件，应退")
                        ledgerActivity.findViewById<TextView>(R.id.tv_amount).setText("￥" + PriceUtil.changeF2Y(data.data.amountChange.toString()))
                    }
                }
                // The merchant and store rows are shown in every payMode, filled from merchantName
                // and shopName through toString.
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_business_name).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_business_name).setText(data.data?.merchantName.toString())
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_store_name).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_store_name).setText(data.data?.shopName.toString())
                // The payment-method row and payment number are shown only for exType 2, and the
                // refund-method row only for exType 3. Both method rows take their text from
                // payType through getType.
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_payment_method).visibility = if (data.data.exType == 2) View.VISIBLE else View.GONE
                ledgerActivity.findViewById<TextView>(R.id.tv_payment_method).setText(if (data.data.exType == 2) ledgerActivity.getType(data.data?.payType) else "--")
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_refund_method).visibility = if (data.data.exType == 3) View.VISIBLE else View.GONE
                ledgerActivity.findViewById<TextView>(R.id.tv_refund_method).setText(if (data.data.exType == 3) ledgerActivity.getType(data.data.payType) else "--")
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_order_type).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_order_type).setText(ledgerActivity.getOrderType(data.data?.orderType))
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_order_number).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_order_number).setText(data.data?.orderNo.toString())
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_transaction_hour).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_transaction_hour).setText(data.data?.createTime.toString())
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_operator).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_operator).setText(if (TextUtils.isEmpty(data.data?.createUserName)) "--" else data.data?.createUserName)
                // Hidden cases get an empty string here rather than "--".
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_payment_number).visibility = if (data.data.exType == 2) View.VISIBLE else View.GONE
                ledgerActivity.findViewById<TextView>(R.id.tv_payment_number).setText(if (data.data.exType == 2) data.data?.payOrderNo.toString() else "")
                // payMode 5 hides the original-order row, both after-sales number rows, the tag
                // and the refund button, and sets the caption to "--".
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_original_order_number).visibility = View.GONE
                ledgerActivity.findViewById<TextView>(R.id.tv_original_order_number).setText("原订单号")
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_sales_order_numbe).visibility = View.GONE
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_sales_order_numbe1).visibility = View.GONE
                ledgerActivity.findViewById<TextView>(R.id.tv_after_sales_order_numbe).setText("--")
                ledgerActivity.findViewById<ShapeTextView>(R.id.tv_order_after_sale).visibility = View.GONE
                ledgerActivity.findViewById<ShapeButton>(R.id.sb_refund).visibility = View.GONE
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_remark).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_remark).setText(if (!TextUtils.isEmpty(data.data?.refundNote)) data.data?.refundNote else if (TextUtils.isEmpty(data.data?.remark)) "--" else data.data?.remark)
                // Unlike payMode 1, the goods header and divider are shown here whether or not any
                // goods group arrived.
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_goods_bt).visibility = View.VISIBLE
                ledgerActivity.findViewById<View>(R.id.line).visibility = View.VISIBLE
                // From here on, in payModes 5, 4 and 3, each goods section is shown only when its
                // own list is non-empty. So a count and total are printed only when a group of
                // that type was received.
                if (CollectionUtils.isNotEmpty(goodsList)) {
                    ledgerActivity.findViewById<LinearLayout>(R.id.ll_order_goods).visibility = View.VISIBLE
                    ledgerActivity.ledgerGoodsDetailsAdapter?.setList(goodsList)
                    ledgerActivity.findViewById<TextView>(R.id.tv_goods_num).setText("总计" + num + "件商品，合计")
                    ledgerActivity.findViewById<TextView>(R.id.tv_goods_total).setText("￥" + PriceUtil.changeF2Y(freight.toString()))
                } else {
                    ledgerActivity.findViewById<LinearLayout>(R.id.ll_order_goods).visibility = View.GONE
                }
                // Each section has its own adapter: ledgerGoodsDetailsAdapter for order goods,
                // beforeSaleGoodsAdapter for before-exchange and
                // afterSalesledgerGoodsDetailsAdapter for after-exchange. Example: a response with
                // only type 1 and type 2 groups shows the two exchange sections and hides the
                // order-goods one.
                if (CollectionUtils.isNotEmpty(beforeSalesList)) {
                    ledgerActivity.findViewById<LinearLayout>(R.id.ll_before_exchange).visibility = View.VISIBLE
                    ledgerActivity.beforeSaleGoodsAdapter?.setList(beforeSalesList)
                    ledgerActivity.findViewById<TextView>(R.id.tv_before_exchange_num).text = "总计" + beforeNum + "件商品，合计"
                    ledgerActivity.findViewById<TextView>(R.id.tv_before_exchange_total).text = "￥" + PriceUtil.changeF2Y(freight1.toString())
                } else {
                    // Hiding a section leaves its adapter's items untouched; only the visibility
                    // changes.
                    ledgerActivity.findViewById<LinearLayout>(R.id.ll_before_exchange).visibility = View.GONE
                }
                if (CollectionUtils.isNotEmpty(afterSalesList)) {
                    ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_exchange).visibility = View.VISIBLE
                    ledgerActivity.afterSalesledgerGoodsDetailsAdapter?.setList(afterSalesList)
                    ledgerActivity.findViewById<TextView>(R.id.tv_after_exchange_num).text = "总计" + afterNum + "件商品，合计"
                    ledgerActivity.findViewById<TextView>(R.id.tv_after_exchange_total).text = "￥" + PriceUtil.changeF2Y(freight2.toString())
                } else {
                    ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_exchange).visibility = View.GONE
                }
            }
            // payMode 4 always shows the return-refund label with a "-￥" sign. The actual-refund
            // and refund-method rows replace the payment rows here.
            4 -> {
                // Return refund: every value here is fixed to the return case, with no payStatus
                // or exType check.
                ledgerActivity.findViewById<ImageView>(R.id.iv_type).setImageResource(R.mipmap.icon_order_details_003)
                ledgerActivity.findViewById<TextView>(R.id.tv_payment_status).setText("退款成功(退货)")
                ledgerActivity.findViewById<TextView>(R.id.tv_money_type).text = "-￥"
                ledgerActivity.findViewById<TextView>(R.id.tv_money_type).visibility = View.VISIBLE
                // Only the headline strips "-". The actual-refund row below formats the same
                // refundAmount without replace.
                ledgerActivity.findViewById<TextView>(R.id.tv_money).setText(PriceUtil.changeF2Y(data.data.refundAmount.toString()).replace("-", ""))
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_actual_refund).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_actual_refund).setText("￥" + PriceUtil.changeF2Y(data.data.refundAmount.toString()))
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_payment_amount).visibility = View.GONE
                ledgerActivity.findViewById<TextView>(R.id.tv_payment_amount).setText("--")
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_discounted_price).visibility = View.GONE
                ledgerActivity.findViewById<TextView>(R.id.tv_discounted_price).setText("--")
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_order_amount).visibility = View.GONE
                ledgerActivity.findViewById<TextView>(R.id.tv_order_amount).setText("--")
                // The details row always shows for returns: "退货", goodsNumChange, "件，应退" and the
                // formatted amountChange.
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_order_details).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_order_details_one).setText("退货")
                ledgerActivity.findViewById<TextView>(R.id.tv_number).setText(data.data.goodsNumChange.toString())
                ledgerActivity.findViewById<TextView>(R.id.tv_order_details_two).setText("件，应退")
                ledgerActivity.findViewById<TextView>(R.id.tv_amount).setText("￥" + PriceUtil.changeF2Y(data.data.amountChange.toString()))
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_business_name).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_business_name).setText(data.data?.merchantName.toString())
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_store_name).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_store_name).setText(data.data?.shopName.toString())
                // The payment-method and payment-number rows are hidden with "--". The
                // refund-method row takes its text from payType through getType.
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_payment_method).visibility = View.GONE
                ledgerActivity.findViewById<TextView>(R.id.tv_payment_method).setText("--")
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_refund_method).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_refund_method).setText(ledgerActivity.getType(data.data.payType))
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_order_type).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_order_type).setText(ledgerActivity.getOrderType(data.data?.orderType))
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_order_number).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_order_number).setText(data.data?.orderNo.toString())
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_transaction_hour).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_transaction_hour).setText(data.data?.createTime.toString())
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_operator).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_operator).setText(if (TextUtils.isEmpty(data.data?.createUserName)) "--" else data.data?.createUserName)
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_payment_number).visibility = View.GONE
                ledgerActivity.findViewById<TextView>(R.id.tv_payment_number).setText("--")
                // The original-order row is shown only in payModes 4 and 3.
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_original_order_number).visibility = View.VISIBLE
                // The original order number row shows "--" when reOrderNo is null or its text is empty.
                ledgerActivity.findViewById<TextView>(R.id.tv_original_order_number).setText(if (TextUtils.isEmpty(data.data.reOrderNo?.toString())) "--" else data.data.reOrderNo.toString())
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_sales_order_numbe).visibility = View.VISIBLE
                // The second number row is hidden before the try block. If the block throws before
                // reaching its visibility line, the row stays hidden.
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_sales_order_numbe1).visibility = View.GONE
                ledgerActivity.findViewById<TextView>(R.id.tv_after_sales_order_numbe).setText("退款单号")
                // The first reOrderDetail entry fills the first row, and a second entry, if there
                // is one, fills the second. An exception leaves the rows as they were set just
                // above.
                try {
                    ledgerActivity.findViewById<TextView>(R.id.tv_refund_order_number).setText(if (CollectionUtils.isNotEmpty(data.data.reOrderDetail)) data.data.reOrderDetail?.get(0)?.reOrderNo else "--")
                    ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_sales_order_numbe1).visibility = if (CollectionUtils.isNotEmpty(data.data.reOrderDetail) && data.data.reOrderDetail?.size!! >= 2) View.VISIBLE else View.GONE
                    ledgerActivity.findViewById<TextView>(R.id.tv_refund_order_number1).setText(if (CollectionUtils.isNotEmpty(data.data.reOrderDetail) && data.data.reOrderDetail?.size!! >= 2) data.data.reOrderDetail?.get(1)?.reOrderNo else "--")
                } catch (e: Exception) {
                }
                // These icon checks read back the text the try block above has just set. They must
                // run after it. Each icon is shown only when ledgerActivity.click is set and the
                // bound text is neither empty nor "--".
                ledgerActivity.findViewById<ImageView>(R.id.iv_refund_order_number).visibility = if (ledgerActivity.click && (!TextUtils.isEmpty(ledgerActivity.findViewById<TextView>(R.id.tv_refund_order_number).text.toString())) && ledgerActivity.findViewById<TextView>(R.id.tv_refund_order_number).text.toString() != "--") View.VISIBLE else View.GONE
                ledgerActivity.findViewById<ImageView>(R.id.iv_refund_order_number1).visibility = if (ledgerActivity.click && (!TextUtils.isEmpty(ledgerActivity.findViewById<TextView>(R.id.tv_refund_order_number1).text.toString())) && ledgerActivity.findViewById<TextView>(R.id.tv_refund_order_number1).text.toString() != "--") View.VISIBLE else View.GONE
                // tv_payment_number was set to "--" unconditionally earlier in this branch, so
                // this condition is false here and the icon always ends hidden for payMode 4.
                ledgerActivity.findViewById<ImageView>(R.id.iv_payment_number).visibility = if (ledgerActivity.click && (!TextUtils.isEmpty(ledgerActivity.findViewById<TextView>(R.id.tv_payment_number).text.toString())) && ledgerActivity.findViewById<TextView>(R.id.tv_payment_number).text.toString() != "--") View.VISIBLE else View.GONE
                // Returns never show the after-sale tag or the refund button.
                ledgerActivity.findViewById<ShapeTextView>(R.id.tv_order_after_sale).visibility = View.GONE
                ledgerActivity.findViewById<ShapeButton>(R.id.sb_refund).visibility = View.GONE
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_remark).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_remark).setText(if (!TextUtils.isEmpty(data.data?.refundNote)) data.data?.refundNote else if (TextUtils.isEmpty(data.data?.remark)) "--" else data.data?.remark)
                // The goods header and divider are shown for returns, as in payMode 5.
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_goods_bt).visibility = View.VISIBLE
                ledgerActivity.findViewById<View>(R.id.line).visibility = View.VISIBLE
                if (CollectionUtils.isNotEmpty(goodsList)) {
                    ledgerActivity.findViewById<LinearLayout>(R.id.ll_order_goods).visibility = View.VISIBLE
                    ledgerActivity.ledgerGoodsDetailsAdapter?.setList(goodsList)
                    ledgerActivity.findViewById<TextView>(R.id.tv_goods_num).setText("总计" + num + "件商品，合计")
                    ledgerActivity.findViewById<TextView>(R.id.tv_goods_total).setText("￥" + PriceUtil.changeF2Y(freight.toString()))
                } else {
                    ledgerActivity.findViewById<LinearLayout>(R.id.ll_order_goods).visibility = View.GONE
                }
                if (CollectionUtils.isNotEmpty(beforeSalesList)) {
                    ledgerActivity.findViewById<LinearLayout>(R.id.ll_before_exchange).visibility = View.VISIBLE
                    ledgerActivity.beforeSaleGoodsAdapter?.setList(beforeSalesList)
                    ledgerActivity.findViewById<TextView>(R.id.tv_before_exchange_num).text = "总计" + beforeNum + "件商品，合计"
                    ledgerActivity.findViewById<TextView>(R.id.tv_before_exchange_total).text = "￥" + PriceUtil.changeF2Y(freight1.toString())
                } else {
                    ledgerActivity.findViewById<LinearLayout>(R.id.ll_before_exchange).visibility = View.GONE
                }
                if (CollectionUtils.isNotEmpty(afterSalesList)) {
                    ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_exchange).visibility = View.VISIBLE
                    ledgerActivity.afterSalesledgerGoodsDetailsAdapter?.setList(afterSalesList)
                    ledgerActivity.findViewById<TextView>(R.id.tv_after_exchange_num).text = "总计" + afterNum + "件商品，合计"
                    ledgerActivity.findViewById<TextView>(R.id.tv_after_exchange_total).text = "￥" + PriceUtil.changeF2Y(freight2.toString())
                } else {
                    ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_exchange).visibility = View.GONE
                }
            }
            // payStatus 5 is a partial refund shown from partialRefundAmount. payStatus 2 is a
            // full refund shown from refundAmount. Any other status leaves the headline icon,
            // label and amount as they were.
            3 -> {
                // Only the header icon, label, sign, amount and actual-refund row depend on
                // payStatus. Everything after this inner `when` is the same for every status.
                when (data.data?.payStatus) {
                    // Partial refund: partialRefundAmount feeds the headline with "-" stripped and
                    // the actual-refund row without stripping.
                    5 -> {
                        ledgerActivity.findViewById<ImageView>(R.id.iv_type).setImageResource(R.mipmap.icon_order_details_003)
                        ledgerActivity.findViewById<TextView>(R.id.tv_payment_status).setText("退款成功(部分)")
                        // tv_money_type gets "-￥" for both refund statuses, matching payMode 4.
                        ledgerActivity.findViewById<TextView>(R.id.tv_money_type).text = "-￥"
                        ledgerActivity.findViewById<TextView>(R.id.tv_money).text = PriceUtil.changeF2Y(data.data.partialRefundAmount.toString()).replace("-", "")
                        ledgerActivity.findViewById<LinearLayout>(R.id.ll_actual_refund).visibility = View.VISIBLE
                        ledgerActivity.findViewById<TextView>(R.id.tv_actual_refund).text = "￥" + PriceUtil.changeF2Y(data.data.partialRefundAmount.toString())
                    }
                    // Full refund: the same four views as status 5, filled from refundAmount
                    // instead.
                    2 -> {
                        ledgerActivity.findViewById<ImageView>(R.id.iv_type).setImageResource(R.mipmap.icon_order_details_003)
                        ledgerActivity.findViewById<TextView>(R.id.tv_payment_status).setText("退款成功(全部)")
                        ledgerActivity.findViewById<TextView>(R.id.tv_money_type).text = "-￥"
                        ledgerActivity.findViewById<TextView>(R.id.tv_money).text = PriceUtil.changeF2Y(data.data.refundAmount.toString()).replace("-", "")
                        ledgerActivity.findViewById<LinearLayout>(R.id.ll_actual_refund).visibility = View.VISIBLE
                        ledgerActivity.findViewById<TextView>(R.id.tv_actual_refund).text = "￥" + PriceUtil.changeF2Y(data.data.refundAmount.toString())
                    }
                }
                // The payment, discount and order-amount rows are hidden with "--" as in payMode
                // 4. Unlike payMode 4, the order-details row is hidden too.
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_payment_amount).visibility = View.GONE
                ledgerActivity.findViewById<TextView>(R.id.tv_payment_amount).setText("--")
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_discounted_price).visibility = View.GONE
                ledgerActivity.findViewById<TextView>(R.id.tv_discounted_price).setText("--")
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_order_amount).visibility = View.GONE
                ledgerActivity.findViewById<TextView>(R.id.tv_order_amount).setText("--")
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_order_details).visibility = View.GONE
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_business_name).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_business_name).setText(data.data?.merchantName.toString())
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_store_name).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_store_name).setText(data.data?.shopName.toString())
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_payment_method).visibility = View.GONE
                ledgerActivity.findViewById<TextView>(R.id.tv_payment_method).setText("--")
                // The refund method is shown from payType through getType, while the
                // payment-method and payment-number rows stay hidden.
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_refund_method).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_refund_method).setText(ledgerActivity.getType(data.data.payType))
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_order_type).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_order_type).setText(ledgerActivity.getOrderType(data.data?.orderType))
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_order_number).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_order_number).setText(data.data?.orderNo.toString())
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_transaction_hour).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_transaction_hour).setText(data.data?.createTime.toString())
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_operator).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_operator).setText(if (TextUtils.isEmpty(data.data?.createUserName)) "--" else data.data?.createUserName)
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_payment_number).visibility = View.GONE
                ledgerActivity.findViewById<TextView>(R.id.tv_payment_number).setText("--")
                // The original order number follows payMode 4's rule: "--" when reOrderNo is null
                // or its text is empty.
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_original_order_number).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_original_order_number).setText(if (TextUtils.isEmpty(data.data.reOrderNo?.toString())) "--" else data.data.reOrderNo.toString())
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_sales_order_numbe).visibility = View.VISIBLE
                // The refund order numbers below use the same two-row rule as in the other modes.
                ledgerActivity.findViewById<TextView>(R.id.tv_after_sales_order_numbe).setText("退款单号")
                try {
                    ledgerActivity.findViewById<TextView>(R.id.tv_refund_order_number).setText(if (CollectionUtils.isNotEmpty(data.data.reOrderDetail)) data.data.reOrderDetail?.get(0)?.reOrderNo else "--")
                    ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_sales_order_numbe1).visibility = if (CollectionUtils.isNotEmpty(data.data.reOrderDetail) && data.data.reOrderDetail?.size!! >= 2) View.VISIBLE else View.GONE
                    ledgerActivity.findViewById<TextView>(R.id.tv_refund_order_number1).setText(if (CollectionUtils.isNotEmpty(data.data.reOrderDetail) && data.data.reOrderDetail?.size!! >= 2) data.data.reOrderDetail?.get(1)?.reOrderNo else "--")
                } catch (e: Exception) {
                }
                // Refunds show neither the after-sale tag nor the refund button.
                ledgerActivity.findViewById<ShapeTextView>(R.id.tv_order_after_sale).visibility = View.GONE
                ledgerActivity.findViewById<ShapeButton>(R.id.sb_refund).visibility = View.GONE
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_remark).visibility = View.VISIBLE
                ledgerActivity.findViewById<TextView>(R.id.tv_remark).setText(if (!TextUtils.isEmpty(data.data?.refundNote)) data.data?.refundNote else if (TextUtils.isEmpty(data.data?.remark)) "--" else data.data?.remark)
                // The goods header and divider are hidden in this mode. The goods, before-exchange
                // and after-exchange sections below can still be shown.
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_goods_bt).visibility = View.GONE
                ledgerActivity.findViewById<View>(R.id.line).visibility = View.GONE
                if (CollectionUtils.isNotEmpty(goodsList)) {
                    ledgerActivity.findViewById<LinearLayout>(R.id.ll_order_goods).visibility = View.VISIBLE
                    ledgerActivity.ledgerGoodsDetailsAdapter?.setList(goodsList)
                    ledgerActivity.findViewById<TextView>(R.id.tv_goods_num).setText("总计" + num + "件商品，合计")
                    ledgerActivity.findViewById<TextView>(R.id.tv_goods_total).setText("￥" + PriceUtil.changeF2Y(freight.toString()))
                } else {
                    ledgerActivity.findViewById<LinearLayout>(R.id.ll_order_goods).visibility = View.GONE
                }
                if (CollectionUtils.isNotEmpty(beforeSalesList)) {
                    ledgerActivity.findViewById<LinearLayout>(R.id.ll_before_exchange).visibility = View.VISIBLE
                    ledgerActivity.beforeSaleGoodsAdapter?.setList(beforeSalesList)
                    ledgerActivity.findViewById<TextView>(R.id.tv_before_exchange_num).text = "总计" + beforeNum + "件商品，合计"
                    ledgerActivity.findViewById<TextView>(R.id.tv_before_exchange_total).text = "￥" + PriceUtil.changeF2Y(freight1.toString())
                } else {
                    ledgerActivity.findViewById<LinearLayout>(R.id.ll_before_exchange).visibility = View.GONE
                }
                if (CollectionUtils.isNotEmpty(afterSalesList)) {
                    ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_exchange).visibility = View.VISIBLE
                    ledgerActivity.afterSalesledgerGoodsDetailsAdapter?.setList(afterSalesList)
                    ledgerActivity.findViewById<TextView>(R.id.tv_after_exchange_num).text = "总计" + afterNum + "件商品，合计"
                    ledgerActivity.findViewById<TextView>(R.id.tv_after_exchange_total).text = "￥" + PriceUtil.changeF2Y(freight2.toString())
                } else {
                    ledgerActivity.findViewById<LinearLayout>(R.id.ll_after_exchange).visibility = View.GONE
                }
            }
        }
        // The mall-order block depends only on orderType and is applied after the payMode layout.
        // orderType 3 shows it, and any other value hides both the mall section and the freight
        // row.
        if (data.data?.orderType == 3) {
            ledgerActivity.findViewById<LinearLayout>(R.id.ll_mall_order).visibility = View.VISIBLE
            // logisticsType is compared as the string "0" for home delivery. Any other value,
            // including null, takes the in-store pickup layout.
            if (data.data?.logisticsType == "0") {
                // The freight read here is the response's own freight field. It is not the local
                // freight variable that holds the order-goods total.
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_freight).visibility = View.VISIBLE
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_mall_three).visibility = View.VISIBLE
                // The freight row and the third mall row are shown only for home delivery. Pickup
                // hides both.
                ledgerActivity.findViewById<TextView>(R.id.tv_freight).text = "￥" + PriceUtil.changeF2Y(data.data?.freight)
                ledgerActivity.findViewById<TextView>(R.id.tv_distribution_mode).text = "快递到家"
                ledgerActivity.findViewById<TextView>(R.id.tv_mall_noe).text = "收货人"
                // reviceName and revicePhone are set as they are. A null value shows as empty,
                // because TextView treats null text as empty.
                ledgerActivity.findViewById<TextView>(R.id.tv_mall_noe_value).text = data.data?.reviceName
                ledgerActivity.findViewById<TextView>(R.id.tv_mall_two).text = "收货手机"
                ledgerActivity.findViewById<TextView>(R.id.tv_mall_two_value).text = data.data?.revicePhone
                // The address is districtStr followed directly by addr, with no separator between
                // them.
                ledgerActivity.findViewById<TextView>(R.id.tv_mall_three_value).text = data.data?.districtStr.toString() + data.data?.addr
            } else {
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_freight).visibility = View.GONE
                ledgerActivity.findViewById<LinearLayout>(R.id.ll_mall_three).visibility = View.GONE
                // Pickup reuses the first two mall rows for extractionTime and extractionPhone.
                // The row captions are not rewritten in this branch.
                ledgerActivity.findViewById<TextView>(R.id.tv_distribution_mode).text = "到店自提"
                // A null extractionTime or extractionPhone likewise leaves the value empty.
                ledgerActivity.findViewById<TextView>(R.id.tv_mall_noe_value).text = data.data?.extractionTime
                ledgerActivity.findViewById<TextView>(R.id.tv_mall_two_value).text = data.data?.extractionPhone
            }
            // This runs after every payMode branch, so for a mall order whose status is the string
            // "5" it hides the refund button even where a branch above made it visible. Keep it
            // after the payMode `when`, or the branch would show the button again.
            if (data.data?.status == "5") ledgerActivity.findViewById<ShapeButton>(R.id.sb_refund).visibility = View.GONE
        } else {
            // ll_mall_three is not touched here. It keeps the visibility it had before.
            ledgerActivity.findViewById<LinearLayout>(R.id.ll_mall_order).visibility = View.GONE
            // Every non-mall order ends with the freight row hidden, whatever logisticsType holds.
            ledgerActivity.findViewById<LinearLayout>(R.id.ll_freight).visibility = View.GONE
        }
    }
}
