/*
 * Binds one row of an area picker with the area name. When select is true the row shows blue text
 * and the check icon; otherwise it shows gray text and hides the icon.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.AreaInfoApi

class Area01SelectAdapter : BaseQuickAdapter<AreaInfoApi.Bean, BaseViewHolder>(R.layout.item_area_select) {
    override fun convert(helper: BaseViewHolder, item: AreaInfoApi.Bean) {
        try {
            helper.setText(R.id.tv_title, item?.areaName)

            // A null select throws here; the catch then leaves the recycled row's
            // previous color and icon.
            if (item?.select!!) {
                helper.setTextColor(R.id.tv_title, context.resources.getColor(R.color.blue_1F9EFF))
                helper.setVisible(R.id.iv_select, true)
            } else {
                helper.setTextColor(R.id.tv_title, context.resources.getColor(R.color.gray_666666))
                // setVisible with false makes the check icon invisible while it keeps its space in
                // the row.
                helper.setVisible(R.id.iv_select, false)
            }

        } catch (e: Exception) {
        }
    }
}
