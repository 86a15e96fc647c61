/*
 * Binds shop rows with their name and a radio icon that is checked when isSelect is true. A null
 * item or a null isSelect throws at !!, and the catch swallows it, so the icon is not updated for
 * that row.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.StockShopListApi

class StockShopAdapter :
    BaseQuickAdapter<StockShopListApi.Bean?, BaseViewHolder>(R.layout.item_inventory_supplier) {


    override fun convert(helper: BaseViewHolder, item: StockShopListApi.Bean?) {
        try {
            helper.setText(R.id.tv_name,item?.name)
            if (item?.isSelect!!) {
                helper.setImageResource(R.id.iv_sele,R.mipmap.radio_point_blue_check)
            } else {
                helper.setImageResource(R.id.iv_sele,R.mipmap.radio_point_blue_uncheck)
            }
        } catch (e: Exception) {
        }
    }


}
