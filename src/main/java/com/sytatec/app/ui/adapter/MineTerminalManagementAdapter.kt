/*
 * Binds each terminal record to a row with its image, name, number and shop. The image is loaded
 * with Glide, which falls back to a placeholder while loading or on error.
 */
package com.sytatec.app.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.MineQueryMerTerminalListApi
import com.sytatec.app.http.glide.GlideApp

class MineTerminalManagementAdapter:
    BaseQuickAdapter<MineQueryMerTerminalListApi.Bean.Record, BaseViewHolder>(R.layout.mine_terminal_management_item) {
    override fun convert(
        holder: BaseViewHolder,
        item: MineQueryMerTerminalListApi.Bean.Record
    ) {
        try {
            // Nothing is cleared before this try, so if a call throws, the views after it keep
            // what the reused holder showed for an earlier terminal.
            GlideApp.with(context).load(item?.imgUrl ).placeholder(R.mipmap.img_placeholder_ic).error(R.mipmap.img_placeholder_ic).into(holder.getView<ImageView>(R.id.iv_store_head))
            holder.setText(R.id.tv_terminal_name,item?.terminalName)
            holder.setText(R.id.tv_terminal_number,item?.terminalNo)
            holder.setText(R.id.tv_terminal_store,item?.shopName)
        } catch (e: Exception) {
        }
    }
}
