/*
 * Binds each industry news record: a picture drawn with a rounding argument of 6, the title, the
 * picture detail text and the creation time as received. Any exception during binding is
 * swallowed, which leaves the rest of the row unbound.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.HomeBannerApi
import com.sytatec.app.other.LoadImgUtils

class IndustryDynamicsListAdapter :
    BaseQuickAdapter<HomeBannerApi.Bean.FindDynamic.Record, BaseViewHolder>(R.layout.item_industyr_dynamics_list) {




    override fun convert(helper: BaseViewHolder, item: HomeBannerApi.Bean.FindDynamic.Record) {
        try {
            LoadImgUtils.loadImageRound(context, item?.pictureUrl, helper.getView(R.id.iv_icon),6)
            helper.setText(R.id.tv_title, item?.title)
                .setText(R.id.tv_content, item?.pictureDetail)
                .setText(R.id.tv_time, item?.createTime)
        } catch (e: Exception) {

        }
    }
}
