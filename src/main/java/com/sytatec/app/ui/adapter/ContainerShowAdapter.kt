/*
 * Shows each container picture from HomeBannerApi as a rounded image loaded through
 * LoadImgUtils.loadImageRound.
 */
package com.sytatec.app.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.huawei.holobasic.utils.ScreenUtils
import com.sytatec.app.R
import com.sytatec.app.http.api.HomeBannerApi
import com.sytatec.app.other.LoadImgUtils

class ContainerShowAdapter :
    BaseQuickAdapter<HomeBannerApi.Bean.ContainerPic, BaseViewHolder>(R.layout.item_case_show) {


    override fun convert(holder: BaseViewHolder, item: HomeBannerApi.Bean.ContainerPic) {
        try {
            // The last argument is 4 passed through ScreenUtils.dip2px.
            LoadImgUtils.loadImageRound(
                context,
                item?.pictureUrl,
                holder.getView<ImageView>(R.id.iv_img),
                ScreenUtils.dip2px(4f)
            )
        } catch (e: Exception) {

        }

    }
}
