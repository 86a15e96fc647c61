/*
 * Shows one supplier record per row in item_warehouse_analysis, the layout
 * WarehouseAnalysisOtherAdapter also uses. Here the centre block is hidden. The left pair shows
 * the return amount and count, and the right pair shows the purchase amount and count. Amounts are
 * formatted by PriceUtil.changeF2Y, and the progress bar takes the record's percent.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.WarehouseAnalysisSupplierApi
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.widget.RadiusProgressView

class WarehouseAnalysisSupplierAdapter : BaseQuickAdapter<WarehouseAnalysisSupplierApi.Bean.YxPageResult.Record, BaseViewHolder>
    (R.layout.item_warehouse_analysis){

    override fun convert(helper: BaseViewHolder, item: WarehouseAnalysisSupplierApi.Bean.YxPageResult.Record) {
        try {
            // Hides the centre block that the other analysis adapter shows, because supplier
            // records have no current-stock values to put there.
            helper.setGone(R.id.ll_center,true)
            // The supplier name is prefixed with the 1-based position, so the third row reads
            // "3.name".
            helper.setText(R.id.tv_name,(helper.layoutPosition+1).toString()+"."+item?.supplierName)
                .setText(R.id.tv_bottom_left,"退货")
                .setText(R.id.tv_bottom_left_value, PriceUtil.changeF2Y(item?.returnPrice.toString())+"元/"+item?.returnNum+"件")
                .setText(R.id.tv_bottom_right,"采购")
                .setText(R.id.tv_bottom_right_value, PriceUtil.changeF2Y(item?.procurePrice.toString())+"元/"+item?.procureNum+"件")
            helper.getView<RadiusProgressView>(R.id.radius_progress_view).setMax(100f)
            // The progress is out of 100. A missing or null percent shows as an empty bar.
            helper.getView<RadiusProgressView>(R.id.radius_progress_view).setProgress(item?.percent?.toFloatOrNull() ?: 0f)
        }catch (e:Exception){

        }

    }
}
