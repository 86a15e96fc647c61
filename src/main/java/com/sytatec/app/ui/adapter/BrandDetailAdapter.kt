/*
 * Binds one product card on a brand page, the same way as the category browser's card. It shows a
 * cover with rounded top corners, the minimum order quantity with its unit and 起批, and a ¥ price.
 * The title comes from CommonCodeUtil, which combines the product name with the active and
 * hot-sales flags.
 */
package com.sytatec.app.ui.adapter

import android.util.Log
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.BrandDetailApi
import com.sytatec.app.other.CommonCodeUtil
import com.sytatec.app.other.LoadImgUtils
import com.sytatec.app.other.PriceUtil

class BrandDetailAdapter : BaseQuickAdapter<BrandDetailApi.Bean.Pages.Record, BaseViewHolder>(R.layout.item_brand_detail) {
    override fun convert(helper: BaseViewHolder, item: BrandDetailApi.Bean.Pages.Record) {
        try {
            LoadImgUtils.loadImageTopRound(context, item?.path, 5f, helper.getView(R.id.iv_cover))

            helper.setText(R.id.tv_num, item?.minOrderQuantity.toString() + item?.unitName + "起批")
                .setText(R.id.tv_price, "¥" + PriceUtil.changeNew2And4(item?.unitPrice))

            helper.getView<TextView>(R.id.tv_title).text = CommonCodeUtil(context).fromType2GetContent(context, item?.productName, item?.enabledActive, item?.enabledHotSales)

        } catch (e: Exception) {
            // On any failure the error is logged and all four views are blanked, so a recycled
            // card does not keep the previous product's content.
            Log.e("BrandDetailAdapter", "Failed to bind row", e)
            helper.setText(R.id.tv_num, "")
                .setText(R.id.tv_price, "")
                .setText(R.id.tv_title, "")
                .setImageDrawable(R.id.iv_cover, null)
        }
    }
}
