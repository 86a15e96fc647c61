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

/** J4: a goods item edited and saved without touching its prices keeps them, and the list shows them. */
@RunWith(RobolectricTestRunner::class)
class J4GoodsEditTest {

    @Test
    fun savingAnEditedGoodsItemKeepsItsPrices() {
        val home = AppDriver.home()
        AppDriver.tap(home, "店铺")
        AppDriver.click(home, R.id.ll_commodity_management)
        val list = AppDriver.follow(home, GoodsManagementActivity::class.java)!!
        val rv = list.findViewById<RecyclerView>(R.id.rv_view)
        val adapter = rv.adapter as GoodsManageAdapter
        val name = "蓝月亮洗衣液 1kg"
        assertTrue(AppDriver.idleUntil { adapter.data.any { it.name == name } && rv.childCount > 0 })
        val row = adapter.data.indexOfFirst { it.name == name }
        rv.scrollToPosition(row)
        AppDriver.idleUntil { rv.findViewHolderForAdapterPosition(row) != null }
        rv.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.tv_edit).performClick()

        val edit = AppDriver.follow(list, GoodsEditActivity::class.java)!!
        assertTrue(AppDriver.idleUntil { edit.goodsSpecAdapter?.data?.isNotEmpty() == true })
        assertEquals(listOf("29.90", "18.00"), edit.goodsSpecAdapter!!.data[0].let { listOf(it.cashSalePrice, it.costPrice) })
        val shown = adapter.data[row]
        AppDriver.click(edit, R.id.stv_save)
        assertTrue(AppDriver.idleUntil { adapter.data.none { it === shown } && adapter.data.any { it.name == name } })

        assertEquals("2990", adapter.data.first { it.name == name }.cashSalePrice)
        AppDriver.idleUntil { rv.findViewHolderForAdapterPosition(row) != null }
        assertTrue(AppDriver.texts(list).contains("￥29.90"))
    }
}
