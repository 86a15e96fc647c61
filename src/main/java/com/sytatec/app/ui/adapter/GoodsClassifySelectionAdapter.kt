/*
 * Left column for first-level categories. Each row shows the name on a filled background, blue
 * with white text when select is true and pale with dark text otherwise. Taps on llSort go to the
 * host's child-click listener, which must update select and refresh.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.layout.ShapeLinearLayout
import com.sytatec.app.R
import com.sytatec.app.http.api.GoodsQueryTreeApi

// 多级商品分类一级列表的左侧选中/非选中适配器
class GoodsClassifySelectionAdapter :
    BaseQuickAdapter<GoodsQueryTreeApi.Bean, BaseViewHolder>(R.layout.item_sort_selection_layout) {


    /**
     * Registering llSort sends taps on it to setOnItemChildClickListener instead of the item click
     * listener.
     */
    init {
        addChildClickViewIds(R.id.llSort)
    }

    override fun convert(helper: BaseViewHolder, item: GoodsQueryTreeApi.Bean) {
        try {
            helper.setText(R.id.tvSort, item?.name)
            // Comparing with true treats a null item or null select the same as not selected.
            if (item?.select == true) { // 选择状态
                helper.setTextColorRes(R.id.tvSort, R.color.white)
                (helper.getView<ShapeLinearLayout>(R.id.llSort)).shapeDrawableBuilder
                    .setSolidColor(context.resources.getColor(R.color.blue_1F9EFF)).intoBackground()
            } else {// 非选择状态
                helper.setTextColorRes(R.id.tvSort, R.color.black_333333)
                (helper.getView<ShapeLinearLayout>(R.id.llSort)).shapeDrawableBuilder
                    .setSolidColor(context.resources.getColor(R.color.blue_F5FBFF)).intoBackground()
            }
        }catch (e:Exception){}
    }

}
