/*
 * Binds supplier names in a single-select list: a selected row shows blue text with its check icon
 * visible, and an unselected row shows gray text with the icon hidden.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.model.GoodsAttributesBean

class SupplierBotSelectAdapter : BaseQuickAdapter<GoodsAttributesBean, BaseViewHolder>(R.layout.item_single_select){
    override fun convert(helper: BaseViewHolder, item: GoodsAttributesBean) {
        try {
            helper.setText(R.id.tv_name,item?.supplierName)
            // When isSelect is null neither branch runs, so color and icon keep whatever the
            // recycled view last had.
            item?.isSelect?.let {
                if (it){
                    helper.setTextColor(R.id.tv_name,context.resources.getColor(R.color.blue_1F9EFF))
                    helper.setVisible(R.id.iv_select,true)
                }else{
                    helper.setTextColor(R.id.tv_name,context.resources.getColor(R.color.gray_999999))
                    helper.setVisible(R.id.iv_select,false)
                }
            }
           
        }catch (e: Exception){

        }
    }
}
