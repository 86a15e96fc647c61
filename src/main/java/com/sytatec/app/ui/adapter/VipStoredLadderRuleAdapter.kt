/*
 * Shows an editable list of ladder rules, each with a reach amount and a give amount, and writes
 * what the user types back into the adapter's data list. convert fills each row, applies
 * AmountFilter to both fields and installs a focus listener on each. The TextWatcher is attached
 * only while a field has focus, so the text set during binding, with the field unfocused, is not
 * written back. isFouces is a one-shot request: when it is true, binding the last row focuses that
 * row's reach field and clears the flag.
 */
package com.sytatec.app.ui.adapter

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.VipStoredLadderSettingDetailsApi
import com.sytatec.app.other.AmountFilter

class VipStoredLadderRuleAdapter : BaseQuickAdapter<VipStoredLadderSettingDetailsApi.Bean.CardConfigDetail, BaseViewHolder>
    (R.layout.item_vip_stored_ladder_rule) {

    /**
     * One-shot flag read in convert. Only the last row's bind acts on it, and then it is reset to
     * false.
     */
    var isFouces: Boolean? = false

    init {
        // Registers both buttons so their taps go to the adapter's child click listener. What add
        // and minus do to the list is handled there, not here.
        addChildClickViewIds(R.id.iv_add, R.id.iv_minus)
    }

    override fun convert(helper: BaseViewHolder, item: VipStoredLadderSettingDetailsApi.Bean.CardConfigDetail) {
        try {
            // The first row shows only the add button; every other row also shows minus. So the
            // first rule has no remove button of its own.
            if (helper.layoutPosition==0){
                helper.setVisible(R.id.iv_add,true)
                helper.setVisible(R.id.iv_minus,false)
            }else{
                helper.setVisible(R.id.iv_minus,true)
                helper.setVisible(R.id.iv_add,true)
            }
            // Rows are numbered from 1, so position 0 shows "1".
            helper.setText(R.id.tv_name,(helper.layoutPosition+1).toString())
            helper.setText(R.id.edt_rule_reach,item?.defaultAmt)
                .setText(R.id.edt_rule_give,item?.giveAmt)
            val edtRuleReach=helper.getView<EditText>(R.id.edt_rule_reach)
            val edtRuleGive=helper.getView<EditText>(R.id.edt_rule_give)
            // Assigning a new array replaces any filters the recycled view already had, so
            // AmountFilter is never stacked on each bind.
            edtRuleReach.filters = arrayOf<InputFilter>(AmountFilter(edtRuleReach))
            edtRuleGive.filters = arrayOf<InputFilter>(AmountFilter(edtRuleGive))
            // The flag picks the field to update: 1 for defaultAmt, 2 for giveAmt. The position is
            // captured at bind time and used later by the watcher.
            editSetOnFocusChangeListener(edtRuleReach,helper.layoutPosition,1)
            editSetOnFocusChangeListener(edtRuleGive,helper.layoutPosition,2)
            // Only the last row qualifies. With 3 items, position 2 gives 2+1 == 3, so its reach
            // field takes focus.
            if (isFouces!!&&helper.layoutPosition+1==data.size) {
                edtRuleReach.requestFocus()
                isFouces = false
            }
        }catch (e:Exception){

        }
    }
    private fun editSetOnFocusChangeListener(edt: EditText, position: Int,flag:Int) {
        val watcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Copies the full current text into the item at the captured position, as it was when
            // this row was bound.
            override fun afterTextChanged(s: Editable) {
                if (flag==1){
                    data.get(position)?.defaultAmt=s.toString()
                }
                else if (flag==2){
                    data.get(position)?.giveAmt=s.toString()
                }
            }
        }
        // Setting onFocusChangeListener replaces the listener from the row's previous bind, so
        // only the latest watcher and position are used on later focus changes.
        edt.onFocusChangeListener = View.OnFocusChangeListener { view, f ->
            if (f) {
                //获取焦点时添加监听
                edt.addTextChangedListener(watcher)
            } else {
               //失去焦点时移除监听
                edt.removeTextChangedListener(watcher)
            }
        }
    }
}
