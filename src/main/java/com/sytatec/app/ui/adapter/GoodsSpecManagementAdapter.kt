/*
 * Shows each specification as its name and a single line holding its values. Values whose
 * selection entry is false are left out, and all values show when the selection list is empty.
 */
package com.sytatec.app.ui.adapter

import com.blankj.utilcode.util.CollectionUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.widget.tablbeview.SpecificationBean

class GoodsSpecManagementAdapter : BaseQuickAdapter<SpecificationBean, BaseViewHolder>(R.layout.goods_edit_spec_item_layout, null){
    override fun convert(helper: BaseViewHolder, item: SpecificationBean) {
        try {
            helper.setText(R.id.tv_spec_key,item.attrName)
            var specText  = ""
            // With values [S, M, L] and selection [true, false, true], the text is " S L", with a
            // leading space.
            for ((index,value) in item.attributeValues.withIndex()){
                // If the selection list is shorter than attributeValues, indexing throws. The
                // catch below then skips the setText, so the view keeps its previous text.
                if (!CollectionUtils.isEmpty(item.attributeSelectionList)){
                    if (item.attributeSelectionList[index]){
                        specText = specText.toString() + " " + value
                    }
                }else{
                    specText = specText.toString() + " " + value
                }
            }
            helper.setText(R.id.tv_spec_value,specText)
        }catch (e:Exception){

        }
    }
}
