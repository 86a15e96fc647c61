/*
 * Shows one editable row per second-card tier with price and count fields and add and minus
 * buttons. Edits flow back into data through a TextWatcher that is attached only while its field
 * has focus. The isFouces flag, set from outside, makes the next bind of the last row focus its
 * price field once.
 */
package com.sytatec.app.ui.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.VipSecondCardApi
import com.sytatec.app.other.AmountFilter

class VipSecondCardAdapter : BaseQuickAdapter<VipSecondCardApi.Bean.BeanItem, BaseViewHolder>(
    R.layout.item_vip_second_card, null
) {

    init {
        // Registering the ids lets the base adapter send iv_add and iv_minus taps to the
        // item-child click listener, which is set outside this adapter.
        addChildClickViewIds(R.id.iv_add, R.id.iv_minus)
    }

    //是否需要获取焦点
    var isFouces: Boolean? = false
    override fun convert(helper: BaseViewHolder, item: VipSecondCardApi.Bean.BeanItem) {
        try {
            // Position 0 hides the minus button, and every later row shows both buttons.
            if (helper.layoutPosition == 0) {
                helper.setVisible(R.id.iv_add, true)
                helper.setVisible(R.id.iv_minus, false)
            } else {
                helper.setVisible(R.id.iv_minus, true)
                helper.setVisible(R.id.iv_add, true)
            }
            // The title is the 1-based position, so the row at position 0 reads "1".
            helper.setText(R.id.tv_title, (helper.layoutPosition + 1).toString())
            helper.setText(R.id.et_price, item?.rechargeAmount)
                .setText(R.id.et_count, item?.numberTimes)
            val mEtPrice = helper.getView<EditText>(R.id.et_price)
            val mEtCount = helper.getView<EditText>(R.id.et_count)
            // Assigning a new array replaces any earlier filters on the field, so only this
            // AmountFilter applies to typed input.
            mEtPrice.filters = arrayOf(AmountFilter(mEtPrice))
            mEtCount.filters = arrayOf(AmountFilter(mEtCount))

            //监听文字输入的变化
            editSetOnFocusChangeListener(mEtPrice, helper.layoutPosition, 1)
            editSetOnFocusChangeListener(mEtCount, helper.layoutPosition, 2)
            // isFouces must be non-null. With 3 items, only position 2 passes the check, and the
            // flag is cleared after one focus request so later binds do not steal focus.
            if (isFouces!! && helper.layoutPosition + 1 == data.size) {
                mEtPrice.requestFocus()
                isFouces = false
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Builds a watcher that captures the position and field code (1 for price, 2 for count) at
     * bind time. setOnFocusChangeListener replaces any earlier listener on the view, and the
     * watcher is added on focus and removed on blur, so text set during binding is not written
     * back.
     */
    private fun editSetOnFocusChangeListener(edt: EditText, position: Int, i: Int) {
        val watcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                //输入前的监听
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                //输入中的监听
            }

            override fun afterTextChanged(s: Editable) {
                when (i) {
                    1 -> {
                        // Writes into the data item at the captured position, so the typed text
                        // survives the row being recycled and rebound.
                        data[position]?.rechargeAmount = s.toString()
                    }

                    2 -> {
                        data[position]?.numberTimes = s.toString()
                    }
                }
            }
        }
        edt.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                edt.addTextChangedListener(watcher)
            } else {
                edt.removeTextChangedListener(watcher)
            }
        }
    }
}
