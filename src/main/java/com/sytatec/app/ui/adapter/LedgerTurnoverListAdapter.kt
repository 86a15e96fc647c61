/*
 * Binds each sales record to one row of the turnover list. A row shows a payment-method icon, the
 * order number and time, an order-source label, a payment-state label with its amount, and a
 * refund or return tag. All binding runs inside one try whose catch ignores every exception, so a
 * throw part way through leaves the later views with whatever the reused holder last showed.
 * getOrderType is the helper that turns the numeric order type into its source label.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.model.SalesListBean
import com.sytatec.app.other.PriceUtil

class LedgerTurnoverListAdapter : BaseQuickAdapter<SalesListBean, BaseViewHolder>(R.layout.ledger_turnover_list_item_layout) {
    override fun convert(holder: BaseViewHolder, item: SalesListBean) {
        try {

            // Picks the icon from payType. Any code other than the six listed, null included,
            // falls back to the same icon as 100.
            holder.setImageResource(
                R.id.iv_order_icon, when (item.payType) {
                    10 -> {//微信
                        R.mipmap.img_wx
                    }
                    21 -> {//支付宝
                        R.mipmap.img_zfb
                    }
                    23 -> {//银联闪付
                        R.mipmap.img_ysf
                    }
                    200 -> {//储值卡
                        R.mipmap.img_zh
                    }
                    100->{//现金
                        R.mipmap.img_xj
                    }
                    6->{//vip
                       R.mipmap.img_vip
                    }
                    else -> {
                        R.mipmap.img_xj
                    }
                }
            )
            // orderNo and createTime are shown exactly as received, with no formatting.
            holder.setText(R.id.tv_order_number, item.orderNo)
            holder.setText(R.id.tv_order_time, item.createTime)
            holder.setText(R.id.tv_order_source, getOrderType(item.orderType))
            // The when on payStatus does two jobs: each branch sets the amount view's color and
            // text as a side effect, then yields the state label that this call writes into
            // tv_order_state.
            holder.setText(
                R.id.tv_order_state, when (item.payStatus) {
                    0 -> {
                        // Every branch sets the color, not only the red ones, because holders are
                        // reused and would otherwise keep the red of an earlier refunded row.
                        holder.setTextColorRes(R.id.tv_interface_turnover, R.color.black_333333)
                        holder.setText(
                            R.id.tv_interface_turnover,
                            PriceUtil.changeF2Y(item.payAmount.toString())
                        )
                        "未支付"
                    }
                    1 -> {
                        holder.setTextColorRes(R.id.tv_interface_turnover, R.color.black_333333)
                        holder.setText(
                            R.id.tv_interface_turnover,
                            PriceUtil.changeF2Y(item.payAmount.toString())
                        )
                        "收款成功"
                    }
                    2 -> {
                        // Status 2 and status 5 are the only states shown in red with a leading
                        // minus, so a payAmount of 1500 here displays as "-" followed by whatever
                        // PriceUtil.changeF2Y returns for "1500".
                        holder.setTextColorRes(R.id.tv_interface_turnover, R.color.red_FD695D)
                        holder.setText(
                            R.id.tv_interface_turnover,
                            "-" + PriceUtil.changeF2Y(item.payAmount.toString())
                        )
                        "已退款"
                    }
                    3 -> {
                        holder.setTextColorRes(R.id.tv_interface_turnover, R.color.black_333333)
                        holder.setText(
                            R.id.tv_interface_turnover,
                            PriceUtil.changeF2Y(item.payAmount.toString())
                        )
                        "收款中"
                    }
                    4 -> {
                        holder.setTextColorRes(R.id.tv_interface_turnover, R.color.black_333333)
                        holder.setText(
                            R.id.tv_interface_turnover,
                            PriceUtil.changeF2Y(item.payAmount.toString())
                        )
                        "收款失败"
                    }
                    5 -> {
                        holder.setTextColorRes(R.id.tv_interface_turnover, R.color.red_FD695D)
                        holder.setText(
                            R.id.tv_interface_turnover,
                            "-" + PriceUtil.changeF2Y(item.payAmount.toString())
                        )
                        "部分退款"
                    }
                    9 -> {
                        holder.setTextColorRes(R.id.tv_interface_turnover, R.color.black_333333)
                        holder.setText(
                            R.id.tv_interface_turnover,
                            PriceUtil.changeF2Y(item.payAmount.toString())
                        )
                        "已关闭"
                    }
                    else -> {
                        // An unknown or null payStatus shows "--" both as the amount and as the
                        // state, so no payAmount is displayed at all.
                        holder.setTextColorRes(R.id.tv_interface_turnover, R.color.black_333333)
                        holder.setText(R.id.tv_interface_turnover, "--")
                        "--"
                    }
                }
            )
            // The tag shows only when hasRefund is true or isPosa is 4 or 1. A null
            // hasRefund counts as not refunded.
            holder.setGone(
                R.id.tv_tag,
                (item.hasRefund != true) && (!(item.isPosa == 4 || item.isPosa == 1))
            )
            // A refund takes precedence over isPosa 4 (退货), which takes precedence over 1 (换货).
            // The empty text is only reached when the tag is hidden.
            holder.setText(
                R.id.tv_tag, if (item.hasRefund == true) {
                    "退款"
                } else {
                    if (item.isPosa == 4) {
                        "退货"
                    } else {
                        if (item.isPosa == 1) {
                            "换货"
                        } else {
                            ""
                        }
                    }
                }
            )
        } catch (e: Exception) {
        }
    }
    /**
     * Maps order types 1 to 4 to their labels. Null or any other value gives an empty string,
     * which leaves tv_order_source blank rather than hiding it.
     */
    fun getOrderType(type:Int?):String{
        return when(type){
            1 -> {
                "线下收银"
            }
            2 -> {
                "退换货"
            }
            3 -> {
                "线上商城"
            }
            4 -> {
                "会员充值"
            }
            else -> {
                ""
            }
        }
    }
}
