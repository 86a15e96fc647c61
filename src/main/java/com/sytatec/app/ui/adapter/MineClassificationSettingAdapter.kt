/*
 * Drives a category tree through BaseNodeAdapter. One provider per level draws the nodes, and
 * getItemType routes each node to the provider for its level.
 */
package com.sytatec.app.ui.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.sytatec.app.R
import com.sytatec.app.http.api.MineGetCategoriesApi

class MineClassificationSettingAdapter : BaseNodeAdapter() {

    init {
        addNodeProvider(MineCategoryFirstProvider())
        addNodeProvider(MineCategorySecondProvider())
        addNodeProvider(MineClassifcationSettingSecondProvider())

        addChildClickViewIds(R.id.tv_first_add, R.id.stv_first_delete, R.id.tv_first_edit)
        addChildClickViewIds(R.id.tv_second_add, R.id.stv_second_delete, R.id.tv_second_edit)
        addChildClickViewIds(R.id.iv_third_delete, R.id.tv_third_edit)


    }

    /**
     * Every node must be a MineGetCategoriesApi.BeanItem or the cast throws. categoryLevel 1 maps
     * to type 1 and 2 maps to type 2. Any other level, null included, maps to 3.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        when ((data[position] as MineGetCategoriesApi.BeanItem).categoryLevel) {
            1 -> return 1
            2 -> return 2
        }

        return 3
    }
}
