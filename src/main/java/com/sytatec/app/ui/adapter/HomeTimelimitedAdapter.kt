/*
 * Shows one image per time-limited item by loading the item's url into the icon view; an exception
 * is swallowed and leaves the view as it was.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.HomeSupplyBigApi
import com.sytatec.app.other.LoadImgUtils

class HomeTimelimitedAdapter :
    BaseQuickAdapter<HomeSupplyBigApi.Bean.Cool.Item, BaseViewHolder>(R.layout.item_home_timelimited) {

    override fun convert(helper: BaseViewHolder, item: HomeSupplyBigApi.Bean.Cool.Item) {
        try {
            LoadImgUtils.loadImage(context, item?.url, helper.getView(R.id.iv_icon))
        } catch (e: Exception) {

        }
    }
}
