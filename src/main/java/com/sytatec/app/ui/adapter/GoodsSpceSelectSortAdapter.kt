/*
 * Shows each SKU's attribute description as a draggable chip whose colours mark whether the SKU is
 * selected. The constructor list becomes the adapter's data. convert strips brackets and double
 * quotes from attributeDesc and styles the chip from the item's select flag. addDraggableModule
 * gives the adapter its drag support.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseDraggableModule
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.view.ShapeTextView
import com.sytatec.app.R
import com.sytatec.app.http.api.GoodsQueryProductInfoDetailApi

class GoodsSpceSelectSortAdapter(data : ArrayList<GoodsQueryProductInfoDetailApi.Bean.SkuVo>?)
    : BaseQuickAdapter<GoodsQueryProductInfoDetailApi.Bean.SkuVo, BaseViewHolder>(R.layout.goods_spec_select_sort_item_layout,data),
    DraggableModule{
    override fun convert(helper: BaseViewHolder, item: GoodsQueryProductInfoDetailApi.Bean.SkuVo) {
        // Only [, ] and " are removed, so commas stay: ["Red","XL"] is shown as Red,XL.
        helper.setText(R.id.tv_attributes,item?.attributeDesc?.replace("[","")?.replace("]","")?.replace("\"",""))
        // Both branches set the text colour and rebuild the background, so a recycled view never
        // keeps the other state's styling.
        if (item!!.select){
            helper.setTextColorRes(R.id.tv_attributes,R.color.blue_1F9EFF)
            helper.getView<ShapeTextView>(R.id.tv_attributes)
                .shapeDrawableBuilder
                .setSolidColor(-0x200e01)
                .setStrokeColor(-0xe06101)
                .intoBackground()
        }else{
            helper.setTextColorRes(R.id.tv_attributes,R.color.black_333333)
            helper.getView<ShapeTextView>(R.id.tv_attributes)
                .shapeDrawableBuilder
                .setSolidColor(-0xd0c0b)
                .setStrokeColor(-0xd0c0b)
                .intoBackground()
        }
    }

    /**
     * Supplies the drag module that the adapter uses to move chips.
     */
    override fun addDraggableModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseDraggableModule {
        return BaseDraggableModule(baseQuickAdapter)
    }
}
