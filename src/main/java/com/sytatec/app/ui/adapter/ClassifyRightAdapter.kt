/*
 * Draws each classify Children row with its name and colors it from isSelect. When isSelect is
 * true the text is gold and the mark is the orange selected image. When it is false the text is
 * dark gray and the mark is the unselected image. This adapter only reads isSelect and never
 * changes it.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.GetClassifyApi

class ClassifyRightAdapter :
    BaseQuickAdapter<GetClassifyApi.Bean.BeanItem.Children, BaseViewHolder>(R.layout.item_classify_right) {

    override fun convert(holder: BaseViewHolder, item: GetClassifyApi.Bean.BeanItem.Children) {
        try {
            holder.setText(2131298760, item?.name)

            // The name is already set when this line runs. If isSelect is null, !! throws and the
            // empty catch skips the color and mark, so the row keeps whatever the recycled view
            // showed before.
            if (item?.isSelect!!) {
                holder.setTextColor(2131298760, context.resources.getColor(R.color.gold_FFC078))
                holder.setImageResource(R.id.iv_mark, R.mipmap.img_orange_select_fk)
            } else {
                holder.setTextColor(2131298760, context.resources.getColor(R.color.black_333333))
                holder.setImageResource(R.id.iv_mark, R.mipmap.img_orange_unselect_fk)
            }
        } catch (e: Exception) {

        }


    }
}
