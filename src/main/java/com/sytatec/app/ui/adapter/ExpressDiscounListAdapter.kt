/*
 * Binds each discount record to a card row. The card's fill, the status label and its colour are
 * chosen from status, and then the title, category, discount and shop name are filled in.
 */
package com.sytatec.app.ui.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.layout.ShapeRelativeLayout
import com.sytatec.app.R
import com.sytatec.app.http.api.ExpressDiscounListApi

// 快递 折扣列表
class ExpressDiscounListAdapter : BaseQuickAdapter<ExpressDiscounListApi.Bean.Record, BaseViewHolder>(R.layout.item_express_discoun_list) {


    override fun convert(helper: BaseViewHolder, item: ExpressDiscounListApi.Bean.Record) {
        try {
            val sl_tag=helper.getView<ShapeRelativeLayout>(R.id.ll_content)

           // Both branches set the background, the text colour and the label, because rows are
           // recycled and must not keep the previous record's style. If status is null, `!!`
           // throws inside the try, so nothing after this point is bound for that row.
           if (item?.status!!){
               // 开启状态
               sl_tag.shapeDrawableBuilder.setSolidColor(Color.WHITE).intoBackground()
               // 文子颜色
               helper.setTextColorRes(R.id.tv_status,R.color.blue_1F9EFF)
               helper.setText(R.id.tv_status,"已启用")
           }else{
               // 关闭状态
               sl_tag.shapeDrawableBuilder.setSolidColor(0xFFEBEBEB.toInt()).intoBackground()
               // 文子颜色
               helper.setTextColorRes(R.id.tv_status,R.color.gray_999999)
               helper.setText(R.id.tv_status,"未启用")
           }
            helper.setText(R.id.tv_title    ,   item?.name)
                .setText(R.id.tv_method     ,   item?.categoryName)
                .setText(R.id.tv_discoun    ,   "${item?.discount}折")
                .setText(R.id.tv_shop_name  ,   item?.shopName)
        }catch (e: Exception) {}
    }
}
