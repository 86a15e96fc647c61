/*
 * Binds one search result: a four-corner rounded image from path, a minimum-order line, "¥" plus
 * the price from PriceUtil.changeNew2And4, and the name text. CommonCodeUtil.fromType2GetContent
 * builds that name from productName and the enabledActive and enabledHotSales flags. When binding
 * fails, this adapter logs the error and blanks the row.
 */
package com.sytatec.app.ui.adapter

import android.util.Log
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.SearchGoodsListApi
import com.sytatec.app.other.CommonCodeUtil
import com.sytatec.app.other.LoadImgUtils
import com.sytatec.app.other.PriceUtil

/**
 *搜索适配器
 */
class SearchGoodsAdapter :
    BaseQuickAdapter<SearchGoodsListApi.Bean.Record, BaseViewHolder>(R.layout.item_search_goods) {
    override fun convert(helper: BaseViewHolder, item: SearchGoodsListApi.Bean.Record) {
        try {
            LoadImgUtils.loadImageFourRound(context, item.path, helper.getView(R.id.iv_head))
            helper.setText(
                R.id.tv_total, item.minOrderQuantity.toString() + "" + item.unitName + "起批"
            )
                .setText(R.id.tv_price, "¥" + PriceUtil.changeNew2And4(item.unitPrice))
                .getView<TextView>(R.id.tv_name).text =
                CommonCodeUtil(context).fromType2GetContent(context, item.productName, item.enabledActive, item.enabledHotSales)
        } catch (e: Exception) {
            // The error is logged and all four views are cleared, so a recycled holder does not
            // show a previous product's text or image next to this item.
            Log.e("SearchGoodsAdapter", "Failed to bind row", e)
            helper.setText(R.id.tv_total, "")
                .setText(R.id.tv_price, "")
                .setText(R.id.tv_name, "")
                .setImageDrawable(R.id.iv_head, null)
        }
    }
}
