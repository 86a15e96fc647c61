/*
 * Binds one goods entry of an operation log: barcode, name, count as text, and discountPrice
 * formatted by PriceUtil.changeF2Y. Any exception thrown while binding is caught, which leaves the
 * row partly filled.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.OperationLogApi
import com.sytatec.app.other.PriceUtil

class OperationLogGoodsAdapter :
    BaseQuickAdapter<OperationLogApi.Data, BaseViewHolder>(R.layout.item_operation_log_goods) {
    override fun convert(helper: BaseViewHolder, item: OperationLogApi.Data) {
        try {
            helper
                .setText(R.id.tv_barCode, item?.barCode)
                .setText(R.id.tv_goods_name, item?.name)
                .setText(R.id.tv_nums, item?.nums.toString())
                .setText(R.id.tv_discountPrice, PriceUtil.changeF2Y(item?.discountPrice))
        } catch (e: Exception) {

        }
    }
}
