/*
 * Shows selectable attributes as radio-style rows, each with its name, a checked or unchecked icon
 * and a background that depends on the item's isSelect flag.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.model.GoodsAttributesBean

class GoodsSwitchAttributeSelectionAdapter : BaseQuickAdapter<GoodsAttributesBean, BaseViewHolder>(R.layout.item_inventory_switch_supplier, null){
    private var type = 0
    fun setType(type : Int){
        this.type = type
    }
    override fun convert(helper: BaseViewHolder, item: GoodsAttributesBean) {
        try {
            helper.setText(R.id.tv_supplier_name,item.name)
            // Both branches set the icon, visibility and background, so a recycled row never keeps
            // the other state's look.
            if (item.isSelect){
                helper.setVisible(R.id.iv_select,true)
                helper.setImageResource(R.id.iv_select,R.mipmap.radio_point_blue_check)
                helper.setBackgroundResource(R.id.ll_bg,R.color.blue_EFF3FB)
            }else{
                helper.setVisible(R.id.iv_select,true)
                helper.setImageResource(R.id.iv_select,R.mipmap.radio_point_blue_uncheck)
                helper.setBackgroundResource(R.id.ll_bg,R.color.white)
            }
        }catch (e:Exception){

        }
    }
}
