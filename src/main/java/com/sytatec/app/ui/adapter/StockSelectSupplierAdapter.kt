/*
 * Binds supplier rows: each shows supplierName in blue when isSelect is true and in gray
 * otherwise, on a white background either way. A null item or a null isSelect throws at !!, and
 * the exception is swallowed.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.InbentorySupplierApi

class StockSelectSupplierAdapter :
    BaseQuickAdapter<InbentorySupplierApi.Bean?, BaseViewHolder>(R.layout.item_stock_select_layout) {


    override fun convert(helper: BaseViewHolder, item: InbentorySupplierApi.Bean?) {
        try {
            helper.setText(R.id.tvTitle,item?.supplierName)
            if (item?.isSelect!!) {
                helper.setBackgroundResource(R.id.llTitle, R.color.white)
                helper.setTextColorRes(R.id.tvTitle,R.color.blue_1F9EFF)
            } else {
                helper.setBackgroundResource(R.id.llTitle, R.color.white)
                helper.setTextColorRes(R.id.tvTitle,R.color.gray_999999)
            }
        } catch (e: Exception) {
        }
    }


}
