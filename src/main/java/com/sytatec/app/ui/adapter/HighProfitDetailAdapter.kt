/*
 * Binds product cards in a detail list: a top-rounded image from the item's path, a minimum order
 * line, the formatted unit price and the product name.
 */
package com.sytatec.app.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.HighProfitOneApi
import com.sytatec.app.other.LoadImgUtils
import com.sytatec.app.other.PriceUtil

class HighProfitDetailAdapter : BaseQuickAdapter<HighProfitOneApi.Bean.BeanItem, BaseViewHolder>(R.layout.item_high_profit_detail) {
    override fun convert(helper: BaseViewHolder, item: HighProfitOneApi.Bean.BeanItem) {

        try {

            LoadImgUtils.loadImageTopRound(context,item?.path,5f,helper.getView<ImageView>(R.id.iv))
            // Quantity and unit name are joined with no separator ahead of a fixed suffix, and a
            // null field prints as the text null.
            helper .setText(R.id.tvStartingNum,"${item?.minOrderQuantity}${item?.unitName}起批")
                .setText(R.id.tvPrice,PriceUtil.changeNew2And4(item?.unitPrice))
                .setText(R.id.tvProductName,item?.productName)
        }catch (e:Exception){
        }

    }
}
