/*
 * Shows each hot brand as its name plus a circular avatar loaded through LoadImgUtils, with
 * img_placeholder_ic passed for the avatar load.
 */
package com.sytatec.app.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.model.FindHotBrandInfo
import com.sytatec.app.other.LoadImgUtils

class FindHotBrandAdapter :
    BaseQuickAdapter<FindHotBrandInfo.BrandBean, BaseViewHolder>(R.layout.item_find_hot_brand_layout) {

    override fun convert(helper: BaseViewHolder, item: FindHotBrandInfo.BrandBean) {
        try {
            helper.setText(R.id.tv_title, item?.name)
            val ivAvatar: ImageView = helper.getView(R.id.iv_avatar)
            // The name is set before this call, so the name stays on the row even if the avatar
            // load throws.
            LoadImgUtils.loadImageCircle(
                context,
                item?.avatar,
                R.mipmap.img_placeholder_ic,
                ivAvatar
            )
        } catch (e: Exception) {
        }

    }
}
