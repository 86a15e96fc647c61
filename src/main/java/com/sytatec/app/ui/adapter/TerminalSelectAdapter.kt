package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.MineQueryMerTerminalListApi

class TerminalSelectAdapter : BaseQuickAdapter<MineQueryMerTerminalListApi.Bean.Record, BaseViewHolder>(R.layout.item_single_select) {

    override fun convert(holder: BaseViewHolder, item: MineQueryMerTerminalListApi.Bean.Record){
        try {
            holder.setText(R.id.tv_content,item?.terminalName)
            // A null isSelect throws here. The catch swallows it, and the row keeps the text,
            // colour and icon it was last bound with.
            if (item?.isSelect!!){
                holder.setTextColor(R.id.tv_content,context.resources.getColor(R.color.blue_1F9EFF))
                holder.setImageResource(R.id.iv_check, R.mipmap.radio_button_square_check)
            }else{
                holder.setTextColor(R.id.tv_content,context.resources.getColor(R.color.gray_999999))
                holder.setImageResource(R.id.iv_check, R.mipmap.radio_button_gray_uncheck_fk)
            }

        }catch (ex:Exception){

        }
    }


}
