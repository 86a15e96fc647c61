/*
 * Lists third-level categories by name, colouring the selected one, and reports taps on the name.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytatec.app.R
import com.sytatec.app.http.api.GoodsQueryTreeApi

class GoodsThreeClassifySelectionAdapter : BaseQuickAdapter<GoodsQueryTreeApi.Bean?, BaseViewHolder>(R.layout.item_sort_three_classify_layout,null){

    init {
        // Taps on the name go to the child click listener, which is where selection changes come
        // from.
        addChildClickViewIds(R.id.tvSortThree)
    }

    override fun convert(helper: BaseViewHolder, item: GoodsQueryTreeApi.Bean?) {
        try {
            helper.setText(R.id.tvSortThree,item?.name)
            // A null item or a null select flag shows the unselected colour.
            if (item?.select == true){
                helper.setTextColorRes(R.id.tvSortThree,R.color.blue_1F9EFF)
            }else{
                helper.setTextColorRes(R.id.tvSortThree,R.color.black_333333)
            }
        }catch (e:Exception){

        }
    }
}
