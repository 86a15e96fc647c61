/*
 * Binds one goods line inside an order-list row: image, name, attribute, price via
 * PriceUtil.changeNew2And4, and a quantity label.
 */
package com.sytatec.app.ui.adapter

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.OrderListApi
import com.sytatec.app.other.LoadImgUtils
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.ui.fragment.OrderListFragment

class OrderlistOneAdapter(private var fragment: OrderListFragment?) :
    BaseQuickAdapter<OrderListApi.Bean.Record.GoodsResponseModel, BaseViewHolder>(R.layout.item_order_list_one) {
    override fun convert(
        helper: BaseViewHolder,
        item: OrderListApi.Bean.Record.GoodsResponseModel
    ) {
        // Exceptions during binding are caught, which leaves the row partly filled.
        try {
            LoadImgUtils.loadImageFourRound(
                context,
                item?.skuPath, helper.getView(
                    R.id.iv_img
                )
            )
            helper
                .setText(R.id.tv_name, item?.productName)
                .setText(R.id.tv_attr, item?.attributeName)
                .setText(
                    R.id.tv_price,
                    PriceUtil.changeNew2And4(item?.amount)
                )
            // The quantity uses count and falls back to sourceCount when count is empty. For
            // example, count 3 and unitName 箱 give x3箱. Unlike the detail screen, no note of the
            // change is shown.
            if (StringUtils.isEmpty(item?.count)) {
                helper.setText(R.id.tv_num, "x" + item?.sourceCount + item?.unitName)
            } else {
                helper.setText(R.id.tv_num, "x" + item?.count + item?.unitName)
            }

        } catch (e: Exception) {

        }
    }
}
