/*
 * Shows one warehouse analysis record per row. The current stock, sales and purchase values are
 * each formatted by PriceUtil.changeF2Y and joined with their piece counts. The row is drawn from
 * item_warehouse_analysis, the layout WarehouseAnalysisSupplierAdapter also uses. Unlike that
 * adapter, this one keeps the centre block showing the existing stock.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.WarehouseAnalysisOtherApi
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.widget.RadiusProgressView

class WarehouseAnalysisOtherAdapter : BaseQuickAdapter<WarehouseAnalysisOtherApi.Bean.Record, BaseViewHolder>
    (R.layout.item_warehouse_analysis){

    override fun convert(helper: BaseViewHolder, item: WarehouseAnalysisOtherApi.Bean.Record) {
        try {
            // The layout is shared with the supplier adapter, which hides ll_center. Passing false
            // here keeps it visible for these rows.
            helper.setGone(R.id.ll_center,false)
            // Each value reads as amount, unit, "/", then count. The name below it is prefixed
            // with the 1-based row number, as in "1.name".
            helper.setText(R.id.tv_existing, PriceUtil.changeF2Y(item?.currentStockPrice.toString())+"元/"+item?.currentStockNum+"件")
                .setText(R.id.tv_name,(helper.layoutPosition+1).toString()+"."+item?.name)
                .setText(R.id.tv_bottom_left,"销售")
                .setText(R.id.tv_bottom_left_value, PriceUtil.changeF2Y(item?.saleSumPrice.toString())+"元/"+item?.saleSumNum+"件")
                .setText(R.id.tv_bottom_right,"采购")
                .setText(R.id.tv_bottom_right_value, PriceUtil.changeF2Y(item?.procurePrice.toString())+"元/"+item?.procureNum+"件")
            helper.getView<RadiusProgressView>(R.id.radius_progress_view).setMax(100f)
            // The progress is out of 100. A missing or null percent shows as an empty bar.
            helper.getView<RadiusProgressView>(R.id.radius_progress_view).setProgress(item?.percent?.toFloatOrNull() ?: 0f)
        }catch (e:Exception){

        }

    }
}
