/*
 * Binds activity product cards with a four-corner rounded image, the name, the minimum order
 * quantity with its unit and the "起批" suffix, and the formatted price. Taps on tv_cart reach the
 * host's child-click listener.
 */
package com.sytatec.app.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.HomeSupplierDetailApi
import com.sytatec.app.other.LoadImgUtils
import com.sytatec.app.other.PriceUtil

class SupplierDetailActivityAdapter : BaseQuickAdapter<HomeSupplierDetailApi.Bean.ActivityProduct, BaseViewHolder>(R.layout.item_supplier_detail_activity) {

    init {
        addChildClickViewIds(R.id.tv_cart)
    }

    override fun convert(helper: BaseViewHolder, item: HomeSupplierDetailApi.Bean.ActivityProduct) {
        try {
            LoadImgUtils.loadImageFourRound(context,item?.pathUrl,helper.getView<ImageView>(R.id.img_goods))
            helper.setText(R.id.tv_title,item?.name)
                    .setText(R.id.tv_start,item?.minOrderQuantity.toString()+item?.unitName+"起批")
                    .setText(R.id.tv_price,PriceUtil.changeNew2And4(item?.price))
        }catch (e: Exception){

        }
    }
}
