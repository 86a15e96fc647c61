/*
 * Binds second-level category chips for a brand's categories by name. A chip shows blue text on
 * the on shape when isClick is true, and white text on the off shape otherwise.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.BrandDetailApi

class AllClassifyTwo2Adapter : BaseQuickAdapter<BrandDetailApi.Bean.Category, BaseViewHolder>(R.layout.item_all_classify_two) {

    override fun convert(helper: BaseViewHolder, item: BrandDetailApi.Bean.Category) {
        try {

            helper.setText(R.id.tv_classify, item?.categoryName)

            // A null isClick counts as unselected. Both branches set the text color and the
            // background, so a recycled chip never keeps its old state.
            if (item?.isClick == true) {
                helper.setTextColorRes(R.id.tv_classify, R.color.blue_4473FFF)
                helper.setBackgroundResource(R.id.tv_classify, R.drawable.shape_classify_two_on)
            } else {
                helper.setTextColorRes(R.id.tv_classify, R.color.white)
                helper.setBackgroundResource(R.id.tv_classify, R.drawable.shape_classify_two_off)
            }

        } catch (e: Exception) {
        }
    }
}
