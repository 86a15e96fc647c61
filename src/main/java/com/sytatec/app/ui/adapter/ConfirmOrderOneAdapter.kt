/*
 * Lists the goods (Spu entries) of one supplier on the confirm-order screen, showing the picture,
 * product name and the first sku's attribute, count, price and total. A tap opens
 * SupplierGoodsDetailActivity for that first sku, using mActivity as the context.
 * ConfirmOrderAdapter creates this adapter, one for each supplier card.
 */
package com.sytatec.app.ui.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.PlaceOrder2Api
import com.sytatec.app.other.LoadImgUtils
import com.sytatec.app.other.PriceUtil
import com.sytatec.app.ui.activity.ConfirmOrderActivity
import com.sytatec.app.ui.activity.SupplierGoodsDetailActivity

class ConfirmOrderOneAdapter(private val mActivity: ConfirmOrderActivity) :
    BaseQuickAdapter<PlaceOrder2Api.Items.Spu, BaseViewHolder>(R.layout.item_confirm_order_one),
    OnItemClickListener {

    init {
        setOnItemClickListener(this)
    }

    override fun convert(holder: BaseViewHolder, item: PlaceOrder2Api.Items.Spu) {
        try {
            LoadImgUtils.loadImageFourRound(
                context,
                item?.spuPicture,
                holder.getView<ImageView>(R.id.iv_img)
            )
            // Only skus[0] is shown. With an empty skus list, get(0) throws after the product name
            // has been set, and the catch leaves the remaining texts as they were.
            holder
                .setText(2131298760, item?.productName)
                .setText(R.id.tv_name, item?.skus?.get(0)?.attributeName)
                .setText(R.id.tv_num, item?.skus?.get(0)?.count)
                .setText(R.id.tv_price, PriceUtil.changeNew2And4(item?.skus?.get(0)?.amount))
                .setText(
                    R.id.tv_total_num,
                    "合计 ¥${PriceUtil.changeNew2And4(item?.skus?.get(0)?.totalAmount)}"
                )
        } catch (e: Exception) {
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Uses the first sku's skuId, the same sku the row displays.
        SupplierGoodsDetailActivity.start(mActivity, data[position]?.skus?.get(0)?.skuId)

    }
}
