/*
 * Binds a ranked list of goods sales for a category: image, name, stock, quantity sold, sales
 * amount and gross profit, with medal badges on the first three rows.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.CategoryAnalysisGoodsDetailsApi
import com.sytatec.app.other.LoadImgUtils
import com.sytatec.app.other.PriceUtil

class CategoryGoodsListAdapter :
    BaseQuickAdapter<CategoryAnalysisGoodsDetailsApi.Bean.ProductSaleListVo.Record, BaseViewHolder>(R.layout.category_goods_list_item_layout){
    override fun convert(
        helper: BaseViewHolder,
        item: CategoryAnalysisGoodsDetailsApi.Bean.ProductSaleListVo.Record
    ) {
        try {
            LoadImgUtils.loadImageRound(context, item?.pictureUrl, helper.getView(R.id.iv_img),4)
            // Numeric fields are shown with toString, and both money fields pass through
            // PriceUtil.changeF2Y.
            helper.setText(R.id.tv_number, item?.stock.toString())
                .setText(R.id.tv_title, item?.name)
                .setText(R.id.tv_sell_num, item?.saleNum.toString())
                .setText(R.id.tv_sell_price, PriceUtil.changeF2Y(item?.saleAmount.toString()))
                .setText(R.id.tv_ml, PriceUtil.changeF2Y(item?.grossProfit.toString()))

            // Rows at layout positions 0, 1 and 2 get icon_001, icon_002 and icon_003; every other
            // row hides the badge, which also clears a badge left on a reused holder.
            when (helper.layoutPosition){
                0 ->{
                    helper.setVisible(R.id.iv_number,true)
                    helper.setImageResource(R.id.iv_number,R.mipmap.icon_001)
                }
                1 ->{
                    helper.setVisible(R.id.iv_number,true)
                    helper.setImageResource(R.id.iv_number,R.mipmap.icon_002)
                }
                2 ->{
                    helper.setVisible(R.id.iv_number,true)
                    helper.setImageResource(R.id.iv_number,R.mipmap.icon_003)
                }
                else ->{
                    // setVisible(false) makes the badge invisible but keeps its space, so text
                    // stays aligned with the top three rows.
                    helper.setVisible(R.id.iv_number,false)
                }
            }

        } catch (e: Exception) {
        }

    }
}
