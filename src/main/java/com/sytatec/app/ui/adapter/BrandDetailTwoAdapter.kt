/*
 * Binds one search-result goods record into an item_brand_detail row. The row shows a top-rounded
 * image, a minimum-order line, a yuan price and a name styled by the record's active and hot-sales
 * flags. All binding runs in one try block, so a failure at any step goes to a single reset path.
 */
package com.sytatec.app.ui.adapter

import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.SearchGoodsListApi
import com.sytatec.app.other.CommonCodeUtil
import com.sytatec.app.other.LoadImgUtils
import com.sytatec.app.other.PriceUtil

class BrandDetailTwoAdapter : BaseQuickAdapter<SearchGoodsListApi.Bean.Record, BaseViewHolder>
    (R.layout.item_brand_detail, null) {

    override fun convert(holder: BaseViewHolder, item: SearchGoodsListApi.Bean.Record) {
        try {
            LoadImgUtils.loadImageTopRound(
                context, item?.path, 5f,
                holder.getView<ImageView>(R.id.iv_icon)
            )
            // Minimum quantity, unit name and the wholesale suffix are joined as plain strings, so
            // a null quantity or unit shows as the text null rather than failing.
            holder.setText(
                R.id.tv_startting,
                item?.minOrderQuantity.toString() + item?.unitName + "起批"
            )
                .setText(R.id.tv_price, "¥${PriceUtil.changeNew2And4(item?.unitPrice)}")
            val goodsNo: TextView = holder.getView(R.id.tv_name)
            goodsNo.text = CommonCodeUtil(context).fromType2GetContent(
                context, item?.productName,
                item?.enabledActive, item?.enabledHotSales
            )
        } catch (e: Exception) {
            Log.e("BrandDetailTwoAdapter", "Failed to bind row", e)
            // Every view is cleared because holders are recycled; without this, a failed bind
            // would leave the previous row's image and texts on screen.
            holder.setText(R.id.tv_startting, "")
                .setText(R.id.tv_price, "")
                .setText(R.id.tv_name, "")
                .setImageDrawable(R.id.iv_icon, null)
        }
    }
}
