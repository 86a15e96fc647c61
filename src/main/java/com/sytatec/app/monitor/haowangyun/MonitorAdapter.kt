/*
 * Draws the flattened category rows, picking a row type from each item's categoryLevel and
 * registering the two more buttons for child clicks.
 */
package com.sytatec.app.monitor.haowangyun

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.sytatec.app.R
import com.sytatec.app.http.api.MineGetCategoriesApi

class MonitorAdapter() : BaseNodeAdapter() {
    init {
        addNodeProvider(MontiorFirstProvider())
        addNodeProvider(MonitorSecondProvider())
        addChildClickViewIds(R.id.iv_more,R.id.iv_item_more)

    }

    /**
     * Level 2 gives type 2, level 3 gives type 3, and any other level gives -1; a node that is not
     * a BeanItem makes the cast throw.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val entity = data[position] as MineGetCategoriesApi.BeanItem
        when (entity.categoryLevel) {
            2 -> {
                return 2
            }
            3 -> {
                return 3
            }
            else -> {
                return -1
            }
        }
    }
}
