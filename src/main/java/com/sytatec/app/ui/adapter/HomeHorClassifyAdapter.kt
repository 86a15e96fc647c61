/*
 * Shows supplier brands as image-only cells, loading each item's brandPath into the brand image
 * through the shared image loader; no text is bound.
 */
package com.sytatec.app.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.SupplierBrandListApi
import com.sytatec.app.other.LoadImgUtils

class HomeHorClassifyAdapter : BaseQuickAdapter<SupplierBrandListApi.Bean.BeanItem, BaseViewHolder>(R.layout.item_home_classify_supplier) {
    override fun convert(helper: BaseViewHolder, item: SupplierBrandListApi.Bean.BeanItem) {

        try {
            LoadImgUtils.loadImageFourRound(context,item?.brandPath,helper.getView<ImageView>(R.id.iv_brand))
        }catch (e:Exception){
        }

    }
}
