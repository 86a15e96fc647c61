/*
 * Lists member search results for the cashier, showing nickname, balance, points and mobile, and
 * colours the selected record differently.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.CashierSearchVipApi
import com.sytatec.app.other.PriceUtil

class CashierSearchVipAdapter : BaseQuickAdapter<CashierSearchVipApi.Bean.Record,
        BaseViewHolder>(R.layout.item_cashier_search_vip) {
    override fun convert(
        helper: BaseViewHolder,
        item: CashierSearchVipApi.Bean.Record
    ) {
        try {
            // Balance goes through PriceUtil.changeF2Y before the "余额：￥" prefix; tv_time carries
            // the balance and tv_num the points.
            helper.setText(R.id.tv_title, item?.nickname)
                .setText(R.id.tv_time, "余额："+ "￥"+PriceUtil.changeF2Y(item?.balance.toString()))
                .setText(R.id.tv_num, "积分："+ item?.cardScore)
                .setText(R.id.tv_call, item?.mobile)

            // A selected record turns all four texts blue; otherwise the name and phone are dark
            // and the balance and points grey, so rebinding a reused holder restores the
            // unselected colours.
            if (item?.isSelect!!) {
                helper.setTextColorRes(R.id.tv_title,R.color.blue_1F9EFF).setTextColorRes(R.id.tv_call,R.color.blue_1F9EFF)
                    .setTextColorRes(R.id.tv_time,R.color.blue_1F9EFF).setTextColorRes(R.id.tv_num,R.color.blue_1F9EFF)
            }else{
                helper.setTextColorRes(R.id.tv_title,R.color.black_333333).setTextColorRes(R.id.tv_call,R.color.black_333333)
                    .setTextColorRes(R.id.tv_time,R.color.gray_999999).setTextColorRes(R.id.tv_num,R.color.gray_999999)
            }
        } catch (e: Exception) {
        }
    }
}
