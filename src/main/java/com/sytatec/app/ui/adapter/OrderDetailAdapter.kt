/*
 * Binds one ordered goods line on the order detail screen: image, name, attribute, price via
 * PriceUtil.changeNew2And4, and quantity. It also shows a note when the supplier's shipped count
 * differs from the ordered count.
 */
package com.sytatec.app.ui.adapter

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.OrderDetailApi
import com.sytatec.app.other.LoadImgUtils
import com.sytatec.app.other.PriceUtil

class OrderDetailAdapter :
    BaseQuickAdapter<OrderDetailApi.Bean.GoodsDtoRe, BaseViewHolder>(R.layout.item_order_detail) {

    override fun convert(helper: BaseViewHolder, item: OrderDetailApi.Bean.GoodsDtoRe) {
        try {
            LoadImgUtils.loadImageFourRound(
                context,
                item?.skuPath,
                helper.getView(R.id.iv_img)
            )
            helper.setText(R.id.tv_name, item?.productName)
                .setText(R.id.tv_attr, item?.attributeName)
                .setText(
                    R.id.tv_price,
                    PriceUtil.changeNew2And4(item?.amount)
                )
                .setText(R.id.tv_num, "x" + item?.sourceCount + item?.unitName)
            // The tip stays hidden when count is empty or equals sourceCount. Otherwise it shows
            // both values and tv_num switches to count. For example, sourceCount 5, count 3 and
            // unitName 箱 give x3箱, with a tip from 5箱 to 3箱.
            if (StringUtils.isEmpty(item?.count) || item?.sourceCount == item?.count) {
                helper.setGone(R.id.tv_tips, true)
            } else {
                helper.setVisible(R.id.tv_tips, true)
                    .setText(
                        R.id.tv_tips,
                        "供应商调整了发货数量，由${item?.sourceCount}${item?.unitName}变成了${item?.count}${item?.unitName}"
                    )
                    .setText(R.id.tv_num, "x" + item?.count + item?.unitName)
            }
        } catch (e: Exception) {

        }
    }
}
