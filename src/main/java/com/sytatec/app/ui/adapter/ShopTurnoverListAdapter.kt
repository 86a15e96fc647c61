/*
 * Binds one shop's turnover summary into an item_shop_turnover_list row. The row shows the shop
 * name, the trade total, a success count as "共N笔", and five amounts: scan, cash, charge, member
 * sale and refund. Each amount is turned into a string and passed through PriceUtil.changeF2Y
 * before display.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.ShopTurnoverList
import com.sytatec.app.other.PriceUtil

class ShopTurnoverListAdapter : BaseQuickAdapter<ShopTurnoverList.Bean.ShopDetails, BaseViewHolder>(R.layout.item_shop_turnover_list){
    /**
     * The texts are set in one chain because each setText returns the same holder.
     */
    override fun convert(helper: BaseViewHolder, item: ShopTurnoverList.Bean.ShopDetails) {
        try {
            // A null field becomes the string "null" before it reaches changeF2Y or the
            // count text. If any setter throws, the remaining setters are skipped silently.
            helper.setText(R.id.tv_title, item?.shopName)
                .setText(R.id.tv_money, PriceUtil.changeF2Y(item?.tradeTotal.toString()))
                .setText(R.id.tv_today_num,"共${item?.successNum}笔")
                .setText(R.id.tv_one,PriceUtil.changeF2Y(item?.scanMoney.toString()))
                .setText(R.id.tv_three,PriceUtil.changeF2Y(item?.cashMoney.toString()))
                .setText(R.id.tv_four,PriceUtil.changeF2Y(item?.chargeMoney.toString()))
                .setText(R.id.tv_two,PriceUtil.changeF2Y(item?.memSaleMoney.toString()))
                .setText(R.id.tv_five,PriceUtil.changeF2Y(item?.refundMoney.toString()))
        } catch (e: Exception) {
        }
    }
}
