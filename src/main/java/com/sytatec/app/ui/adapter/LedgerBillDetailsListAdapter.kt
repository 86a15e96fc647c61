/*
 * Registers the root, edit and show/hide views of each ledger bill row for child click handling,
 * and offers a helper that toggles fake-bold text on a TextView. Binding writes no item data into
 * the row's views.
 */
package com.sytatec.app.ui.adapter

import android.graphics.Paint
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.LedgerBillDetailsListApi

class LedgerBillDetailsListAdapter : BaseQuickAdapter<LedgerBillDetailsListApi.Bean.Record, BaseViewHolder>(R.layout.item_ledger_bill_details_list) {

    init {
        addChildClickViewIds(
            R.id.rootView,
            R.id.tv_edit,
            R.id.tv_show_and_hide
        )
    }

    override fun convert(holder: BaseViewHolder, item: LedgerBillDetailsListApi.Bean.Record) {

    }


    fun setTextBold(textView: TextView?, isBold: Boolean) {
        if (textView != null) {
            try {
                // Fake bold thickens the drawn strokes through the view's Paint without swapping
                // the typeface. postInvalidate then asks for a redraw so the change shows.
                val tp: Paint? = textView.paint
                tp?.isFakeBoldText = isBold
                textView.postInvalidate()
            } catch (ignored: Throwable) {
            }
        }
    }
}
