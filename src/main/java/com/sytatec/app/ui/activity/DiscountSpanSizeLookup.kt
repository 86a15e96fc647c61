/*
 * Gives each grid position one span, except the position one past the last discount, which takes
 * two spans.
 */
package com.sytatec.app.ui.activity

import androidx.recyclerview.widget.GridLayoutManager

import com.sytatec.app.http.model.DiscountBean

class DiscountSpanSizeLookup(private val discountBean: List<DiscountBean?>?) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if (position == discountBean!!.size) {
            2
        } else {
            1
        }
    }
}
