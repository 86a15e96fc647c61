/*
 * Binds each shop to a row with its picture, name and registration time. The picture address is
 * rewritten by ImageUrlUtil.changeUrl and then loaded through Glide.
 */
package com.sytatec.app.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.MineQueryMerByShopApi
import com.sytatec.app.http.glide.GlideApp
import com.sytatec.app.other.ImageUrlUtil

class MineStoreManagementAdapter :
    BaseQuickAdapter<MineQueryMerByShopApi.Bean.BeanItem, BaseViewHolder>(R.layout.store_management_item) {
    override fun convert(holder: BaseViewHolder, item: MineQueryMerByShopApi.Bean.BeanItem) {
        // These three resets run before the try, so if a later step throws, the row shows the
        // default icon and blank text rather than the previous shop's data.
        holder.setImageResource(R.id.iv_store_head, R.mipmap.icon_store)
        holder.setText(R.id.tv_store_name, "")
        holder.setText(R.id.tv_registration_time, "")
        try {
            GlideApp.with(context).load( ImageUrlUtil.changeUrl(item.picture)).placeholder(R.mipmap.icon_store).error(R.mipmap.icon_store).into(holder.getView<ImageView>(R.id.iv_store_head))
            holder.setText(R.id.tv_store_name,item.name)
            // Replacing T with a space turns an ISO-style timestamp into a date and time separated
            // by a space.
            holder.setText(R.id.tv_registration_time,item.createTime.replace("T"," "))
        } catch (e: Exception) {
        }
    }
}
