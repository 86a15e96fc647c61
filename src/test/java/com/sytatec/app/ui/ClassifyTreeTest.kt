/*
 * Builds a one-item category tree in memory: a top category whose first child has no children and
 * whose second child has one child. It then calls the adapter's child-click handler directly with
 * a bare view that carries the iv_flag id, as if the tick at position 0 were tapped. The expected
 * list shows that the cascade selects the top, the branch and the branch's child, and skips the
 * child that has no children.
 */
package com.sytatec.app.ui

import android.view.View
import com.sytatec.app.R
import com.sytatec.app.http.api.GetClassifyApi.Bean.BeanItem
import com.sytatec.app.http.api.GetClassifyApi.Bean.BeanItem.Children
import com.sytatec.app.http.api.GetClassifyApi.Bean.BeanItem.Children.Children_2
import com.sytatec.app.ui.adapter.ClassifyNewAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The category picker's top-level tick cascades to the children that have their own children. */
@RunWith(RobolectricTestRunner::class)
class ClassifyTreeTest {

    @Test
    fun tickingATopCategoryWhoseFirstChildHasNoChildrenSelectsTheRest() {
        val leaf = Children()
        val branch = Children(children = listOf(Children_2()))
        val top = BeanItem(children = listOf(leaf, branch))
        val adapter = ClassifyNewAdapter().apply { setList(listOf(top)) }
        val tick = View(RuntimeEnvironment.getApplication()).apply { id = R.id.iv_flag }

        adapter.onItemChildClick(adapter, tick, 0)

        assertEquals(listOf(true, true, true, false), listOf(top.isSelect, branch.isSelect, branch.children[0].isSelect, leaf.isSelect))
    }
}
