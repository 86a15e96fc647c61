/*
 * Binds one scanned goods card in a fixed order. Name, bar code, discount rate label and the sale
 * price as a struck-through old price come first, then the current price and the goods image
 * rounded by 6. A selected or unselected card background from isSelect comes last. The empty catch
 * means a failure at any step leaves the later views as the recycled holder had them.
 */
package com.sytatec.app.ui.adapter

import android.graphics.Paint
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.CashierScanGoodsApi
import com.sytatec.app.other.LoadImgUtils
import com.sytatec.app.other.PriceUtil

class SelectGoodsAdapter : BaseQuickAdapter<CashierScanGoodsApi.Bean.Record, BaseViewHolder>(R.layout.item_select_goods) {

    override fun convert(helper: BaseViewHolder, item: CashierScanGoodsApi.Bean.Record) {
        try {
            // discountRate is placed into the label as is, so a value of 90 shows "折扣率 90%". A
            // null shows as "null".
            helper.setText(R.id.tv_name, item?.name).setText(R.id.tv_code, item?.barCode).setText(R.id.tv_dis_rate, "折扣率 ${item?.discountRate}%")
                .setText(R.id.tv_old_price, "¥${PriceUtil.changeF2Y(item?.salePrice)}")
            //设置中划线
            helper.getView<TextView>(R.id.tv_old_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            // The discount price is shown only when PriceUtil.compareTo returns 1 for it against
            // "0". Any other result falls back to salePrice, and both price lines then show the
            // same amount.
            if (PriceUtil.compareTo(item?.discountPrice, "0") == 1) {
                helper.setText(R.id.tv_price, "¥${PriceUtil.changeF2Y(item?.discountPrice)}")
            } else {
                helper.setText(R.id.tv_price, "¥${PriceUtil.changeF2Y(item?.salePrice)}")
            }
            LoadImgUtils.loadImageRound(context, item?.defaultPictureUrl, helper.getView(R.id.iv_goods),6)
            // A null isSelect throws here after text and image are set, so the card keeps
            // its recycled background.
            item!!.isSelect!!.run {
                // this is the unwrapped isSelect; true picks the selected background image for
                // cv_cv, false the unselected one.
                if (this) {
                    helper.setBackgroundResource(R.id.cv_cv, R.mipmap.img_select_goods_select_bg)
                } else {
                    helper.setBackgroundResource(R.id.cv_cv, R.mipmap.img_select_goods_unselect_bg)
                }
            }
        } catch (e: Exception) {
        }

    }
}
