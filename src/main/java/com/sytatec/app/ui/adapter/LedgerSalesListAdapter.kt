/*
 * Renders one order per row of the turnover list. convert maps payType to an icon, orderType to a
 * source label through getOrderType, and payStatus to a status text plus the price's colour and
 * sign. It then shows a separate badge for refunds or for isPosa values 4 and 1. Each mapping has
 * a fallback, so unknown codes give a default icon, an empty source, or "--". Any exception is
 * dropped, and the row keeps whatever was set before it.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.model.SalesListBean
import com.sytatec.app.other.PriceUtil

class LedgerSalesListAdapter : BaseQuickAdapter<SalesListBean, BaseViewHolder>(R.layout.ledger_turnover_list_item_layout) {


    override fun convert(
        helper: BaseViewHolder, item: SalesListBean
    ) {
        try {
            helper.setText(R.id.tv_order_num, item.orderNo)

            // A null or unknown payType falls back to the same icon as 100.
            var icon = when (item.payType) {
                100 -> R.mipmap.img_xj
                10 -> R.mipmap.img_wx
                200 -> R.mipmap.img_zh
                21 -> R.mipmap.img_zfb
                6 -> R.mipmap.img_vip
                23 -> R.mipmap.img_ysf
                else -> R.mipmap.img_xj
            }

            helper.setImageResource(R.id.iv_order_icon, icon)

            helper.setText(R.id.tv_order_num, item.orderNo)
                .setText(R.id.tv_time, item.createTime)
                .setText(R.id.tv_order_source, getOrderType(item.orderType))


            // The when both styles tv_price and yields the status text. Only statuses 2 and 5 turn
            // the price red and add a minus; for example, payStatus 5 with payAmount 1500 shows
            // "-" before changeF2Y("1500").
            val status = when (item.payStatus) {
                0 -> {// 待付款
                    helper.setTextColorRes(R.id.tv_price, R.color.black_333333)
                    helper.setText(R.id.tv_price, PriceUtil.changeF2Y(item.payAmount.toString()))
                    "未支付"
                }

                1 -> {//正常
                    helper.setTextColorRes(R.id.tv_price, R.color.black_333333)
                    helper.setText(R.id.tv_price, PriceUtil.changeF2Y(item.payAmount.toString()))
                    "收款成功"
                }

                2 -> {//退款成功
                    helper.setTextColorRes(R.id.tv_price, R.color.red_FD695D)
                    helper.setText(R.id.tv_price, "-${PriceUtil.changeF2Y(item.payAmount.toString())}")
                    "已退款"
                }

                3 -> {// 待收款
                    helper.setTextColorRes(R.id.tv_price, R.color.black_333333)
                    helper.setText(R.id.tv_price, PriceUtil.changeF2Y(item.payAmount.toString()))
                    "收款中"
                }

                4 -> {// 收款失败
                    helper.setTextColorRes(R.id.tv_price, R.color.black_333333)
                    helper.setText(R.id.tv_price, PriceUtil.changeF2Y(item.payAmount.toString()))
                    "收款失败"
                }

                5 -> {// 部分退款
                    helper.setTextColorRes(R.id.tv_price, R.color.red_FD695D)
                    helper.setText(R.id.tv_price, "-${PriceUtil.changeF2Y(item.payAmount.toString())}")
                    "部分退款"
                }

                9 -> {// 已关闭
                    helper.setTextColorRes(R.id.tv_price, R.color.black_333333)
                    helper.setText(R.id.tv_price, PriceUtil.changeF2Y(item.payAmount.toString()))
                    "已关闭"
                }

                else -> {
                    // A null or unrecognised payStatus shows "--" for both the amount and the
                    // status.
                    helper.setTextColorRes(R.id.tv_price, R.color.black_333333)
                    helper.setText(R.id.tv_price, "--")
                    "--"
                }
            }

            helper.setText(R.id.tv_order_status, status)
            // The badge shows only for a refund (hasRefund true, with null counting as false) or
            // an isPosa of 4 or 1.
            val flag = (item.hasRefund == true) || (item.isPosa == 4) || (item.isPosa == 1)
            // The flag and statusName below are true or non-empty in exactly the same cases, so a
            // visible badge always has text. For example, hasRefund null with isPosa 1 shows the
            // badge with the exchange label.
            helper.setGone(R.id.tv_status, !flag)

            // hasRefund takes precedence over isPosa, so a refunded order that is also 4 or 1 is
            // labelled as a refund.
            val statusName = if (item.hasRefund == true) {
                "退款"
            } else {
                // Only reached when hasRefund is false or null.
                when (item.isPosa) {
                    4 -> {
                        "退货"
                    }

                    1 -> {
                        "换货"
                    }

                    else -> {
                        ""
                    }
                }
            }

            helper.setText(R.id.tv_status, statusName)


        } catch (e: Exception) {
        }
    }

    /**
     * Maps orderType codes 1 to 4 to source labels. Null or any other value gives an empty string,
     * which leaves tv_order_source blank.
     */
    fun getOrderType(type: Int?): String {
        return when (type) {
            1 -> "线下收银"
            2 -> "退换货"
            3 -> "线上商城"
            4 -> "会员充值"

            else -> {
                ""
            }
        }
    }

}
