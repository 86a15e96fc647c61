/*
 * Fills one row of the stock query list from a paged StockQueryListApi record: a running row
 * number, the product and shop names, the quantity and the total price. The total price goes to
 * PriceUtil.changeF2Y in its string form, so a null price reaches it as the text "null".
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.StockQueryListApi
import com.sytatec.app.other.PriceUtil

class StockQueryListAdapter :
    BaseQuickAdapter<StockQueryListApi.Bean.ProductStockInfoVoPage.Record, BaseViewHolder>(R.layout.item_stock_query_list) {
    override fun convert(
        helper: BaseViewHolder,
        item: StockQueryListApi.Bean.ProductStockInfoVoPage.Record
    ) {
        try {
            // The row number is the layout position plus one, so position 0 shows 1 and position 9
            // shows 10. A null qty shows as the text "null".
            helper.setText(
                R.id.tv_item_stock_query_list_number,
                (helper.layoutPosition + 1).toString()
            )
                .setText(R.id.tv_item_stock_query_list_good, item?.productName)
                .setText(R.id.tv_item_stock_query_list_shop, item?.shopName)
                .setText(R.id.tv_item_stock_query_details_stock, item?.qty.toString())
                .setText(
                    R.id.tv_item_stock_query_list_price,
                    PriceUtil.changeF2Y(item?.totalPrice.toString())
                )
        } catch (e: Exception) {

        }
    }
}
