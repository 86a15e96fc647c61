/*
 * Shows one shop's transaction totals for a single day, split into scan, cash and three further
 * groups (sy, tk, mall). The start method puts the shop id into the intent, and initView reads it
 * back and writes today's date into tv_time. That TextView is the shared state: every request
 * takes its date from tv_time. A successful response then rewrites tv_time and fills every amount
 * view. Pull-to-refresh and the title bar's date picker both end in initData, so the date shown
 * must be in place before any request is made.
 */
package com.sytatec.app.ui.activity

import android.content.Context
import android.content.Intent
import android.text.Html
import android.widget.ImageView
import android.widget.TextView

import cn.hutool.core.date.DateUtil

import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.annotation.DateMode
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.hjq.bar.TitleBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sytatec.app.R
import com.sytatec.app.aop.Log
import com.sytatec.app.app.AppActivity
import com.sytatec.app.http.api.SummaryTransactionAmountsApi
import com.sytatec.app.http.model.HttpData
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.other.TimeUtils
import com.sytatec.app.ui.popup.TipsPopupView

import okhttp3.Call

import org.jetbrains.anko.sdk27.coroutines.onClick

class SummaryTransactionAmountsActivity : AppActivity() {

    /**
     * Holds the shop id read from the intent in initView; each request sends it unchanged.
     */
    var shopId = ""

