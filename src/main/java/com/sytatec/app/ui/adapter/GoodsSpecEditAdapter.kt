/*
 * Lists one specification's attribute values. Each row is either a read-only label or an editable
 * field, with a check box for whether the value is selected. setDataBean must receive the
 * SpecificationBean before rows bind, because convert reads its edit and selection lists by row
 * position. Typed text flows back through a focus-gated watcher into the row data and the bean's
 * value lists. Rows can be dragged, and five child views report clicks.
 */
package com.sytatec.app.ui.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CollectionUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseDraggableModule
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.widget.tablbeview.SpecificationBean

class GoodsSpecEditAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.goods_spec_edit_item_layout, null),
    DraggableModule {

    init {
        addChildClickViewIds(R.id.iv_statistics)
        addChildClickViewIds(R.id.iv_delete)
        addChildClickViewIds(R.id.iv_compile)
        addChildClickViewIds(R.id.rb_select)
        addChildClickViewIds(R.id.tv_attributes)
    }

    /**
     * This is the caller's object, not a copy, so row edits change its lists directly.
     */
    var bean : SpecificationBean? = null
    /**
     * A null argument throws at bean!!. Lists that are already filled are kept as they are, even
     * if their length differs from attributeValues.
     */
    fun setDataBean(bean : SpecificationBean?){
        // With three values and an empty list, attributeEditList becomes [false, false, false], so
        // every row starts read-only.
        if (CollectionUtils.isEmpty(bean!!.attributeEditList)){
            bean.attributeEditList.clear()
            for (i in bean.attributeValues!!.indices){
                bean.attributeEditList.add(false)
            }
        }

        // Empty selection lists default to all true, so every value starts checked.
        if (CollectionUtils.isEmpty(bean!!.attributeSelectionList)){
            bean.attributeSelectionList.clear()
            for (i in bean.attributeValues!!.indices){
                bean.attributeSelectionList.add(true)
            }
        }

        this.bean = bean
    }


    override fun convert(helper: BaseViewHolder, item: String) {
        try {
            helper.setText(R.id.tv_attributes,item)
            helper.setText(R.id.et_attributes_edit,item)
            val view = helper.getView<AppCompatCheckBox>(R.id.rb_select)
            // Unchecked unless the entry is exactly true, which includes a null bean.
            view.isChecked = bean?.attributeSelectionList?.get(helper.layoutPosition) == true
            // setGone hides a view when its argument is true. An edit entry of true hides the
            // compile icon and label and shows an enabled edit field with the statistics and
            // delete icons; false does the reverse. With a null bean every view shows and the
            // field is disabled.
            helper.setGone(R.id.iv_compile,bean?.attributeEditList?.get(helper.layoutPosition) == true)
            helper.setGone(R.id.tv_attributes,bean?.attributeEditList?.get(helper.layoutPosition) == true)
            helper.setGone(R.id.et_attributes_edit,bean?.attributeEditList?.get(helper.layoutPosition) == false)
            helper.setGone(R.id.iv_statistics,bean?.attributeEditList?.get(helper.layoutPosition) == false)
            helper.setGone(R.id.iv_delete,bean?.attributeEditList?.get(helper.layoutPosition) == false)
            helper.setEnabled(R.id.et_attributes_edit,bean?.attributeEditList?.get(helper.layoutPosition) == true)
            editSetOnFocusChangeListener(helper.getView(R.id.et_attributes_edit))
        }catch (e:Exception){

        }
    }

    /**
     * Typed text updates the adapter row, attributeValues and checkAttributeValues at the field's
     * current row position, which keeps the three lists in step. It happens only while the field
     * has focus.
     */
    private fun editSetOnFocusChangeListener(edt: EditText) {
        val watcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // The row is looked up when the text changes, not captured at bind, so writes
                // follow rows that were dragged. The watcher does nothing if the field is no
                // longer in the list.
                val current = recyclerView.findContainingViewHolder(edt)?.layoutPosition ?: return
                if (current == RecyclerView.NO_POSITION) return
                // Only the list entry is replaced, with no notify, so the row is not rebound while
                // the user types.
                data[current] = s.toString()
                bean?.attributeValues?.set(current, s.toString())
                bean?.checkAttributeValues?.set(current, s.toString())
            }
        }
        // The watcher is added only on focus gain, so the setText calls in convert never reach it.
        edt.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus){
                edt.addTextChangedListener(watcher)
            }else{
                edt.removeTextChangedListener(watcher)
            }
        }
    }
}
