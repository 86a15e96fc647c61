/*
 * Binds one tiered-price entry of a cart spu as a yuan price and a minimum-count threshold, using
 * the unit set through setJietiUnit.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.CarListApi
import com.sytatec.app.other.PriceUtil

class CarJietiAdapter : BaseQuickAdapter<CarListApi.Bean.BeanItem.Spu.SpuTiered, BaseViewHolder>(R.layout.item_car_jieti, null) {
    /**
     * Unit suffix shared by every row; set it before the list binds, because rows already drawn
     * keep the old text until they are rebound.
     */
    private var unit : String? = ""
    fun setJietiUnit(unit:String?) {
        this.unit = unit
    }

    override fun convert(holder: BaseViewHolder, item: CarListApi.Bean.BeanItem.Spu.SpuTiered) {
        try {
            holder.setText(
                R.id.tv_price,
                "¥${PriceUtil.changeNewF2Y(item?.price)}"
            )
                .setText(R.id.tv_indran, ">=" + "${item?.count}"+unit)
        } catch (e: Exception) {
            e.printStackTrace()
            // The fallback clears only the price and builds the threshold text the same way. For
            // example, count 10 with unit "box" gives >=10box, while a null unit appends the text
            // null.
            holder.setText(R.id.tv_price, "")
                .setText(R.id.tv_indran, ">=" + "${item?.count}"+unit)
        }
    }
}
