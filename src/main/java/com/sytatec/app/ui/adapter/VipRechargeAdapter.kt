/*
 * Binds recharge tiers into a list whose last row is a custom entry. Every other row builds its
 * "充X送Y" title from formatted amounts, while the last row shows its content or an unformatted
 * custom prompt. The isSelect flag then picks the highlight colours and background for any row.
 */
package com.sytatec.app.ui.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.GetVipRechargeStairApi
import com.sytatec.app.other.PriceUtil
import java.math.BigDecimal

class VipRechargeAdapter :
    BaseQuickAdapter<GetVipRechargeStairApi.Bean.CardConfigDetail, BaseViewHolder>(
        R.layout.item_vip_recarge_layout, null
    ) {

    override fun convert(
        helper: BaseViewHolder,
        item: GetVipRechargeStairApi.Bean.CardConfigDetail
    ) {
        try {
            // Only the last position, data.size - 1, is treated as the custom entry; every row
            // before it hides tv_custom and iv_more.
            if (helper.layoutPosition != data.size - 1) {
                helper.setGone(R.id.tv_custom, true)
                helper.setGone(R.id.iv_more, true)
                // Characters up to a space are trimmed so BigDecimal can parse the string.
                // stripTrailingZeros plus toPlainString turns "100.00" into "100" and "12.50" into
                // "12.5"; toPlainString also keeps 100 from printing as "1E+2". A value that does
                // not parse throws and is printed by the catch.
                val rechargeAmount = PriceUtil.changeF2Y(item.defaultAmt.toString()).trim { it <= ' ' }
                val outRechargeAmount =
                    BigDecimal(rechargeAmount).stripTrailingZeros().toPlainString()

                val presentAmount = PriceUtil.changeF2Y(item.giveAmt.toString()).trim { it <= ' ' }
                val outPresentAmount =
                    BigDecimal(presentAmount).stripTrailingZeros().toPlainString()
                helper.setText(R.id.tv_title, "充" + outRechargeAmount + "送" + outPresentAmount)
            } else {
                // Non-empty content replaces the title and hides the custom hint. Without content,
                // the raw defaultAmt and giveAmt are shown without the formatting used above.
                if (!TextUtils.isEmpty(item.content)) {
                    helper.setText(R.id.tv_title, item.content)
                    helper.setGone(R.id.tv_custom, true)
                    helper.setGone(R.id.iv_more, true)
                } else {
                    helper.setVisible(R.id.tv_custom, true)
                    helper.setVisible(R.id.iv_more, true)
                    helper.setText(R.id.tv_title, "充" + item.defaultAmt + "送" + item.giveAmt)
                }
            }
            // isSelect must be non-null; a null throws, and the catch skips the colour and
            // background, leaving the recycled holder's look.
            if (item.isSelect!!)   //当前是否为选中状态
            {
                helper.setTextColorRes(R.id.tv_title, R.color.orange_FB8511)
                helper.setBackgroundResource(R.id.ll_bg, R.mipmap.img_vip_rachangr_orange_bg);
            } else {
                helper.setTextColorRes(R.id.tv_title, R.color.black_333333)
                helper.setBackgroundResource(R.id.ll_bg, R.mipmap.img_vip_rachangr_white_bg);
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
