/*
 * Shows each shop-up banner entry as a single image with rounded corners.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.huawei.holobasic.utils.ScreenUtils
import com.sytatec.app.R
import com.sytatec.app.http.api.HomeBannerApi
import com.sytatec.app.other.LoadImgUtils

class CaseShowAdapter : BaseQuickAdapter<HomeBannerApi.Bean.FindShopUp, BaseViewHolder>(R.layout.item_case_show) {
    override fun convert(
        helper: BaseViewHolder,
        item: HomeBannerApi.Bean.FindShopUp
    ) {
        try {
            // The corner radius is 4 dp, converted to pixels by ScreenUtils.dip2px.
            LoadImgUtils.loadImageRound(context, item?.pictureUrl, helper.getView(R.id.iv_img), ScreenUtils.dip2px(4f))
        } catch (e: Exception) {
        }
    }
}
