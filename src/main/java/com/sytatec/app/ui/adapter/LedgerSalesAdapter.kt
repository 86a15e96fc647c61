/*
 * Shows one sales record per row in item_ledger_sales, with three tappable tabs whose highlight
 * and figures follow the record's type. The init block registers the tabs for child clicks.
 * convert sets the time and the total, then handles type 1, 2 or 3. For each it picks a
 * background, styles the tabs through setTextBold, and fills the payment-method and refund views
 * from the sy-, ex- or mall-prefixed fields.
 */
package com.sytatec.app.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.LedgerSalesApi
import com.sytatec.app.other.PriceUtil

class LedgerSalesAdapter :
    BaseQuickAdapter<LedgerSalesApi.Bean.Record, BaseViewHolder>(R.layout.item_ledger_sales) {

    init {
        // Taps on the three tab views go to any OnItemChildClickListener set on the adapter, not
        // to the row click.
        addChildClickViewIds(R.id.tv_one_hour, R.id.tv_two_hours, R.id.tv_three_hours)
    }

    override fun convert(
        helper: BaseViewHolder, item: LedgerSalesApi.Bean.Record
    ) {
        // An exception ends binding where it is thrown and is dropped, so the row keeps whatever
        // was set before it.
        try {
            // The total reaches PriceUtil.changeF2Y as the toString() of saleTotalAmount, so a
            // null amount arrives as the text "null".
            helper.setText(R.id.tv_time, item?.createTime)
                .setText(R.id.tv_price, "销售额：${PriceUtil.changeF2Y(item?.saleTotalAmount.toString())}")

            // Each branch sets all three tabs' weight and colour, not just the selected one,
            // because recycled holders still carry the previous row's styling. A type other than
            // 1, 2 or 3 sets nothing beyond the time and the total.
            when (item?.type) {
                1 -> {
                    helper.setBackgroundResource(R.id.cl_root, R.mipmap.img_ledger_bg_one)
                    val oneHour = helper.getView<TextView>(R.id.tv_one_hour)
                    val twoHours = helper.getView<TextView>(R.id.tv_two_hours)
                    val three = helper.getView<TextView>(R.id.tv_three_hours)
                    setTextBold(oneHour, true)
                    setTextBold(twoHours, false)
                    setTextBold(three, false)
                    helper.setTextColorRes(R.id.tv_one_hour, R.color.blue_1F9EFF)
                    helper.setTextColorRes(R.id.tv_two_hours, R.color.black_333333)
                    helper.setTextColorRes(R.id.tv_three_hours, R.color.black_333333)
                    // Type 1 reads the sy-prefixed fields: money goes through changeF2Y and counts
                    // are shown as plain text. The refund line reads "<count>笔 <amount>元"; for
                    // example, syRefundNum 2 gives "2笔 " followed by the formatted money and "元".
                    helper.setText(R.id.tv_code_price, PriceUtil.changeF2Y(item?.syScanMoney.toString()))
                        .setText(R.id.tv_cash_price, PriceUtil.changeF2Y(item?.syCashMoney.toString()))
                        .setText(R.id.tv_banlance_price, PriceUtil.changeF2Y(item?.syMemMoney.toString()))
                        .setText(R.id.tv_code_num, item?.syScanNum.toString())
                        .setText(R.id.tv_cash_num, item?.syCashNum.toString())
                        .setText(R.id.tv_banlance_num, item?.syMemNum.toString())
                        .setText(
                            R.id.tv_return, "${item?.syRefundNum?.toString()}笔 ${PriceUtil.changeF2Y(item?.syRefundMoney?.toString())}元"
                        )
                }

                2 -> {

                    helper.setBackgroundResource(R.id.cl_root, R.mipmap.img_ledger_bg_two)
                    val oneHour = helper.getView<TextView>(R.id.tv_one_hour)
                    val twoHours = helper.getView<TextView>(R.id.tv_two_hours)
                    val three = helper.getView<TextView>(R.id.tv_three_hours)
                    setTextBold(oneHour, false)
                    setTextBold(twoHours, true)
                    setTextBold(three, false)
                    helper.setTextColorRes(R.id.tv_one_hour, R.color.black_333333)
                    helper.setTextColorRes(R.id.tv_two_hours, R.color.blue_1F9EFF)
                    helper.setTextColorRes(R.id.tv_three_hours, R.color.black_333333)
                    // Type 2 fills the same views from the ex-prefixed fields. The layout stays
                    // fixed and only the data source changes with the selected tab.
                    helper.setText(R.id.tv_code_price, PriceUtil.changeF2Y(item?.exScanMoney.toString()))
                        .setText(R.id.tv_cash_price, PriceUtil.changeF2Y(item?.exCashMoney.toString()))
                        .setText(R.id.tv_banlance_price, PriceUtil.changeF2Y(item?.exMemMoney.toString()))
                        .setText(R.id.tv_code_num, item?.exScanNum.toString())
                        .setText(R.id.tv_cash_num, item?.exCashNum.toString())
                        .setText(R.id.tv_banlance_num, item?.exMemNum.toString()).setText(
                            R.id.tv_return,
                            "${item?.exRefundNum}笔 ${PriceUtil.changeF2Y(item?.exRefundMoney.toString())}元"
                        )
                }

                3 -> {
                    helper.setBackgroundResource(R.id.cl_root, R.mipmap.img_ledger_bg_three)
                    val oneHour = helper.getView<TextView>(R.id.tv_one_hour)
                    val twoHours = helper.getView<TextView>(R.id.tv_two_hours)
                    val three = helper.getView<TextView>(R.id.tv_three_hours)
                    setTextBold(oneHour, false)
                    setTextBold(twoHours, false)
                    setTextBold(three, true)
                    helper.setTextColorRes(R.id.tv_one_hour, R.color.black_333333)
                    helper.setTextColorRes(R.id.tv_two_hours, R.color.black_333333)
                    helper.setTextColorRes(R.id.tv_three_hours, R.color.blue_1F9EFF)
                    // Type 3 does the same with the mall-prefixed fields and highlights the third
                    // tab.
                    helper.setText(R.id.tv_code_price, PriceUtil.changeF2Y(item?.mallScanMoney.toString()))
                        .setText(R.id.tv_cash_price, PriceUtil.changeF2Y(item?.mallCashMoney.toString()))
                        .setText(R.id.tv_banlance_price, PriceUtil.changeF2Y(item?.mallMemMoney.toString()))
                        .setText(R.id.tv_code_num, item?.mallScanNum.toString())
                        .setText(R.id.tv_cash_num, item?.mallCashNum.toString())
                        .setText(R.id.tv_banlance_num, item?.mallMemNum.toString()).setText(
                            R.id.tv_return,
                            "${item?.mallRefundNum?.toString()}笔 ${PriceUtil.changeF2Y(item?.mallRefundMoney?.toString())}元"
                        )
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 加粗TextView
     */
    private fun setTextBold(textView: TextView?, isBold: Boolean) {
        // Any Throwable is caught here, so a styling failure does not reach convert.
        try {
            // A null view is skipped. isFakeBoldText thickens the strokes of the current typeface
            // rather than switching to a bold font.
            textView?.let { tv ->
                tv.paint?.isFakeBoldText = isBold
                // Changing the Paint flag does not schedule a redraw by itself, so the view is
                // invalidated. postInvalidate also works off the UI thread.
                tv.postInvalidate()
            }
        } catch (_: Throwable) {
        }
    }

}
