/*
 * Opens the stock documents list and needs both a draft (state false) and a submitted document
 * (state true) in it. It checks that only the draft shows the delete button. The draft's edit
 * button must open StockRestockActivity with the draft's stockOrderNo. The delete must remove the
 * draft from this list and from a list reopened from home.
 */
package com.sytatec.app.ui

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sytatec.app.AppDriver
import com.sytatec.app.R
import com.sytatec.app.ui.activity.StockOperateListActivity
import com.sytatec.app.ui.activity.StockRestockActivity
import com.sytatec.app.ui.adapter.StockBillAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A draft in the stock documents list is reopened in its editor and deleted; a submitted one offers neither. */
@RunWith(RobolectricTestRunner::class)
class StockDraftTest {

    @Test
    fun aDraftIsReopenedAndDeletedFromTheList() {
        val home = AppDriver.home()
        AppDriver.tap(home, "店铺")
        val list = documents(home)
        val rv = list.findViewById<RecyclerView>(R.id.rv_view)
        val adapter = rv.adapter as StockBillAdapter
        // More than one row must be laid out, as well as both kinds of document being in the data.
        assertTrue(AppDriver.idleUntil { adapter.data.any { it.state == false } && adapter.data.any { it.state == true } && rv.childCount > 1 })

        // Scrolls to the first document with the given state and waits for its view holder,
        // because RecyclerView binds only the positions it has laid out.
        fun row(submitted: Boolean): View {
            val position = adapter.data.indexOfFirst { it.state == submitted }
            rv.scrollToPosition(position)
            AppDriver.idleUntil { rv.findViewHolderForAdapterPosition(position) != null }
            return rv.findViewHolderForAdapterPosition(position)!!.itemView
        }
        assertFalse(row(true).findViewById<View>(R.id.iv_delete).isShown)
        // The draft is captured before the delete, so its stockOrderNo can be checked afterwards.
        val draft = adapter.data.first { it.state == false }
        assertTrue(row(false).findViewById<View>(R.id.iv_delete).isShown)

        row(false).findViewById<View>(R.id.iv_edit).performClick()
        val editor = AppDriver.follow(list, StockRestockActivity::class.java)!!
        assertEquals(draft.stockOrderNo, editor.intent.getStringExtra("stockOrderNo"))

        row(false).findViewById<View>(R.id.iv_delete).performClick()
        assertTrue(AppDriver.idleUntil { adapter.data.none { it.stockOrderNo == draft.stockOrderNo } })
        // The list is opened again from home, so its data is loaded anew rather than read from the
        // adapter edited above.
        val again = (documents(home).findViewById<RecyclerView>(R.id.rv_view).adapter as StockBillAdapter).data
        assertTrue(AppDriver.idleUntil { again.isNotEmpty() })
        assertTrue(again.none { it.stockOrderNo == draft.stockOrderNo })
    }

    private fun documents(home: Activity): StockOperateListActivity {
        AppDriver.click(home, R.id.ll_inventory_operations)
        return AppDriver.follow(home, StockOperateListActivity::class.java)!!
    }
}
