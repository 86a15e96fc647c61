/*
 * Binds each editable rule row of an activity form. A row has a numbered title, two amount fields
 * with unit labels chosen by activityType, and an add or remove icon. Edits flow back into the
 * adapter's data list through a text watcher that is attached only while a field has focus.
 */
package com.sytatec.app.ui.adapter

import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.VipActivityDetailsApi
import com.sytatec.app.other.AmountFilter

class AddEditActivityRuleAdapter : BaseQuickAdapter<VipActivityDetailsApi.Bean.ActivityDetail, BaseViewHolder>(R.layout.item_add_edit_activity_rule) {
    // 1: discount rule, otherwise: amount-off rule
    var activityType: Int = 1

    init {
        addChildClickViewIds(R.id.iv_add, R.id.iv_minus)
    }


    override fun convert(helper: BaseViewHolder, item: VipActivityDetailsApi.Bean.ActivityDetail) {
        try {
            helper.setText(R.id.tv_title, "活动规则" + (helper.layoutPosition + 1))

            // only the last rule shows the add button, the others show the remove button
            if (data.size == helper.layoutPosition + 1) {
                // With three rules, positions 0 and 1 show the remove icon and position 2 shows
                // the add icon. setGone hides the other icon and drops its space.
                helper.setVisible(R.id.iv_add, true)
                helper.setGone(R.id.iv_minus, true)
            } else {
                helper.setVisible(R.id.iv_minus, true)
                helper.setGone(R.id.iv_add, true)
            }

            // Type 1 labels the second field as a 折 figure and any other type labels it as a 元
            // amount. A null or empty field is shown blank because TextUtils.isEmpty treats null
            // as empty.
            if (activityType == 1) {
                helper.setText(R.id.edt_consumption_amount, if (TextUtils.isEmpty(item?.ruleFull)) "" else item?.ruleFull).setText(R.id.tv_discount, if (TextUtils.isEmpty(item?.ruleDiscount)) "" else item?.ruleDiscount).setText(R.id.tv_yuan1, "元，打").setText(R.id.tv_zhe, "折")
            } else {
                helper.setText(R.id.edt_consumption_amount, if (TextUtils.isEmpty(item?.ruleFull)) "" else item?.ruleFull).setText(R.id.tv_discount, if (TextUtils.isEmpty(item?.ruleDiscount)) "" else item?.ruleDiscount).setText(R.id.tv_yuan1, "元，减").setText(R.id.tv_zhe, "元")
            }

            val mEdtconsumptionAmount = helper.getView<EditText>(R.id.edt_consumption_amount)
            val mTvDiscount = helper.getView<EditText>(R.id.tv_discount)

            // Each bind replaces the whole filter array, so AmountFilter instances never stack up
            // on a recycled row.
            mEdtconsumptionAmount.filters = arrayOf<InputFilter>(AmountFilter(mEdtconsumptionAmount))

            mTvDiscount.filters = arrayOf<InputFilter>(AmountFilter(mTvDiscount))

            // Field code 1 writes to ruleFull and code 2 writes to ruleDiscount in the watcher
            // below. The position is fixed when the row is bound.
            editSetOnFocusChangeListener(mEdtconsumptionAmount, helper.layoutPosition, 1)
            editSetOnFocusChangeListener(mTvDiscount, helper.layoutPosition, 2)
        } catch (e: Exception) {
        }
    }

    /**
     * Writes the edited text back to the rule at [position] while [edt] has focus;
     * [i] 1 updates the full amount, 2 updates the discount.
     */
    private fun editSetOnFocusChangeListener(edt: EditText, position: Int, i: Int) {

        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                when (i) {
                    1 -> data[position]?.ruleFull = s.toString()
                    2 -> data[position]?.ruleDiscount = s.toString()
                }
            }
        }
        // A view keeps only one focus listener, so each bind replaces the previous one. Because
        // the watcher is attached only while the field has focus, the setText calls in convert run
        // while no watcher of this listener is attached.
        edt.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                edt.addTextChangedListener(textWatcher)
            } else {
                edt.removeTextChangedListener(textWatcher)
            }
        }
    }

}
