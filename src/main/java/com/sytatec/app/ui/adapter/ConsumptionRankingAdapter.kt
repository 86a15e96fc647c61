/*
 * Displays member consumption-ranking records with name, phone, balance, recharge and consumption
 * figures, and score. Styling depends only on the row's layout position. The first three rows each
 * get their own background with the rank number hidden. Every later row gets a shared background
 * and shows its rank. A second check on position picks the rank badge background.
 */
package com.sytatec.app.ui.adapter

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.VipConRankingApi

class ConsumptionRankingAdapter(var activity: Activity) : BaseQuickAdapter<VipConRankingApi.Bean.Data.Record, BaseViewHolder>(R.layout.item_consumption_ranking) {


    override fun convert(holder: BaseViewHolder, item: VipConRankingApi.Bean.Data.Record) {
        try {
            holder .setText(R.id.tv_name, item?.nickName)
                .setText(R.id.tv_phone, item?.mobile)
                .setText(R.id.tv_yue, item?.balance)
                .setText(R.id.tv_code_num, item?.rechargeAmount)
                .setText(R.id.tv_cash_num, item?.amountConsumption)
                .setText(R.id.tv_banlance_num, item?.rechargeCount)
                .setText(R.id.tv_xf_num, item?.consumptionCount)
                .setText(R.id.tv_point, item?.cardScore)


            // The rank is the row's layout position plus one, not a field of the record. For
            // example, position 0 shows "1".
            holder.setText(R.id.tv_pos, (holder.layoutPosition + 1).toString())
            // The rank is hidden by default and shown again only in the else branch, so a recycled
            // view from a lower row does not show a number in the top three.
            holder.setVisible(R.id.tv_pos, false)
            when (holder.layoutPosition) {
                0 -> {
                    holder.setBackgroundResource(R.id.ll_main_bg, R.mipmap.img_item_ranking_bg)
                }
                1 -> {
                    holder.setBackgroundResource(R.id.ll_main_bg, R.mipmap.img_item_ranking02_bg)
                }
                2 -> {
                    holder.setBackgroundResource(R.id.ll_main_bg, R.mipmap.img_item_ranking03_bg)
                }
                else -> {
                    holder.setBackgroundResource(R.id.ll_main_bg, R.mipmap.img_item_ranking04_bg)
                    // Rows from the fourth onward show their rank text.
                    holder.setVisible(R.id.tv_pos, true)

                }
            }
            // Positions 99 and above, which are ranks 100 and higher, use the img_ranking_lt_bg
            // badge. For example, position 99 shows "100" on that badge, while position 5 shows
            // "6" on img_ranking_04.
            if (holder.layoutPosition > 98) {
                holder.setBackgroundResource(R.id.tv_pos, R.mipmap.img_ranking_lt_bg)
            } else {
                holder.setBackgroundResource(R.id.tv_pos, R.mipmap.img_ranking_04)
            }
        } catch (e: Exception) {
            // The exception's string is created and then discarded, so failures leave no trace.
            e.toString()
        }
    }
}
