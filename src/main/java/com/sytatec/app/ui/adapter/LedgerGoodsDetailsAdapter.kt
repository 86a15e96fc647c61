/*
 * Binds each goods detail line of an order bill into ledger_goods_details_item_layout: convert
 * writes name, spec, quantity and price, then loads the picture with Glide.
 */
package com.sytatec.app.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.LedgerQueryOrderDetailBillApi
import com.sytatec.app.http.glide.GlideApp
import com.sytatec.app.other.PriceUtil

class LedgerGoodsDetailsAdapter :
    BaseQuickAdapter<LedgerQueryOrderDetailBillApi.Bean.OrderBillGoodsVo.DetailVo, BaseViewHolder>(R.layout.ledger_goods_details_item_layout) {

    override fun convert(
        helper: BaseViewHolder, item: LedgerQueryOrderDetailBillApi.Bean.OrderBillGoodsVo.DetailVo
    ) {
        try {
            // If name or skuName is null, toString() turns it into the text "null". The price is
            // passed through PriceUtil.changeF2Y and prefixed with ￥. An exception anywhere in the
            // block is dropped, and the row keeps whatever was already set.
            helper.setText(R.id.tv_goods_name, item.name.toString())
                .setText(R.id.tv_specification, item.skuName.toString())
                .setText(R.id.tv_count, "x${item.nums}")
                .setText(R.id.tv_price, "￥${PriceUtil.changeF2Y(item.afterPrice.toString())}")
            // Center-crop runs before the 8-pixel corner rounding. The placeholder image also
            // stands in when goodsPic fails to load.
            GlideApp.with(context)
                .load(item.goodsPic)
                .placeholder(R.mipmap.img_placeholder_ic)
                .error(R.mipmap.img_placeholder_ic)
                .transform(MultiTransformation(CenterCrop(), RoundedCorners(8)))
                .into(helper.getView<ImageView>(R.id.iv_goods))
        } catch (e: Exception) {
        }
    }

}
