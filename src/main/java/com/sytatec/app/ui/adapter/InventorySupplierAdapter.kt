/*
 * Binds each supplier row: the supplier name goes into the name view, and the radio icon shows
 * checked or unchecked from the item's isSelect flag.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.InbentorySupplierApi

class InventorySupplierAdapter : BaseQuickAdapter<InbentorySupplierApi.Bean, BaseViewHolder>(R.layout.item_inventory_supplier) {
    override fun convert(holder: BaseViewHolder, item: InbentorySupplierApi.Bean) {
        try {
            holder.setText(R.id.tv_item_inventory_name, item?.supplierName)
            // A null flag throws here, and the empty catch leaves the icon as last bound.
            if (item?.isSelect!!) {
                // Rows are recycled, so both branches set the icon; setting only one would leave
                // the icon from the supplier bound there before.
                holder.setImageResource(R.id.iv_select, R.mipmap.radio_point_blue_check)
            } else {
                holder.setImageResource(R.id.iv_select, R.mipmap.radio_point_blue_uncheck)
            }
        } catch (e: Exception) { }
    }
}
