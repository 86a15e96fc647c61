/*
 * Binds each classification as a row with a title and a radio marker. isCustomShow takes
 * precedence over isSelect: such a row hides the marker and keeps a white background whatever its
 * selection. Other rows show a checked blue marker on a light blue background when isSelect is
 * true, and an unchecked marker on white otherwise.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.GoodsGetClassificationApi

class InventoryCategoryAdapter :
    BaseQuickAdapter<GoodsGetClassificationApi.Bean, BaseViewHolder>(R.layout.item_inventory_supplier) {

    override fun convert(helper: BaseViewHolder, item: GoodsGetClassificationApi.Bean) {
        try {
            helper.setText(R.id.tv_title, item.name)

            if (item.isCustomShow) {
                // setVisible(false) makes the marker invisible without removing it, so its space
                // is kept and the title stays lined up with rows that show a marker.
                helper.setVisible(2131296973, false)
                helper.setBackgroundResource(R.id.cl, R.color.white)
            }else{
                // Each branch sets visibility, image and background, so a recycled row never keeps
                // the look of the item bound before it.
                if (item.isSelect) {
                    helper.setVisible(2131296973, true)
                    helper.setImageResource(2131296973,R.mipmap.radio_point_blue_check)
                    helper.setBackgroundResource(R.id.cl,R.color.blue_EFF3FB)
                }else{
                    helper.setVisible(2131296973, true)
                    helper.setImageResource(2131296973,R.mipmap.radio_point_blue_uncheck)
                    helper.setBackgroundResource(R.id.cl,R.color.white)
                }
            }

        } catch (e: Exception) {

        }
    }
}
