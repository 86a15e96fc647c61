/*
 * Binds one product-management row: the name, a barcode with fallbacks, shelf labels and prices
 * for the cashier and mall channels, the stock, and a picture loaded with Glide. Each price uses
 * the discount price when PriceUtil.compareTo against "0" returns 1, and the sale price otherwise.
 * The chosen value goes through PriceUtil.changeF2Y and gets a ￥ prefix.
 */
package com.sytatec.app.ui.adapter

import android.graphics.Bitmap
import android.text.TextUtils
import android.widget.ImageView
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.GoodsQueryPageProductMangeApi
import com.sytatec.app.http.glide.GlideApp
import com.sytatec.app.other.PriceUtil

// 商品库 商品管理
class GoodsManageAdapter : BaseQuickAdapter<GoodsQueryPageProductMangeApi.Bean.Record, BaseViewHolder>(R.layout.goods_manage_item){

    override fun convert(helper: BaseViewHolder, item: GoodsQueryPageProductMangeApi.Bean.Record) {
        try{
            helper.setText(R.id.tv_title, item.name)
            // barCode is shown first, then mallBarCode, then "--". An empty barCode with a
            // mallBarCode of "6901" shows "6901".
            helper.setText(
                R.id.tv_barcode,
                if (!TextUtils.isEmpty(item.barCode)) {
                    item.barCode
                } else if (!TextUtils.isEmpty(item.mallBarCode)) {
                    item.mallBarCode
                } else {
                    "--"
                }
            )

            // Only cashShelves == true shows 上架; false and null both show 下架. The mall label below
            // follows the same rule.
            helper.setText(
                R.id.tv_cashier_type,
                if (item.cashShelves == true) {
                    "上架"
                } else {
                    "下架"
                }
            )
            // The discount price wins only when compareTo returns 1, so a discount of 0 falls back
            // to cashSalePrice. The string template turns a null price into "null" before it is
            // compared.
            helper.setText(
                R.id.tv_cashier_price,
                "￥" + PriceUtil.changeF2Y(
                    if (PriceUtil.compareTo("${item.cashDiscountPrice}", "0") == 1) {
                        "${item.cashDiscountPrice}"
                    } else {
                        "${item.cashSalePrice}"
                    }
                )
            )
            helper.setText(
                R.id.tv_mall_type,
                if (item.mallShelves == true) {
                    "上架"
                } else {
                    "下架"
                }
            )
            // Same choice as the cashier price, except that changeF2Y is called inside each
            // branch.
            helper.setText(
                R.id.tv_mall_price,
                "￥" + if (PriceUtil.compareTo("${item.mallDiscountPrice}", "0") == 1) {
                    PriceUtil.changeF2Y("${item.mallDiscountPrice}")
                } else {
                    PriceUtil.changeF2Y("${item.mallSalePrice}")
                }
            )

            // A null or empty cashStock is shown as a stock of 0.
            if (StringUtils.isEmpty(item.cashStock)) {
                helper.setText(R.id.tv_kucun, "库存：0")
            } else {
                helper.setText(R.id.tv_kucun, "库存：${item.cashStock}")
            }

            // The same placeholder image is used while loading and on error. CenterCrop runs
            // before RoundedCorners(8), so the corners are rounded on the cropped bitmap.
            GlideApp.with(context)
                .load(item.pictureUrl)
                .placeholder(R.mipmap.img_placeholder_ic)
                .error(R.mipmap.img_placeholder_ic)
                .transform(MultiTransformation<Bitmap>(CenterCrop(), RoundedCorners(8)))
                .into(helper.getView<ImageView>(R.id.iv_product_img))
        }catch (e:Exception){}
    }
}
