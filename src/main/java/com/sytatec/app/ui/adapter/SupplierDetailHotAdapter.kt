/*
 * Binds hot-product cards with a top-rounded image, the minimum order text and a yen price. The
 * title is prefixed by an inline icon drawn through an ImageSpan.
 */
package com.sytatec.app.ui.adapter

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.HomeSupplierDetailApi
import com.sytatec.app.other.LoadImgUtils
import com.sytatec.app.other.PriceUtil

class SupplierDetailHotAdapter : BaseQuickAdapter<HomeSupplierDetailApi.Bean.HotProduct, BaseViewHolder>(R.layout.item_search_goods) {
    override fun convert(helper: BaseViewHolder, item: HomeSupplierDetailApi.Bean.HotProduct) {
        try {
            LoadImgUtils.loadImageTopRound(context,item?.pathUrl,5F,helper.getView<ImageView>(R.id.img_goods));
            helper.setText(R.id.tv_start,item?.minOrderQuantity.toString()+item?.unitName+"起批")
                .setText(R.id.tv_price,"¥"+PriceUtil.changeNew2And4(item?.price))

            val title : TextView = helper.getView(R.id.tv_title)
            // The first of the two leading spaces is replaced visually by the icon span, and the
            // second separates the icon from the name.
            val text = "  "+item?.name
            val builder = SpannableString(text)
            val drawable: Drawable = context.resources.getDrawable(R.mipmap.img_rx)
            // Without bounds an ImageSpan has zero size; the drawable's intrinsic width and height
            // are used.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight) //needs to be called before adding span
            // The span covers only index 0, and the exclusive flags keep text inserted at its
            // edges out of the span.
            builder.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_CENTER), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            title.setText(builder);

        }catch (e:Exception){

        }
    }
}
