/*
 * Binds one member record per row: a round avatar loaded with Glide, plus the nickname, balance,
 * card number and phone. Everything runs in one try block whose exceptions are discarded, so a
 * failure in the image request also leaves the texts unset.
 */
package com.sytatec.app.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.VipListApi
import com.sytatec.app.http.glide.GlideApp
import com.sytatec.app.other.LoadImgUtils
import com.sytatec.app.other.PriceUtil

class VipListAdapter :
    BaseQuickAdapter<VipListApi.Bean.Record, BaseViewHolder>(R.layout.item_vip_list, null) {

    override fun convert(helper: BaseViewHolder, item: VipListApi.Bean.Record) {
        try {
            // The avatar URL goes through LoadImgUtils.changeUrl before loading. The default head
            // image shows while loading and when loading fails. CenterCrop fills the square, then
            // CircleCrop clips it to a circle.
            GlideApp.with(context)
                .load(LoadImgUtils.changeUrl(item?.avatarUrl))
                .placeholder(R.mipmap.img_vip_default_head)
                .error(R.mipmap.img_vip_default_head)
                .transform(MultiTransformation(CenterCrop(), CircleCrop()))
                .into(helper.getView<ImageView>(R.id.iv_head))
            helper.setText(R.id.tv_name, item?.nickname)
                .setText(R.id.tv_balance, PriceUtil.changeF2Y(item?.balance.toString()))
                .setText(R.id.tv_number, item?.cardNo)
                .setText(R.id.tv_phone, item?.mobile)
        } catch (e: Exception) {


        }
    }

}
