/*
 * Shows each feedback-status option as a pill. Its text colour and fill are picked from the item's
 * isSelect. The adapter only reads isSelect, so the caller must change it and refresh the adapter
 * before the look changes.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.view.ShapeTextView
import com.sytatec.app.R
import com.sytatec.app.http.model.FeedbackStateSelectBean

// 反馈记录 状态
class FeedbackStateSelectAdapter : BaseQuickAdapter<FeedbackStateSelectBean, BaseViewHolder>(R.layout.item_feedback_state_select) {
    override fun convert(helper: BaseViewHolder, item: FeedbackStateSelectBean) {
        try {
            helper.setText(R.id.tv_feedback,item.title)
            // Both branches set the text colour and the fill, so a recycled pill never keeps the
            // colours of the other state.
            if (item.isSelect){
                helper.setTextColor(R.id.tv_feedback,context.resources.getColor(R.color.white))
                (helper.getView<ShapeTextView>(R.id.tv_feedback)).shapeDrawableBuilder
                    .setSolidColor(context.resources.getColor(R.color.blue_1F9EFF)).intoBackground()
            }else{
                helper.setTextColor(R.id.tv_feedback,context.resources.getColor(R.color.gray_666666))
                (helper.getView<ShapeTextView>(R.id.tv_feedback)).shapeDrawableBuilder
                    .setSolidColor(context.resources.getColor(R.color.color_f2f8ff)).intoBackground()
            }
        }catch (e: Exception){}
    }
}
