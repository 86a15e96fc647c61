/*
 * Drives the app from the home screen through the store settings into the brand list, then adds,
 * renames and deletes one brand with the same taps a user would make. Each step waits on the list
 * adapter's data rather than on views, so every check runs only after the screen's data has
 * arrived. The local row helper scrolls the RecyclerView to a brand's position before reading its
 * view holder, because a row that is off screen has no holder.
 */
package com.sytatec.app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sytatec.app.AppDriver
import com.sytatec.app.R
import com.sytatec.app.ui.activity.MineBrandSettingsActivity
import com.sytatec.app.ui.activity.MineStoreSettingsActivity
import com.sytatec.app.ui.adapter.MineBrandSettingsAdapter
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A brand added in the brand settings is edited and then deleted from its row. */
@RunWith(RobolectricTestRunner::class)
class BrandSettingsTest {

    @Test
    fun aBrandIsEditedAndDeletedFromItsRow() {
        val home = AppDriver.home()
        AppDriver.tap(home, "店铺")
        AppDriver.click(home, R.id.ll_more_settings)
        val store = AppDriver.follow(home, MineStoreSettingsActivity::class.java)!!
        AppDriver.click(store, R.id.ll_brand)
        val brands = AppDriver.follow(store, MineBrandSettingsActivity::class.java)!!
        val rv = brands.findViewById<RecyclerView>(R.id.rv_view)
        val adapter = rv.adapter as MineBrandSettingsAdapter
        // Waits for the first load, so the later checks on adapter.data see loaded rows and not a
        // list that is still empty.
        assertTrue(AppDriver.idleUntil { adapter.data.isNotEmpty() })

        AppDriver.click(brands, R.id.tv_add)
        AppDriver.type(brands, R.id.et_name, "百岁山")
        AppDriver.click(brands, R.id.tv_confirm)
        assertTrue(AppDriver.idleUntil { adapter.data.any { it.name == "百岁山" } })

        // For a name that isn't listed, indexOfFirst gives -1, so the wait finds no holder and the
        // !! throws instead of returning some other row.
        fun row(name: String, id: Int): View {
            val position = adapter.data.indexOfFirst { it.name == name }
            rv.scrollToPosition(position)
            AppDriver.idleUntil { rv.findViewHolderForAdapterPosition(position) != null }
            return rv.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)
        }
        row("百岁山", R.id.tv_edit).performClick()
        AppDriver.idleUntil { brands.findViewById<View>(R.id.et_name) != null }
        AppDriver.type(brands, R.id.et_name, "百岁山矿泉水")
        AppDriver.click(brands, R.id.tv_confirm)
        assertTrue(AppDriver.idleUntil { adapter.data.any { it.name == "百岁山矿泉水" } })
        // Checking that the old name is gone shows that the edit renamed the row and did not add a
        // second one.
        assertTrue(adapter.data.none { it.name == "百岁山" })
        assertTrue(AppDriver.idleUntil { !brands.isShowDialog }) // the list's reloads answered: a later one would undo the delete's row removal

        row("百岁山矿泉水", R.id.iv_del).performClick()
        // The row's delete icon opens a confirmation, and tapping the 删除 text confirms it.
        AppDriver.tap(brands, "删除")
        assertTrue(AppDriver.idleUntil { adapter.data.none { it.name == "百岁山矿泉水" } })
    }
}
