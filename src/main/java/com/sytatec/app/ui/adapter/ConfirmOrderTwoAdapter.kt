/*
 * Renders single sku rows showing the attribute name, count, unit price and total. The prices are
 * formatted by PriceUtil.changeNew2And4, and any exception while binding is swallowed.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.PlaceOrder2Api
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.ui.activity.ConfirmOrderActivity

class ConfirmOrderTwoAdapter(private val mActivity: ConfirmOrderActivity) :
    BaseQuickAdapter<PlaceOrder2Api.Items.Spu.Sku, BaseViewHolder>(R.layout.item_confirm_order_two) {


    override fun convert(holder: BaseViewHolder, item: PlaceOrder2Api.Items.Spu.Sku) {
        try {
            // Every field comes straight from the Sku. The total carries the same 合计 ¥ prefix that
            // ConfirmOrderOneAdapter uses.
            holder
                .setText(R.id.tv_name, item?.attributeName)
                .setText(R.id.tv_num, item?.count)
                .setText(R.id.tv_price, PriceUtil.changeNew2And4(item?.amount))
                .setText(
                    R.id.tv_total_num,
                    "合计 ¥${PriceUtil.changeNew2And4(item?.totalAmount)}"
                )
        } catch (e: Exception) {

        }
    }
}
