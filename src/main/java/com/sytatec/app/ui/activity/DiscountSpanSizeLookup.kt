package com.sytatec.app.ui.activity

import androidx.recyclerview.widget.GridLayoutManager

import com.sytatec.app.http.model.DiscountBean

import kotlin.jvm.internal.Ref

class DiscountSpanSizeLookup(private val discountBean: Ref.ObjectRef<List<DiscountBean?>?>) : GridLayoutManager.SpanSizeLookup() {
    /**
     * The position equal to the list size, one past the discounts, takes 2 spans.
     */
    override fun getSpanSize(position: Int): Int {
        return if (position == discountBean.element!!.size) {
            2
        } else {
            1
        }
    }
}
