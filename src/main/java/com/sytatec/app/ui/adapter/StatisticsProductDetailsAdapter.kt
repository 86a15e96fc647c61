/*
 * Renders a ranked list of products. Each row shows a rank number from PriceUtil.addZero, the
 * product name, the sales count, and the sales and gross-profit amounts passed through changeF2Y.
 * The gross rate gets a % suffix. Rows at positions 0 to 2 get their own badge image and number
 * color, and every later row shares a fourth style.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.model.StatisticsProductList
import com.sytatec.app.other.PriceUtil

/**
 *    desc   : 统计商品明细 适配器
 */
class StatisticsProductDetailsAdapter :
    BaseQuickAdapter<StatisticsProductList.GoodsBeanItem.ProductView, BaseViewHolder>(R.layout.item_statistics_product_details) {

    override fun convert(helper: BaseViewHolder, item: StatisticsProductList.GoodsBeanItem.ProductView) {
        try {
            // layoutPosition is zero-based, so the first row passes 1; position 2, for example,
            // passes 3 to addZero.
            helper.setText(R.id.tv_num, PriceUtil.addZero(helper.layoutPosition+1))
                .setText(R.id.tv_sale_num, "销售量："+item?.saleNums)
                .setText(R.id.tv_gross_profit, "毛利额："+PriceUtil.changeF2Y(item?.percentAmount.toString()))
                .setText(R.id.tv_name, item?.productName)
                .setText(R.id.tv_sale_money, "销售额："+PriceUtil.changeF2Y(item?.saleTotal.toString()))
                .setText(R.id.tv_gross_rate, "毛利率："+item?.percent+"%")
            // The style is keyed by row position, not by any item value, so the top three styles
            // follow list order. An exception in the text chain above also skips this styling,
            // since both share one try.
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
                    // Every branch sets both badge and color, so a recycled top-three row loses
                    // its style here.
                    helper.setBackgroundResource(R.id.ll_num, R.mipmap.img_statistics_product_list_four)
                    helper.setTextColor(R.id.tv_num, context.resources.getColor(R.color.gray_999999))
                }
            }
        } catch (e: Exception) {
        }
    }
}
