/*
 * Binds one product card: an image from path loaded with its top corners rounded by 5, a
 * minimum-order line built from minOrderQuantity and unitName, the unit price via
 * PriceUtil.changeNew2And4, and the product name.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.HighProfitOneApi
import com.sytatec.app.other.LoadImgUtils
import com.sytatec.app.other.PriceUtil

class SalesChartDetailAdapter : BaseQuickAdapter<HighProfitOneApi.Bean.BeanItem, BaseViewHolder>(R.layout.item_sales_chart_detail) {

    override fun convert(helper: BaseViewHolder, item: HighProfitOneApi.Bean.BeanItem) {
        try {
            LoadImgUtils.loadImageTopRound(context, item?.path , 5f, helper.getView(R.id.iv_head))
            // String templates print null as "null", so a missing quantity or unit name shows that
            // text inside the label.
            helper.setText(R.id.tv_total, "${item?.minOrderQuantity}${item?.unitName}起批")
                .setText(R.id.tv_price, PriceUtil.changeNew2And4(item?.unitPrice)).setText(R.id.tv_name, item?.productName)
        } catch (e: Exception) {
        }

    }
}
