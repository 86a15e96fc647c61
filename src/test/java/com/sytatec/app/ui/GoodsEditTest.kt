/*
 * Opens the goods list from the store tab, finds a goods item's row by name, taps its edit or tick
 * control, and then works in the edit screen that opens. edit() keeps the list activity, its
 * RecyclerView and its adapter in fields, so showRow and the tests can still read the list after
 * the edit screen closes. Each test waits for the edit screen's spec adapter to hold data before
 * using it, and waits on the list adapter's data after saving.
 */
package com.sytatec.app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sytatec.app.AppDriver
import com.sytatec.app.R
import com.sytatec.app.ui.activity.GoodsEditActivity
import com.sytatec.app.ui.activity.GoodsManagementActivity
import com.sytatec.app.ui.adapter.GoodsManageAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Goods items edited and saved from the goods list, which then shows what was saved. */
@RunWith(RobolectricTestRunner::class)
class GoodsEditTest {

    /**
     * These are set by edit(); reading any of them before it runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var list: GoodsManagementActivity
    private lateinit var rv: RecyclerView
    private lateinit var adapter: GoodsManageAdapter

    /** Store tab -> 商品管理 -> the edit screen (or with [button] cb_select, the details) of the goods item named [name]. */
    private fun edit(name: String, button: Int = R.id.tv_edit): GoodsEditActivity {
        val home = AppDriver.home()
        AppDriver.tap(home, "店铺")
        AppDriver.click(home, R.id.ll_commodity_management)
        list = AppDriver.follow(home, GoodsManagementActivity::class.java)!!
        rv = list.findViewById(R.id.rv_view)
        adapter = rv.adapter as GoodsManageAdapter
        // Also waiting for childCount makes sure the list has laid out rows before showRow scrolls
        // to one.
        assertTrue(AppDriver.idleUntil { adapter.data.any { it.name == name } && rv.childCount > 0 })
        showRow(name).findViewById<View>(button).performClick()
        return AppDriver.follow(list, GoodsEditActivity::class.java)!!
    }

    /** The list's row of the goods item named [name], scrolled to. */
    private fun showRow(name: String): View {
        val row = adapter.data.indexOfFirst { it.name == name }
        rv.scrollToPosition(row)
        return AppDriver.row(rv, row)
    }

    @Test
    fun savingAnEditedGoodsItemKeepsItsPrices() {
        val name = "蓝月亮洗衣液 1kg"
        val edit = edit(name)
        assertTrue(AppDriver.idleUntil { edit.goodsSpecAdapter?.data?.isNotEmpty() == true })
        // The spec rows hold yuan strings, 29.90 to sell and 18.00 cost, while the list adapter's
        // items below hold fen.
        assertEquals(listOf("29.90", "18.00"), edit.goodsSpecAdapter!!.data[0].let { listOf(it.cashSalePrice, it.costPrice) })
        val shown = adapter.data.first { it.name == name }
        AppDriver.click(edit, R.id.stv_save)
        // The identity check on shown tells a reloaded list from the old one: the old object must
        // be gone, and a new item with the same name must be present.
        assertTrue(AppDriver.idleUntil { adapter.data.none { it === shown } && adapter.data.any { it.name == name } })

        // 2990 fen is 29.90 yuan, the same price the edit screen showed, so the save kept it; the
        // row shows it as ￥29.90.
        assertEquals("2990", adapter.data.first { it.name == name }.cashSalePrice)
        showRow(name)
        assertTrue(AppDriver.texts(list).contains("￥29.90"))
    }

    @Test
    fun aRenamedGoodsItemListsUnderItsNewName() {
        val edit = edit("乐事薯片 原味 70g")
        assertTrue(AppDriver.idleUntil { edit.goodsSpecAdapter?.data?.isNotEmpty() == true })
        AppDriver.type(edit, R.id.et_name, "乐事薯片 原味 70g 新装")
        AppDriver.click(edit, R.id.stv_save)
        assertTrue(AppDriver.idleUntil { adapter.data.any { it.name == "乐事薯片 原味 70g 新装" } })
        assertTrue(AppDriver.texts(showRow("乐事薯片 原味 70g 新装")).any { it.contains("乐事薯片 原味 70g 新装") })
    }

    @Test
    fun detailsOfAGoodsItemWithoutPicturesShowNoPictureCells() {
        val details = edit("可口可乐 500ml", R.id.cb_select)
        assertTrue(AppDriver.idleUntil { details.goodsSpecAdapter?.data?.isNotEmpty() == true })
        // A childCount of 0 means no picture cells were laid out for either the main or the info
        // pictures.
        assertEquals(0, details.findViewById<RecyclerView>(R.id.main_image_view).childCount)
        assertEquals(0, details.findViewById<RecyclerView>(R.id.info_image_view).childCount)
    }
}
