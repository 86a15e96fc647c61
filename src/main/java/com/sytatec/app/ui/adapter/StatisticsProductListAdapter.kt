/*
 * Renders a ranked list of categories, the same way the product details list does. The row shows
 * cateName, a zero-padded rank from addZero, the sales count, the sales and gross-profit amounts
 * through changeF2Y, and the gross rate with a % suffix. Positions 0, 1 and 2 get distinct badges
 * and number colors; all others share one style.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.model.StatisticsProductList
import com.sytatec.app.other.PriceUtil

/**
 *    desc   : 统计商品列表 适配器
 */
class StatisticsProductListAdapter :
    BaseQuickAdapter<StatisticsProductList.GoodsBeanItem, BaseViewHolder>(R.layout.item_statistics_product_list) {

    override fun convert(helper: BaseViewHolder, item: StatisticsProductList.GoodsBeanItem) {
        try {
            // The rank is the one-based position, so the third row passes 3 to addZero.
            helper.setText(R.id.tv_num, PriceUtil.addZero(helper.layoutPosition+1))
                .setText(R.id.tv_sale_num, "销售量："+item?.saleNums)
                .setText(R.id.tv_gross_profit, "毛利额："+PriceUtil.changeF2Y(item?.percentAmount.toString()))
                .setText(R.id.tv_name, item?.cateName)
                .setText(R.id.tv_sale_money, "销售额："+PriceUtil.changeF2Y(item?.saleTotal.toString()))
                .setText(R.id.tv_gross_rate, "毛利率："+item?.percent+"%")
            // The styling follows position only, not any value in the item. A throw in the text
            // chain leaves the recycled row's old badge and color.
            when(helper.layoutPosition){
                0->{
                    helper.setBackgroundResource(R.id.ll_num, R.mipmap.img_statistics_product_list_one)
                    helper.setTextColor(R.id.tv_num, context.resources.getColor(R.color.blue_F6B100))
                }
                1->{
                    helper.setBackgroundResource(R.id.ll_num, R.mipmap.img_statistics_product_list_two)
                    helper.setTextColor(R.id.tv_num, context.resources.getColor(R.color.red_FF3954))
                }
                2->{
                    helper.setBackgroundResource(R.id.ll_num, R.mipmap.img_statistics_product_list_three)
                    helper.setTextColor(R.id.tv_num, context.resources.getColor(R.color.blue_43ACFB))
                }
                else->{
                    // Resetting both values here stops a reused top-three row from keeping its
                    // badge.
                    helper.setBackgroundResource(R.id.ll_num, R.mipmap.img_statistics_product_list_four)
                    helper.setTextColor(R.id.tv_num, context.resources.getColor(R.color.gray_999999))
                }
            }
        } catch (e: Exception) {
        }
    }
}
