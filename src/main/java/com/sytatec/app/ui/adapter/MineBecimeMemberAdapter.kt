/*
 * Binds each membership package to a card showing a numbered title, its name, a price prefixed
 * with ￥, and an image loaded by Glide with a placeholder. It then styles the card as selected or
 * unselected from item.isSelest. Everything runs inside one try whose catch ignores exceptions.
 */
package com.sytatec.app.ui.adapter

import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.layout.ShapeRelativeLayout
import com.sytatec.app.R
import com.sytatec.app.http.api.SetMealApi
import com.sytatec.app.http.glide.GlideApp
import com.sytatec.app.other.PriceUtil

class MineBecimeMemberAdapter:
    BaseQuickAdapter<SetMealApi.Bean.BeanItem, BaseViewHolder>(R.layout.mine_becime_member_item) {
    override fun convert(holder: BaseViewHolder, item: SetMealApi.Bean.BeanItem) {
        try {
            // The number is layoutPosition plus one, so the first row reads 套餐1. It follows the
            // row's place in the list, not any field of the item.
            holder.setText(R.id.tv_position,"套餐${(holder.layoutPosition+1)}")
            holder.setText(R.id.tv_vip_name,item.name)
            holder.setText(R.id.tv_vip_price,"￥${PriceUtil.changeF2Y(item.amount )}")
            GlideApp.with(context).load(item.url).placeholder(R.mipmap.img_placeholder_ic).error(R.mipmap.img_placeholder_ic).into(holder.getView<ImageView>(R.id.vip_icon))
            // Both branches set all four styled properties (price color, name typeface, badge
            // background and card stroke), so a reused holder never keeps the other state. A null
            // isSelest throws here, and the catch then leaves that styling as it was.
            if (item.isSelest!!) {
                holder.setTextColorRes(R.id.tv_vip_price, R.color.color_0057ff)
                holder.getView<TextView>(R.id.tv_vip_name).typeface = Typeface.DEFAULT_BOLD
                holder.setBackgroundResource(R.id.ll_position, R.mipmap.vip_icon_022)
                holder.getView<ShapeRelativeLayout>(R.id.sll_vip_combo).shapeDrawableBuilder.setStrokeColor(0xFF0057FF.toInt())
                    .setStrokeWidth(1).intoBackground()
            }else{
                holder.setTextColorRes(R.id.tv_vip_price, R.color.color_fc8840)
                holder.getView<TextView>(R.id.tv_vip_name).typeface = Typeface.DEFAULT
                holder.setBackgroundResource(R.id.ll_position, R.mipmap.vip_icon_021)
                holder.getView<ShapeRelativeLayout>(R.id.sll_vip_combo).shapeDrawableBuilder.setStrokeColor(0xFFFFFFFF.toInt())
                    .setStrokeWidth(1).intoBackground()
            }
        } catch (e: Exception) {
        }
    }
}