    companion object {

        @Log
        fun start(context: Context, shopId: String?) {
            val intent = Intent(context, SummaryTransactionAmountsActivity::class.java)
            intent.putExtra("shopId", shopId)
            context.startActivity(intent)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_summary_transaction_amounts
    }

    override fun initView() {
        setRightTitle("选择日期")
        // This must run before any request, because getSummaryTransactionAmounts sends shopId as
        // it stands at call time.
        shopId = intent.getStringExtra("shopId").toString()
        // Html.fromHtml renders the bold label in front of the plain explanation text, all in one
        // colour.
        findViewById<TextView>(R.id.tv_sacn_cash_return_tips).text = Html.fromHtml("<font color=#333333><b><tt>扫码与现金的退款：</tt>" +
                "</b>仅包含部分与全部退款金额，退换货退款的金额在退换货中统计</font>")
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).run {
            // With load-more off, only a pull-down gesture reaches the listener below.
            setEnableLoadMore(false)
        }
        // DateUtil.today() gives a dash-separated year-month-day string. TimeUtils.addStartHour
        // later receives the text exactly as tv_time holds it.
        findViewById<ShapeTextView>(R.id.tv_time).text = DateUtil.today()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A pull-down fetches again for whatever date tv_time currently shows.
                initData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Loading more is disabled on this page
            }
        })
    }

    override fun initData() {
        getSummaryTransactionAmounts()
    }

    override fun addClick() {
        findViewById<ImageView>(R.id.tv_turnover_question).onClick {
            showTipsDislog("营业额", "营业额=扫码金额+现金金额", "统计扫码与手动充值两种方式的充值笔数与金额（手动充值在当天结算金额中不统计）")
        }
        findViewById<ImageView>(R.id.tv_scan_question).onClick {
            showTipsDislog("扫码金额", "扫码金额=会员充值+增价换货+普通支付-退货-减价换货-退款", "")
        }
        findViewById<ImageView>(R.id.tv_cash_question).onClick {
            showTipsDislog("现金金额", "现金金额=会员充值+增价换货+普通支付-退货-减价换货-退款", "")
        }
    }

    /**
     * Builds one GET request from shopId and the tv_time text passed through
     * TimeUtils.addStartHour. The loading dialog is shown for the duration of the call, and the
     * views are filled only on success.
     */
    private fun getSummaryTransactionAmounts(){
        EasyHttp.get(this)
            .api(
                SummaryTransactionAmountsApi(
                    shopId,
                    TimeUtils.addStartHour(findViewById<ShapeTextView>(R.id.tv_time).text.toString())
                )
            )
            .request(object : HttpCallback<HttpData<SummaryTransactionAmountsApi.Bean>>(this){
                override fun onStart(call: Call) {
                    showDialog()
                }

                // The callback ends here after success or failure. It closes the dialog and stops
                // both refresh states, so the pull-down spinner never stays open.
                override fun onEnd(call: Call) {
                    hideDialog()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                }

                override fun onSucceed(result: HttpData<SummaryTransactionAmountsApi.Bean>) {
                    // The server's dayStr replaces the shown date, so the next pull-down uses that
                    // value. If data is null the text is set to null.
                    findViewById<ShapeTextView>(R.id.tv_time).text = result.data?.dayStr
                    // Each amount goes through toString() before PriceUtil.changeF2Y. A null
                    // field, or null data, therefore reaches changeF2Y as the text "null".
                    findViewById<TextView>(R.id.tv_turnover).text = PriceUtil.changeF2Y(result.data?.tradeTotal.toString())
                    findViewById<TextView>(R.id.tv_transaction_fees).text = PriceUtil.changeF2Y(result.data?.serviceCharge.toString())
                    findViewById<TextView>(R.id.tv_settlement_amount).text = PriceUtil.changeF2Y(result.data?.settleAmount.toString())
                    // The count is shown raw and the amount formatted, joined by a slash. For
                    // example, scanNum 3 gives "3/" followed by the changeF2Y output for
                    // scanMoney.
                    findViewById<TextView>(R.id.tv_scan_price_nums).text = "${result.data?.scanNum}/${PriceUtil.changeF2Y(result.data?.scanMoney.toString())}"
                    findViewById<TextView>(R.id.tv_scan_ordinary_payment).text = PriceUtil.changeF2Y(result.data?.scanOtherMoney.toString())
                    findViewById<TextView>(R.id.tv_scan_member_recharge).text = PriceUtil.changeF2Y(result.data?.scanRechargeMoney.toString())
                    findViewById<TextView>(R.id.tv_scan_refund).text = PriceUtil.changeF2Y(result.data?.scanRefund.toString())
                    // Cash uses the same count/amount layout and the same three breakdown lines as
                    // scan above.
                    findViewById<TextView>(R.id.tv_cash_price_nums).text = "${result.data?.cashNum}/${PriceUtil.changeF2Y(result.data?.cashMoney.toString())}"
                    findViewById<TextView>(R.id.tv_cash_ordinary_payment).text = PriceUtil.changeF2Y(result.data?.cashOtherMoney.toString())
                    findViewById<TextView>(R.id.tv_cash_member_recharge).text = PriceUtil.changeF2Y(result.data?.cashRechargeMoney.toString())
                    findViewById<TextView>(R.id.tv_cash_refund).text = PriceUtil.changeF2Y(result.data?.cashRefund.toString())
                    // The sy, tk and mall groups each show a total, receipts, card-balance
                    // consumption, discount and refund. Only the sy group adds separate scan and
                    // cash lines.
                    findViewById<TextView>(R.id.tv_sy_total).text = PriceUtil.changeF2Y(result.data?.syTotalMoney.toString())
                    findViewById<TextView>(R.id.tv_sy_amount_receipts).text = PriceUtil.changeF2Y(result.data?.syMoney.toString())
                    findViewById<TextView>(R.id.tv_sy_card_balance_consumption).text = PriceUtil.changeF2Y(result.data?.syMemMoney.toString())
                    findViewById<TextView>(R.id.tv_sy_scan).text = PriceUtil.changeF2Y(result.data?.syScanMoney.toString())
                    findViewById<TextView>(R.id.tv_sy_cash).text = PriceUtil.changeF2Y(result.data?.syCashMoney.toString())
                    findViewById<TextView>(R.id.tv_sy_discounted_price).text = PriceUtil.changeF2Y(result.data?.syDisMoney.toString())
                    findViewById<TextView>(R.id.tv_sy_amount_return).text = PriceUtil.changeF2Y(result.data?.syRefundMoney.toString())
                    findViewById<TextView>(R.id.tv_tk_total).text = PriceUtil.changeF2Y(result.data?.bsTotalMoney.toString())
                    findViewById<TextView>(R.id.tv_tk_amount_receipts).text = PriceUtil.changeF2Y(result.data?.bsMoney.toString())
                    findViewById<TextView>(R.id.tv_tk_card_balance_consumption).text = PriceUtil.changeF2Y(result.data?.bsMemMoney.toString())
                    findViewById<TextView>(R.id.tv_tk_discounted_price).text = PriceUtil.changeF2Y(result.data?.bsDisMoney.toString())
                    findViewById<TextView>(R.id.tv_tk_amount_return).text = PriceUtil.changeF2Y(result.data?.bsRefundMoney.toString())
                    findViewById<TextView>(R.id.tv_mall_total).text = PriceUtil.changeF2Y(result.data?.mallTotalMoney.toString())
                    findViewById<TextView>(R.id.tv_mall_amount_receipts).text = PriceUtil.changeF2Y(result.data?.mallMoney.toString())
                    findViewById<TextView>(R.id.tv_mall_card_balance_consumption).text = PriceUtil.changeF2Y(result.data?.mallMemMoney.toString())
                    findViewById<TextView>(R.id.tv_mall_discounted_price).text = PriceUtil.changeF2Y(result.data?.mallDisMoney.toString())
                    findViewById<TextView>(R.id.tv_mall_amount_return).text = PriceUtil.changeF2Y(result.data?.mallRefundMoney.toString())
                }
            })
    }

    /**
     * isDestroyOnDismiss(true) means each tap builds a new TipsPopupView. The scan and cash tips
     * pass an empty contentTwo.
     */
    private fun showTipsDislog(title: String,contentOne: String,contentTwo: String){
        XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .asCustom(TipsPopupView(this,title,contentOne,contentTwo))
            .show()
    }

    /**
     * The parent handler runs first, and then the date picker opens, writing into the tv_time
     * view.
     */
    override fun onRightClick(titleBar: TitleBar?) {
        super.onRightClick(titleBar)
        showSelectTime(findViewById<ShapeTextView>(R.id.tv_time))
    }

    private fun showSelectTime(tvTime: TextView?){
        val picker = DatePicker(this)
        // Sets the picker body width to 240 through setBodyWidth.
        picker.setBodyWidth(240)
        val wheelLayout = picker.wheelLayout
        wheelLayout.setDateMode(DateMode.YEAR_MONTH_DAY)
        wheelLayout.setDateLabel("年", "月", "日")
        // The range ends today, so a future day cannot be chosen. It starts at
        // DateEntity.yearOnFuture(-3).
        wheelLayout.setRange(DateEntity.yearOnFuture(-3), DateEntity.today())
        // The picker always opens on today, not on the date currently shown in tv_time.
        wheelLayout.setDefaultValue(DateEntity.today())
        picker.setOnDatePickedListener(object : OnDatePickedListener{
            override fun onDatePicked(year: Int, month: Int, day: Int) {
                // Month and day go through PriceUtil.addZero before being joined with dashes in
                // year-month-day order.
                tvTime?.text = "$year-${PriceUtil.addZero(month)}-${PriceUtil.addZero(day)}"
                // Changing the date fetches again at once. The response's dayStr then overwrites
                // this text.
                initData()
            }
        })
        picker.show()
    }
}
