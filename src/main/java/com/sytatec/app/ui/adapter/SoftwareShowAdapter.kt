/*
 * Loads each SoftwarePic's pictureUrl into the row's image view with rounded corners, through
 * LoadImgUtils.loadImageRound and the adapter's context.
 */
package com.sytatec.app.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.huawei.holobasic.utils.ScreenUtils
import com.sytatec.app.R
import com.sytatec.app.http.api.HomeBannerApi
import com.sytatec.app.other.LoadImgUtils

/**
 *    desc   : 软件展示图片 适配器
 */
class SoftwareShowAdapter: BaseQuickAdapter<HomeBannerApi.Bean.SoftwarePic, BaseViewHolder>(R.layout.item_software_show) {

    override fun convert(helper: BaseViewHolder, item: HomeBannerApi.Bean.SoftwarePic) {
        // Any exception thrown by the call is swallowed, so the image view keeps whatever it
        // showed before.
        try {
            // The corner radius is 8dp converted to pixels for the screen density.
            LoadImgUtils.loadImageRound(context,item?.pictureUrl,helper.getView<ImageView>(R.id.image),ScreenUtils.dip2px(8.0f))
        } catch (e: Exception) {
        }
    }
}
