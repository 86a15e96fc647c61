/*
 * Renders StateSelectBean entries as chips. Selected ones get blue text on the e6f4ff 4dp shape
 * with ivSelectIcon shown; the others get gray text on the f5f6fa shape with the icon hidden. A
 * companion helper toggles fake bold on any TextView.
 */
package com.sytatec.app.ui.adapter

import android.graphics.Paint
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.model.StateSelectBean

class StateSelectAdapter : BaseQuickAdapter<StateSelectBean, BaseViewHolder>(R.layout.item_state_select) {

    override fun convert(helper: BaseViewHolder, item: StateSelectBean) {
        try {
            helper.setText(R.id.tv_text, item.title)
            // Each branch sets color, background and icon, so a recycled chip never keeps the
            // previous state.
            if (item.isSelect){
                helper.setTextColor(R.id.tv_text, context.resources.getColor(R.color.blue_1F9EFF))
                helper.setBackgroundResource(R.id.tv_text, R.drawable.shape_e6f4ff_radius_4dp)
                helper.setVisible(R.id.ivSelectIcon,true)
            }else{
                helper.setTextColor(R.id.tv_text, context.resources.getColor(R.color.gray_666666))
                helper.setBackgroundResource(R.id.tv_text, R.drawable.shape_f5f6fa_radius_4dp)
                helper.setVisible(R.id.ivSelectIcon,false)
            }
        } catch (e: Exception) {
        }
    }

    companion object {
        /**
         * Does nothing for a null view. It flips the paint's fake-bold flag instead of changing
         * the typeface. postInvalidate then schedules a redraw and may be called off the UI
         * thread. Any Throwable is swallowed.
         */
        fun setTextBold(textView: TextView?, isBold: Boolean) {
            if (textView != null) {
                try {
                    val paint: Paint? = textView.paint
                    paint?.isFakeBoldText = isBold
                    textView.postInvalidate()
                } catch (t: Throwable) {
                }
            }
        }
    }
}
